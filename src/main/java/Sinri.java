/*
 * Builds the game canvas bound to this MIDlet, makes it the current screen, forwards startup to
 * it, and offers helpers for playing system alert sounds and shutting the MIDlet down.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Sinri extends MIDlet{
    private Display dis;
    /**
     * Field initializers run before the constructor body, so the canvas already exists when it is
     * made current.
     */
    private GameCanvas gameCanvas = new GameCanvas(this);

    public Sinri() {
        dis = Display.getDisplay(this);
        dis.setCurrent(gameCanvas);
    }

    protected void startApp() throws MIDletStateChangeException {
        // Runs on each startApp call, including a resume after a pause.
        gameCanvas.doStartApp();
    }

    // Plays the system alert sound for the given code (0-4); other codes are ignored.
    void doSEReq(short sound){
        switch(sound){
            case 0:
                AlertType.ALARM.playSound(dis);break;
            case 1:
                AlertType.CONFIRMATION.playSound(dis);break;
            case 2:
                AlertType.ERROR.playSound(dis);break;
            case 3:
                AlertType.INFO.playSound(dis);break;
            case 4:
                AlertType.WARNING.playSound(dis);break;
        }
    }
    
    protected void pauseApp() {
    }

    protected void destroyApp(boolean b) throws MIDletStateChangeException {
    }

    void doExit(){
        try{
            // notifyDestroyed does not call destroyApp itself, so cleanup is invoked first.
            this.destroyApp(false);
            this.notifyDestroyed();
        }catch(MIDletStateChangeException e){
            //Never gonna be here
        }
    }
}
