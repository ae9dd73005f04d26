/*
 * Drives the Sinri MIDlet through MicroEmulator's headless host and checks its screens, commands,
 * cursor, draws and scoring by reading and writing GameCanvas fields by reflection. Each test
 * starts from a fresh launch in startSinri, which waits until the title's three commands are
 * offered. Commands are fired straight at the canvas, and keys go through the host's event thread.
 * Because the game thread changes state on its own, the tests poll with waitFor and
 * waitForCommands before asserting.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs Sinri in MicroEmulator's headless host, in this JVM, and plays it through the host. */
public class SinriTest {
    /**
     * Values of the canvas field gameState; question q (counted from 0) runs in state 11 + 2q, so
     * the first is 11 and the second 13.
     */
    private static final int TITLE = 0, HELP = 2, QUEST01_MAIN = 11, QUEST02_MAIN = 13, RESULT_MAIN = 32;

    private DisplayAccess display;
    private GameCanvas canvas;

    @Before
    public void startSinri() throws Exception {
        // The system class loader makes Sinri and GameCanvas the same classes this test casts to
        // and reflects on; a separate loader would make the cast below fail.
        Headless.main(new String[] {"--device", "sinri/device.xml", "--appclassloader", "system", "Sinri"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Polls for up to about five seconds, in 10 ms steps, until the host shows the game
        // canvas.
        for (int i = 0; i < 500 && !(display.getCurrent() instanceof GameCanvas); i++) {
            Thread.sleep(10);
        }
        canvas = (GameCanvas) display.getCurrent();
        waitForCommands("[終了, ﾍﾙﾌﾟ, 開始]"); // added by startApp
    }

    @Test
    public void startShowsTheTitleWithItsCommands() throws Exception {
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Sinri);
        assertEquals(475, canvas.getWidth());
        assertEquals(203, canvas.getHeight());
        assertEquals(TITLE, get("gameState"));
        assertEquals("[終了, ﾍﾙﾌﾟ, 開始]", labels().toString());
        // The title art's colour near the centre of the 475 x 203 screen.
        assertEquals(0xc04080, paintedPixel(237, 100));
    }

    @Test
    public void helpShowsTheControlsAndReturnGoesBackToTheTitle() throws Exception {
        press("ﾍﾙﾌﾟ");
        assertEquals(HELP, get("gameState"));
        assertEquals("[戻る]", labels().toString());
        // The help screen's colour at (20, 20).
        assertEquals(0x122eff, paintedPixel(20, 20));
        press("戻る");
        assertEquals(TITLE, get("gameState"));
        assertEquals("[終了, ﾍﾙﾌﾟ, 開始]", labels().toString());
    }

    @Test
    public void exitHandsTheHostBackToItsLauncher() throws Exception {
        press("終了");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Sinri);
        assertEquals("org.microemu.app.launcher.Launcher", MIDletBridge.getCurrentMIDlet().getClass().getName());
    }

    @Test
    public void quitDuringAQuestionReturnsToTheTitle() throws Exception {
        press("開始");
        waitFor("gameState", QUEST01_MAIN);
        waitForCommands("[中断]");
        press("中断");
        assertEquals(TITLE, get("gameState"));
        assertEquals("[終了, ﾍﾙﾌﾟ, 開始]", labels().toString());
        // The quit command also stops the game loop, which reads 0 afterwards.
        assertEquals(0, get("threadLoop"));
    }

    /** Ten questions, the man alone on the first, then the diagnosis and back to a fresh game. */
    @Test
    public void quizOfTenQuestionsEndsInTheDiagnosis() throws Exception {
        press("開始");
        assertEquals(10, get("gameState"));
        assertEquals(0xffffff, paintedPixel(237, 93)); // the Question 1 banner's frame
        for (int q = 0; q < 10; q++) {
            // Waits for each question's state in turn: 11, 13, 15 and on to 29.
            waitFor("gameState", 11 + 2 * q);
            assertEquals(q, get("question"));
            waitForCommands("[中断]");
            paintedPixel(0, 0); // paints the question without an exception
            key(Canvas.FIRE);
            // From the second question on, the man's answer switches the turn to the woman (sex
            // 1), and her answer switches it back.
            if (q > 0) {
                assertEquals(1, get("sex"));
                key(Canvas.FIRE);
            }
            assertEquals(0, get("sex"));
        }
        // Every answer is the first choice: 3 - 1 + 3 + q4, q5 (agree) + q6-9 + q10.
        int[][] problem = (int[][]) get("problem");
        int[][] q45 = (int[][]) get("q4_5_pnt_tbl"), q69 = (int[][]) get("q6_9_pnt_tbl");
        // The q10 choice table gives -2 for the first variant and 3 for the others; the loop below
        // adds both statements of questions 6-9.
        int expected = 5 + q45[problem[3][0]][0] + q45[problem[4][0]][0] + new int[] {-2, 3, 3}[problem[9][0]];
        for (int q = 5; q < 9; q++) {
            expected += q69[problem[q][0]][0] + q69[problem[q][1]][0];
        }
        waitFor("gameState", RESULT_MAIN);
        assertEquals(expected, get("point"));
        // The total is clamped into 0..20 before indexing the percent table, so -15 reads entry 0
        // and 26 reads entry 20.
        assertEquals(((int[]) get("pnt_pct_tbl"))[Math.max(0, Math.min(expected, 20))], get("percent"));
        waitForCommands("[ﾀｲﾄﾙ]");
        paintedPixel(0, 0);
        press("ﾀｲﾄﾙ");
        assertEquals("[終了, ﾍﾙﾌﾟ, 開始]", labels().toString());
        press("開始");
        assertEquals(0, get("point"));
        assertEquals(0, get("question"));
    }

    @Test
    public void cursorStaysInTheQuestionsGridAndFireStoresTheTurnsAnswer() throws Exception {
        press("開始");
        waitFor("gameState", QUEST01_MAIN);
        key(Canvas.LEFT);
        key(Canvas.UP);
        key(Canvas.DOWN);
        // On the first question LEFT, UP and DOWN all leave the cursor at row 0, column 0, and a
        // second RIGHT stays in column 1.
        assertCursor(0, 0);
        key(Canvas.RIGHT);
        key(Canvas.RIGHT);
        assertCursor(0, 1);
        key(Canvas.FIRE);
        // The stored answer matches row * 2 + column: (0, 1) gives 1, (2, 0) gives 4 and (1, 1)
        // gives 3 below.
        assertEquals(1, ((int[][]) get("result"))[0][0]);
        assertEquals(1, get("question")); // question 1 is the man's alone
        assertEquals(0, get("sex"));

        waitFor("gameState", QUEST02_MAIN);
        key(Canvas.RIGHT);
        key(Canvas.DOWN);
        assertCursor(1, 1);
        key(Canvas.DOWN);
        assertCursor(2, 0); // the third row has only its left cell
        key(Canvas.RIGHT);
        key(Canvas.DOWN);
        assertCursor(2, 0);
        key(Canvas.FIRE);
        assertEquals(1, get("sex"));
        // The cursor keeps the man's position (2, 0) after he answers, so UP then RIGHT reaches
        // (1, 1).
        key(Canvas.UP);
        key(Canvas.RIGHT);
        key(Canvas.FIRE);
        int[][] result = (int[][]) get("result");
        assertEquals(4, result[1][0]);
        assertEquals(3, result[1][1]);
        assertEquals(2, get("question"));
    }

    @Test
    public void drawsNeverRepeatAndWrapFromNineToZero() throws Exception {
        Method init = GameCanvas.class.getDeclaredMethod("doGameInit");
        init.setAccessible(true);
        boolean[] q4Starts = new boolean[10], q6Starts = new boolean[10];
        for (int n = 0; n < 500; n++) {
            init.invoke(canvas);
            int[][] problem = (int[][]) get("problem");
            // The q5 statement always follows the q4 one, wrapping 9 to 0.
            assertEquals((problem[3][0] + 1) % 10, problem[4][0]);
            q4Starts[problem[3][0]] = true;
            q6Starts[problem[5][0]] = true;
            for (int i = 1; i < 8; i++) {
                // Questions 6-9 take eight consecutive statements, row by row, from problem[5][0];
                // a start of 9 gives 9, 0, 1 and on to 6.
                assertEquals((problem[5][0] + i) % 10, problem[5 + i / 2][i % 2]);
            }
            assertTrue(problem[9][0] >= 0 && problem[9][0] < 3);
        }
        // Both draws must have started at 9 at least once in 500 tries, so the wrap has really
        // been exercised.
        assertTrue(q4Starts[9] && q6Starts[9]);
    }

    @Test
    public void scoreFollowsTheTablesForEachQuestion10Variant() throws Exception {
        // Statements 0, 1 for questions 4-5 and 0-7 for 6-9; every answer the first choice gives 2 before question 10.
        assertEquals(2 + 3, score(0, 0, 1, 0));   // A: [man][woman]
        assertEquals(2 - 1, score(0, 1, 0, 0));
        assertEquals(2 + 3, score(1, 2, 2, 0));   // B: same choice or not
        assertEquals(2 - 1, score(1, 0, 1, 0));
        assertEquals(2 + 3, score(2, 3, 3, 0));   // C: a different choice costs only when the man picks the last
        assertEquals(2 + 0, score(2, 0, 1, 0));
        assertEquals(2 - 1, score(2, 3, 0, 0));
    }

    @Test
    public void percentOfANegativeTotalIsTheLowestAndOfTwentyOrMoreTheLast() throws Exception {
        // Questions 1-5 give 7; questions 6-9 answered for the lowest (-21) and the highest (+16) of statements 0-7.
        assertEquals(7 - 21 - 1, score(1, 0, 1, 1));
        assertEquals(12, get("percent"));
        assertEquals(7 + 16 + 3, score(1, 0, 0, 2));
        assertEquals(95, get("percent"));
    }

    // --- helpers ---

    private int score(int variant, int man10, int woman10, int q69) throws Exception {
        int[][] problem = (int[][]) get("problem");
        int[][] result = (int[][]) get("result");
        // Clears earlier answers so the total depends only on the values set here.
        for (int[] row : result) {
            row[0] = row[1] = 0;
        }
        int[][] worst = {{1, 0}, {0, 1}, {1, 0}, {0, 0}}, best = {{0, 1}, {1, 0}, {0, 1}, {1, 1}};
        for (int q = 5; q < 9; q++) {
            problem[q][0] = 2 * (q - 5);
            problem[q][1] = 2 * (q - 5) + 1;
            if (q69 > 0) {
                // Copies the row so resultCalc and later tests never share the worst or best
                // arrays.
                result[q] = (q69 == 1 ? worst : best)[q - 5].clone();
            }
        }
        problem[3][0] = 0;
        problem[4][0] = 1;
        problem[9][0] = variant;
        result[9][0] = man10;
        result[9][1] = woman10;
        set("point", 0);
        Method calc = GameCanvas.class.getDeclaredMethod("resultCalc");
        calc.setAccessible(true);
        calc.invoke(canvas);
        return (Integer) get("point");
    }

    private void assertCursor(int line, int rank) throws Exception {
        assertEquals(line, get("csl_line"));
        assertEquals(rank, get("csl_rank"));
    }

    /** Presses a joystick key through the host and waits until the host's event thread has handled it. */
    private void key(int gameAction) throws Exception {
        // Maps the game action to this device's key code, as a real joystick press would arrive.
        display.keyPressed(canvas.getKeyCode(gameAction));
        CountDownLatch handled = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the latch opens only once the key
        // press has been handled; the test fails after five seconds without it.
        display.getDisplay().callSerially(handled::countDown);
        assertTrue(handled.await(5, TimeUnit.SECONDS));
    }

    private void press(String label) throws Exception {
        for (Command c : commands()) {
            if (c.getLabel().equals(label)) {
                // Calls the command listener directly, as selecting the soft key would.
                display.commandAction(c, canvas);
                return;
            }
        }
        // Lists the offered labels so a failure shows which screen was showing.
        fail(label + " not offered among " + labels());
    }

    private List<Command> commands() throws Exception {
        // getCommands is not public on Displayable, so it is reached by reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        // Copied into a new list so later changes by the game thread do not disturb iteration.
        return new ArrayList<Command>((Vector<Command>) m.invoke(canvas));
    }

    private List<String> labels() throws Exception {
        List<String> labels = new ArrayList<String>();
        for (Command c : commands()) {
            labels.add(c.getLabel());
        }
        return labels;
    }

    /** Paints the current screen off-screen, as the host would, and reads one pixel of it. */
    private int paintedPixel(int x, int y) {
        // Same size as the canvas asserted above, so coordinates match the real screen.
        Image image = Image.createImage(475, 203);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so results compare with plain 0xRRGGBB values.
        return rgb[0] & 0xffffff;
    }

    private Object get(String name) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        Object v = f.get(canvas);
        // Short fields are widened to Integer so assertEquals and waitFor, which box int literals
        // as Integer, can match them; a Short never equals an Integer.
        return v instanceof Short ? Integer.valueOf((Short) v) : v;
    }

    private void set(String name, int value) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(canvas, value);
    }

    private void waitFor(String name, int value) throws Exception {
        // value is boxed as Integer, so this only works with the conversion in get.
        waitUntil(name + " = " + value, () -> get(name).equals(value));
    }

    /** The game thread adds a screen's commands just after it sets the state. */
    private void waitForCommands(String labels) throws Exception {
        waitUntil("commands " + labels, () -> labels().toString().equals(labels));
    }

    private void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Checks the condition, then sleeps 10 ms between tries; the assert fails with "never …"
        // once five seconds have passed.
        for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(10)) {
            assertTrue("never " + what, System.currentTimeMillis() < end);
        }
    }
}
