/*
 * Runs a two-player compatibility quiz on a MIDP canvas: ten questions are answered first by the
 * man and then by the woman, their choices are scored against fixed tables, and the total is shown
 * as a percentage with a verdict. The gameState field drives everything: commandAction and
 * keyPressed change it, paint draws whatever state it names, and run does the timed work for that
 * state on a fresh Thread that doThreadStart creates for each phase. Each question passes through
 * an INIT state, which shows a banner for 1.5 seconds, and then a MAIN state, in which run
 * repaints every 20 ms until keyPressed clears threadLoop after an answer. Answers collect in
 * result and statement picks in problem; resultCalc folds both into point and percent, which paint
 * and kekkaDraw then read.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

///============================================================
/// ＰＲＩＶＡＴＥ フィールド
///============================================================
class GameCanvas extends Canvas implements Runnable,CommandListener{

    /// メインＭＩＤＬＥＴの参照変数
    private Sinri sinriMIDlet;
    /// フル画面のサイズ
    private int screenFullWidth;
    /**
     * The device size is read once in the constructor and used only to clear the whole screen in
     * paint; all layout uses the fixed screenWidth and screenHeight instead.
     */
    private int screenFullHeight;
    /// ＧＵＩの大きさ
    private int screenWidth = 475;
    /**
     * Centred items use screenWidth / 2, so they sit at x 237 whatever the real screen width; the
     * help panel is inset from both of these values.
     */
    private int screenHeight = 203;
    /// 各画像
    private Image titleImg;
    /**
     * bgImg is indexed by the answering player's sex, so the background tiles change when the turn
     * passes; the other two-entry arrays hold a left/right or man/woman pair, as their draw
     * methods show.
     */
    private Image[] bgImg = new Image[2];
    private Image[] driveImg = new Image[2];
    private Image[] fukiImg = new Image[2];
    private Image[] yubiImg = new Image[2];
    private Image[] ynImg = new Image[2];
    /**
     * monImg holds choice pictures in blocks: entries 0 to 11 are three groups of four for
     * question 10 (group chosen by problem[9][0] * 4), 12 to 16 the five options of question 2,
     * and 17 to 20 the four options of question 3.
     */
    private Image[] monImg = new Image[21];
    /**
     * manImg and womanImg are indexed by the CHR_ constants, so each needs one image per character
     * state.
     */
    private Image[] manImg = new Image[4];
    private Image[] womanImg = new Image[4];
    private Image[] kekkaImg = new Image[3];
    /**
     * Digit images 0 to 9, combined by kekkaDraw to show the percentage.
     */
    private Image[] numImg = new Image[10];
    /// サウンドＩＤ
    private static final short SE_ALARM = 0;
    /**
     * These IDs are passed to the MIDlet's doSEReq; the code uses SE_INFO for cursor moves and
     * commands, SE_WARNING for a confirmed answer and SE_CONFIRMATION when the result appears.
     */
    private static final short SE_CONFIRMATION = 1;
    private static final short SE_ERROR = 2;
    private static final short SE_INFO = 3;
    private static final short SE_WARNING = 4;
    /// 同期用
    private short threadLoop = 0;
    /**
     * threadLoop is 1 while a MAIN-state thread should keep animating, and setting it to 0 ends
     * that loop at its next check; syncTime is the frame delay in milliseconds, halved during the
     * result countdown.
     */
    private short syncTime = 20;
    /**
     * Counts repainted frames across all threads and is never reset; cursolDraw takes it modulo 70
     * and kekkaDraw modulo 10, so only its remainder matters.
     */
    private int frm_cnt = 0;
    /// ゲームの状態
    private short gameState;
    /**
     * Each question has an INIT value followed by a MAIN value one higher, so run and keyPressed
     * advance with gameState++; QUEST10_MAIN plus one is RESULT_INIT, which hands over to the
     * result sequence without a special case.
     */
    private static final short TITLE = 0;
    private static final short HELP = 2;
    private static final short QUEST01_INIT = 10;//課題１の開始
    private static final short QUEST01_MAIN = 11;//課題１の処理
    private static final short QUEST02_INIT = 12;//課題２の開始
    private static final short QUEST02_MAIN = 13;//課題２の処理
    private static final short QUEST03_INIT = 14;//課題３の開始
    private static final short QUEST03_MAIN = 15;//課題３の処理
    private static final short QUEST04_INIT = 16;//課題４の開始
    private static final short QUEST04_MAIN = 17;//課題４の処理
    private static final short QUEST05_INIT = 18;//課題５の開始
    private static final short QUEST05_MAIN = 19;//課題５の処理
    private static final short QUEST06_INIT = 20;//課題６の開始
    private static final short QUEST06_MAIN = 21;//課題６の処理
    private static final short QUEST07_INIT = 22;//課題７の開始
    private static final short QUEST07_MAIN = 23;//課題７の処理
    private static final short QUEST08_INIT = 24;//課題８の開始
    private static final short QUEST08_MAIN = 25;//課題８の処理
    private static final short QUEST09_INIT = 26;//課題９の開始
    private static final short QUEST09_MAIN = 27;//課題９の処理
    private static final short QUEST10_INIT = 28;//課題１０の開始
    private static final short QUEST10_MAIN = 29;//課題１０の処理
    private static final short RESULT_INIT = 30;//診断の開始
    private static final short RESULT_WAIT = 31;//カップル判断状態
    private static final short RESULT_MAIN = 32;//結果の表示
    /// 問題情報
    private short question;
    /**
     * Fixes the number of questions and therefore the first dimension of problem, result and the
     * index range of question.
     */
    private static final short QUEST_MAX = 10;
    /**
     * problem[q] holds statement indices chosen by doGameInit: questions 4 and 5 use column 0 as a
     * statement both players share, questions 6 to 9 give each player their own statement in the
     * column of their sex, and question 10 uses column 0 to pick one of three choice sets.
     */
    private int problem[][] = new int[QUEST_MAX][2];//問題No.（男、女）
    /// 主人公情報
    private short sex;
    /**
     * sex is the current player and also a column index into result, problem and bgImg, so SEX_MAN
     * must stay 0 and SEX_WOMAN 1.
     */
    private static final short SEX_MAN = 0;
    private static final short SEX_WOMAN = 1;
    /// キャラの状態
    private static final short CHR_NORMAL = 0;
    private static final short CHR_MSG = 1;
    private static final short CHR_GOOD = 2;
    private static final short CHR_BAD = 3;
    /// 答え
    private static final short ANS_YES = 0;
    private static final short ANS_NO  = 1;
    /**
     * result[q][sex] stores the flattened choice index rank + line * columns; for the yes/no
     * questions 0 is the left option (ANS_YES) and 1 the right (ANS_NO). Every entry starts at 0,
     * which is also a valid choice.
     */
    private int result[][] = new int[QUEST_MAX][2];//男、女の回答
    /// アニメーションカウンタ
    private int anm_cnt;
    /// カウソルの縦、横の値
    private int csl_line;
    /**
     * csl_line is the cursor row and csl_rank its column; both reset to 0 at the start of each
     * question and are kept by keyPressed inside the bounds in csl_max_tbl.
     */
    private int csl_rank;
    /// 点数関係のテーブル
    private int point;
    /**
     * point is the raw score summed by resultCalc, and percent is the value looked up from
     * pnt_pct_tbl; doGameInit zeroes both before the first question.
     */
    private int percent;
    /**
     * Question 1 is answered by the man alone: choice 0 adds 3 points, choice 1 adds nothing.
     */
    private int q1_pnt_tbl[] = {3,0};//第１問
    /**
     * The row is the man's choice and the column the woman's, both 0 to 4 from a 3-row grid whose
     * third row holds one option; man 0 with woman 2 adds 1, and any pair involving choice 4 adds
     * 0.
     */
    private int q2_pnt_tbl[][] = {{-1,-1,1,1,0},
                    			  {-1,-1,1,1,0},
                    			  {1,1,-1,-1,0},
                                  {1,1,-1,-1,0},
                                  {0,0,0,0,0}};//第２問
    /**
     * The row is the man's choice and the column the woman's, both 0 to 3 from the 2×2 grid; man 1
     * with woman 3 adds 4, and man 0 with woman 1 subtracts 1.
     */
    private int q3_pnt_tbl[][] = {{3,-1,4,2},
                                  {-1,2,3,4},
                       			  {3,4,2,-1},
                       			  {4,-1,2,3}};//第３問
    /**
     * The row is the shared statement index from problem; column 0 applies when both players gave
     * the same answer and column 1 when they differ. Statement 4 therefore gives +1 for differing
     * answers and -1 for matching ones.
     */
    private int q4_5_pnt_tbl[][] = {{1,-1},
                          	        {1,-1},
                          	        {1,-1},
                          	        {1,-1},
                          	        {-1,1},
                          	        {-1,1},
                          	        {1,-1},
                          	        {1,-1},
                          	        {1,-1},
                          	        {0,-1}};//第４問、第５問
    /**
     * The row is the statement shown to one player and the column that player's own answer (0
     * left, 1 right), so each player scores alone; statement 0 answered with choice 0 adds 2, and
     * with choice 1 subtracts 5.
     */
    private int q6_9_pnt_tbl[][] = {{2,-5},
                                    {-5,2},
                                    {-3,2},
                                    {2,-3},
                                    {2,-2},
                                    {-1,2},
                                    {-1,2},
                                    {-1,2},
                                    {2,-1},
                                    {4,-1}};//第６問、第７問、第８問、第９問
    /**
     * Used when problem[9][0] is 0: the row is the man's choice and the column the woman's, both 0
     * to 3 from the four stacked options.
     */
    private int q10A_pnt_tbl[][] = {{-2,3,-1,1},
                                    {-1,2,3,-2},
                                    {-2,1,-1,3},
                                    {3,-1,1,-2}};//第１０問Ａ
    /**
     * Used when problem[9][0] is 1: the row is the man's choice, column 0 applies when the woman
     * picked the same item and column 1 otherwise, so every match adds 3 and every mismatch
     * subtracts 1.
     */
    private int q10B_pnt_tbl[][] = {{3,-1},
                        		    {3,-1},
                        			{3,-1},
                        			{3,-1}};//第１０問Ｂ
    /**
     * Used when problem[9][0] is 2: a match adds 3, and a mismatch adds 0 except when the man
     * chose the last item, where it subtracts 1.
     */
    private int q10C_pnt_tbl[][] = {{3,0},
                        		    {3,0},
                        			{3,0},
                        			{3,-1}};//第１０問Ｃ
    /**
     * Maps the score to a percentage: a point of 0 to 19 uses itself as the index, 20 or more uses
     * index 20, and negative scores use index 0, so the shown value always lies between 12 and 95.
     */
    private int pnt_pct_tbl[] = {12,18,23,28,33,38,43,53,58,63,68,73,76,78,80,83,86,88,90,93,95};
    /// カーソル最大値（縦、横）
    private int csl_max_tbl[][] = {{1,2},{3,2},{2,2},{1,2},{1,2},{1,2},{1,2},{1,2},{1,2},{4,1}};

    /// コマンド
    private Command startCmd = new Command("開始",Command.SCREEN,4);
    /**
     * commandAction compares commands by identity, so each must remain this one shared instance;
     * doTitle, doHelp and run add and remove them as the state changes.
     */
    private Command exitCmd = new Command("終了",Command.EXIT,1);
    private Command helpCmd = new Command("ﾍﾙﾌﾟ",Command.HELP,2);
    private Command returnCmd = new Command("戻る",Command.EXIT,1);
    private Command quitCmd = new Command("中断",Command.EXIT,1);
    private Command titleCmd = new Command("ﾀｲﾄﾙ",Command.EXIT,1);

    ///============================================================
    /// コンストラクタ
    ///============================================================
    GameCanvas(Sinri _sinriMIDlet){
    	// Captures the canvas size, registers for commands and loads every image before doStartApp
    	// shows the title; the state starts as TITLE, but the title commands appear only when
    	// doTitle runs.
    	sinriMIDlet = _sinriMIDlet;
    	screenFullWidth = getWidth();
    	screenFullHeight = getHeight();
    	setCommandListener(this);
    	doLoad();
    	gameState = TITLE;//タイトルの状態
    }

    ///============================================================
    /// 画像の読み込み
    ///============================================================
    private void doLoad() {
        // All images load from the JAR root inside one try block, so the first resource that fails
        // to load stops the rest, leaves their slots null and reports nothing.
        try{
        	//タイトル画像の読み込み
            titleImg = Image.createImage("/title.png");
            //背景の読み込み
            bgImg[0] = Image.createImage("/b0.png");
            bgImg[1] = Image.createImage("/b1.png");
            //運転席選択の読み込み
            driveImg[0] = Image.createImage("/c0.png");
            driveImg[1] = Image.createImage("/c1.png");
            //吹き出しの読み込み
            fukiImg[0] = Image.createImage("/f0.png");
            fukiImg[1] = Image.createImage("/f1.png");
            //指の読み込み
            yubiImg[0] = Image.createImage("/y0.png");
            yubiImg[1] = Image.createImage("/y1.png");
            //ＹＥＳ、ＮＯの読み込み
            ynImg[0] = Image.createImage("/yes.png");
            ynImg[1] = Image.createImage("/no.png");
            //画像選択の読み込み
            for (int i=0;i<21;i++){
                // File names come from the loop index; for example, i = 12 loads /q12.png into
                // monImg[12].
                monImg[i] = Image.createImage("/q" +i+ ".png");
            }
            //主人公の読み込み
            for (int i=0;i<4;i++){
                manImg[i] = Image.createImage("/m" +i+ ".png");
            }
            for (int i=0;i<4;i++){
                womanImg[i] = Image.createImage("/w" +i+ ".png");
            }
            //結果の読み込み
            for (int i=0;i<3;i++){
                kekkaImg[i] = Image.createImage("/k" +i+ ".png");
            }
            //パーセント数字の読み込み
            for (int i=0;i<10;i++){
                numImg[i] = Image.createImage("/s" +i+ ".png");
            }
        }
        catch(Exception e){
        }
    }

    ///============================================================
    /// 画面初期化／タイトル
    ///============================================================
    void doStartApp(){
    	// Only the TITLE state triggers doTitle; in every other state this call leaves the screen
    	// and the commands unchanged.
    	switch(gameState){
    		case TITLE:
    			doTitle();
    			break;
    	}
    }

    ///============================================================
    /// タイトルの初期化
    ///============================================================
    private void doTitle(){
        // The state is set before repaint so the queued paint draws the title. In-game commands
        // are removed first, and addCommand has no effect on a command that is already present.
        gameState = TITLE;
        //コマンドの初期化
        removeCommand(returnCmd);
        removeCommand(quitCmd);
        removeCommand(titleCmd);
        repaint();
        addCommand(exitCmd);
        addCommand(helpCmd);
    	addCommand(startCmd);
    }

    ///============================================================
    /// ヘルプの初期化
    ///============================================================
    private void doHelp(){
        // Removes every title and game command and leaves only returnCmd, which commandAction maps
        // back to doTitle.
        gameState = HELP;
        //コマンドの初期化
        removeCommand(exitCmd);
        removeCommand(helpCmd);
        removeCommand(startCmd);
        removeCommand(quitCmd);
        removeCommand(titleCmd);
        repaint();
    	addCommand(returnCmd);
    }

    ///============================================================
    /// 同期処理
    ///============================================================
    public void run(){
    	// Each thread handles one phase: the first switch does the timed setup of the state it
    	// starts in, and the second runs the loop or countdown for the state that setup leaves
    	// behind. The MAIN loop of an earlier thread ends because keyPressed and commandAction
    	// clear threadLoop.
    	try{
    		switch(gameState){
    			// The title commands are removed and the banner is drawn; after 1.5 s the cursor
    			// resets and the state becomes QUEST01_MAIN with threadLoop raised, so the second
    			// switch starts the animation loop.
    			case QUEST01_INIT:
         	        //コマンドの初期化
        	        removeCommand(exitCmd);
        	        removeCommand(helpCmd);
        	        removeCommand(startCmd);
                	repaint();
                    Thread.sleep(1500);
        	        //カウソルの初期化
        	        csl_line = 0;
        	        csl_rank = 0;
        	        gameState = QUEST01_MAIN;
                    threadLoop = 1;
    				break;
    			case QUEST01_MAIN:
    				break;
    			// For later questions only quitCmd needs removing, because the title commands are
    			// already gone; gameState++ turns each INIT value into its MAIN value.
    			case QUEST02_INIT:
    			case QUEST03_INIT:
    			case QUEST04_INIT:
    			case QUEST05_INIT:
    			case QUEST06_INIT:
    			case QUEST07_INIT:
    			case QUEST08_INIT:
    			case QUEST09_INIT:
    			case QUEST10_INIT:
         	        //コマンドの初期化
        	        removeCommand(quitCmd);
                	repaint();
                    Thread.sleep(1500);
        	        //カウソルの初期化
        	        csl_line = 0;
        	        csl_rank = 0;
        	        gameState++;
                    threadLoop = 1;
    				break;
    			case QUEST02_MAIN:
    			case QUEST03_MAIN:
    			case QUEST04_MAIN:
    			case QUEST05_MAIN:
    			case QUEST06_MAIN:
    			case QUEST07_MAIN:
    			case QUEST08_MAIN:
    			case QUEST09_MAIN:
    			case QUEST10_MAIN:
    				break;
    			case RESULT_INIT:
         	        //コマンドの初期化
        	        removeCommand(quitCmd);
        	        //点数を算出
        	        resultCalc();
                    // The score is calculated before the animation so percent is ready. anm_cnt
                    // then runs from 0 to 9 with 8 frames each, 80 frames of 20 ms, and sindanDraw
                    // reads it to cycle the colour and the dots.
                    for(anm_cnt=0;anm_cnt<10;anm_cnt++){
                    	for(int i=0;i<8;i++){
                            repaint();
                            try{
                            	Thread.sleep(syncTime);
                            }
                            catch(InterruptedException ex){
                            }
                            frm_cnt++;
                    	}
                    }
        	        // No break follows: the state becomes RESULT_WAIT and control falls into that
        	        // case's break, so the second switch runs the countdown in this same thread.
        	        gameState++;
    			case RESULT_WAIT:
    				break;
    			case RESULT_MAIN:
    				break;
    		}
    		switch(gameState){
    			case QUEST01_MAIN:
    			case QUEST02_MAIN:
    			case QUEST03_MAIN:
    			case QUEST04_MAIN:
    			case QUEST05_MAIN:
    			case QUEST06_MAIN:
    			case QUEST07_MAIN:
    			case QUEST08_MAIN:
    			case QUEST09_MAIN:
    			case QUEST10_MAIN:
        	        // quitCmd returns for the answering phase; the loop repaints every syncTime ms
        	        // and advances frm_cnt for the bobbing finger until threadLoop becomes 0.
        	        addCommand(quitCmd);
        	        //アニメーション
                    while(threadLoop == 1){
                        repaint();
                        try{
                        	Thread.sleep(syncTime);
                        }
                        catch(InterruptedException ex){
                        }
                        frm_cnt++;
                    }
    				break;
    			case RESULT_WAIT:
                    // 100 frames of 10 ms each spin the percentage digits in kekkaDraw; after
                    // that, RESULT_MAIN shows the real value and the verdict, plays the
                    // confirmation sound and offers titleCmd.
                    for(anm_cnt=0;anm_cnt<100;anm_cnt++){
                        repaint();
                        try{
                        	Thread.sleep(syncTime/2);
                        }
                        catch(InterruptedException ex){
                        }
                        frm_cnt++;
                    }
                    gameState++;
                    sinriMIDlet.doSEReq(SE_CONFIRMATION);		//ＳＥ
                    addCommand(titleCmd);
                    repaint();
    				break;
    			case RESULT_MAIN:
                    // Covers a thread started while the state is already RESULT_MAIN; it only
                    // restores titleCmd and redraws.
                    addCommand(titleCmd);
                    repaint();
    				break;
    		}
        }
        catch(Exception ex){
        }
    }

    ///============================================================
    /// コマンド発動イベント
    ///============================================================
    public void commandAction(Command Cmd,Displayable d) {
        // Start resets all game data before switching to QUEST01_INIT and launching the first
        // phase thread, so run sees a fresh question, player and score.
        if(Cmd == startCmd){
            sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
            doGameInit();
            gameState = QUEST01_INIT;
            doThreadStart();
        }else if(Cmd == helpCmd){
            sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
        	doHelp();
        }else if(Cmd == exitCmd){
            sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
        	sinriMIDlet.doExit();
        }else if(Cmd == returnCmd){
            sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
        	doTitle();
        }else if (Cmd == quitCmd || Cmd == titleCmd){
            sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
        	// Clearing threadLoop ends a running MAIN-state loop at its next check before the
        	// title is shown again.
        	threadLoop = 0;
        	doTitle();
        }
    }

    ///============================================================
    /// 初期化
    ///============================================================
    private void  doGameInit(){
    	//乱数
    	Random r = new Random();

    	//問題の初期化
    	threadLoop = 0;
    	// Questions 1 to 3 have fixed content, so their problem entries are simply 0; the columns
    	// that are never read are left untouched.
    	question = 0;
    	problem[0][0] = 0;
    	problem[1][0] = 0;
    	problem[2][0] = 0;
    	// Questions 4 and 5 show consecutive statements from the ten in msgDraw, wrapping from 9
    	// to 0; a start of 9 gives 9 and then 0.
    	problem[3][0] = Math.abs(r.nextInt()) % 10;
    	problem[4][0] = problem[3][0] + 1;
    	if (problem[4][0] >= 10){
    		problem[4][0] = 0;
    	}
    	// Questions 6 to 9 take eight consecutive statements, man then woman for each question,
    	// and each step wraps at 10; a start of 7 yields 7,8 then 9,0 then 1,2 then 3,4, so no
    	// statement repeats within a game.
    	problem[5][0] = Math.abs(r.nextInt()) % 10;
    	problem[5][1] = problem[5][0] + 1;
    	if (problem[5][1] >= 10){
    		problem[5][1] = 0;
    	}
    	problem[6][0] = problem[5][1] + 1;
    	if (problem[6][0] >= 10){
    		problem[6][0] = 0;
    	}
    	problem[6][1] = problem[6][0] + 1;
    	if (problem[6][1] >= 10){
    		problem[6][1] = 0;
    	}
    	problem[7][0] = problem[6][1] + 1;
    	if (problem[7][0] >= 10){
    		problem[7][0] = 0;
    	}
    	problem[7][1] = problem[7][0] + 1;
    	if (problem[7][1] >= 10){
    		problem[7][1] = 0;
    	}
    	problem[8][0] = problem[7][1] + 1;
    	if (problem[8][0] >= 10){
    		problem[8][0] = 0;
    	}
    	problem[8][1] = problem[8][0] + 1;
    	if (problem[8][1] >= 10){
    		problem[8][1] = 0;
    	}
    	// Picks one of three choice sets for question 10: 0 scores with q10A_pnt_tbl, 1 with q10B
    	// and 2 with q10C, and the same value selects the prompt and the images.
    	problem[9][0] = Math.abs(r.nextInt()) % 3;
    	//主人公情報の初期化
    	sex = SEX_MAN;
        //答えの初期化
        for(int i=0;i<QUEST_MAX;i++){
            // Every answer is reset to 0.
            for(int j=0;j<2;j++){
            	result[i][j] = 0;
            }
        }
        //点数関係の初期化
        point = 0;
        percent = 0;
        //カウソルの初期化
		csl_line = 0;
		csl_rank = 0;
    }

    ///============================================================
    /// スレッド生成
    ///============================================================
    private void doThreadStart(){
        // スレッドを生成
        new Thread(this).start();
    }

    ///============================================================
    /// 点数算出
    ///============================================================
    private void resultCalc(){
    	//１問目
    	point = point + q1_pnt_tbl[result[0][0]];
    	//２問目
    	point = point + q2_pnt_tbl[result[1][0]][ result[1][1]];
    	//３問目
    	point = point + q3_pnt_tbl[result[2][0]][ result[2][1]];
    	//４問目
    	if (result[3][0] == result[3][1]){
	    	// Both players answered the shared statement problem[3][0]. Example: for statement 2,
	    	// both answering 0 adds 1, while man 0 with woman 1 subtracts 1.
	    	point = point + q4_5_pnt_tbl[problem[3][0]][0];
    	}
    	else{
	    	point = point + q4_5_pnt_tbl[problem[3][0]][1];
    	}
    	//５問目
    	if (result[4][0] == result[4][1]){
	    	point = point + q4_5_pnt_tbl[problem[4][0]][0];
    	}
    	else{
	    	point = point + q4_5_pnt_tbl[problem[4][0]][1];
    	}
    	//６問目
    	point = point + q6_9_pnt_tbl[problem[5][0]][ result[5][0]];
    	// The woman's term uses her own statement from column 1 of problem and her own answer from
    	// column 1 of result, independent of the man's term above.
    	point = point + q6_9_pnt_tbl[problem[5][1]][ result[5][1]];
    	//７問目
    	point = point + q6_9_pnt_tbl[problem[6][0]][ result[6][0]];
    	point = point + q6_9_pnt_tbl[problem[6][1]][ result[6][1]];
    	//８問目
    	point = point + q6_9_pnt_tbl[problem[7][0]][ result[7][0]];
    	point = point + q6_9_pnt_tbl[problem[7][1]][ result[7][1]];
    	//９問目
    	point = point + q6_9_pnt_tbl[problem[8][0]][ result[8][0]];
    	point = point + q6_9_pnt_tbl[problem[8][1]][ result[8][1]];
    	//１０問目
		switch(problem[9][0]){
        	case 0:
            	// Set 0 scores the pair directly; man 1 with woman 2 adds 3.
            	point = point + q10A_pnt_tbl[result[9][0]][result[9][1]];
            	break;
        	case 1:
        		// Sets 1 and 2 score by the man's choice and whether the woman matched it; in set
        		// 1, man 3 with woman 1 subtracts 1.
        		if (result[9][0] == result[9][1]){
	        	    point = point + q10B_pnt_tbl[result[9][0]][0];
        		}
        		else{
	        	    point = point + q10B_pnt_tbl[result[9][0]][1];
        		}
            	break;
        	case 2:
        		if (result[9][0] == result[9][1]){
	        	    point = point + q10C_pnt_tbl[result[9][0]][0];
        		}
        		else{
	        	    point = point + q10C_pnt_tbl[result[9][0]][1];
        		}
            	break;
		}
		
		//点数が負の場合は最低値
		if (point < 0){
			// Negative totals are clamped to the lowest entry and totals of 20 or more to the
			// highest; a point of 10, for example, gives pnt_pct_tbl[10] = 68.
			percent = pnt_pct_tbl[0];
		}
		else if (point < 20){
			percent = pnt_pct_tbl[point];
		}
		else{
			percent = pnt_pct_tbl[20];
		}
    }

    ///============================================================
    /// Key処理
    ///============================================================
    protected synchronized void keyPressed(int keyCode){
        //ゲームの状態により処理分岐
        int ActionKeyCode = getGameAction(keyCode);
        //回答中のみカーソル処理
        if (gameState == QUEST01_MAIN || gameState == QUEST02_MAIN
           || gameState == QUEST03_MAIN || gameState == QUEST04_MAIN
           || gameState == QUEST05_MAIN || gameState == QUEST06_MAIN
           || gameState == QUEST07_MAIN || gameState == QUEST08_MAIN
           || gameState == QUEST09_MAIN || gameState == QUEST10_MAIN){
            // Keys are mapped to game actions, so any device key assigned to UP, DOWN, LEFT, RIGHT
            // or FIRE works, and presses outside the ten MAIN states are ignored.
            // csl_max_tbl[question] gives {rows, columns}: 1×2 for the two-choice questions, 3×2
            // for question 2, 2×2 for question 3 and 4×1 for question 10.
            switch(ActionKeyCode){
                case UP:
               		// Moves are clamped at the edges, and the sound plays only when the cursor
               		// actually moved.
               		csl_line--;
               		if (csl_line < 0){
               	        csl_line = 0;
               		}
               		else{
                        sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
               		}
                    break;
                case LEFT:
               		csl_rank--;
               		if (csl_rank < 0){
               	        csl_rank = 0;
               		}
               		else{
                        sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
               		}
                    break;
                case RIGHT:
               		csl_rank++;
               		// Clamped to the last column of the current question; in question 2 the third
               		// row has only one option, so moving right there snaps back to column 0
               		// without a sound.
               		if (csl_rank > csl_max_tbl[question][1] - 1){
               	        csl_rank = csl_max_tbl[question][1] - 1;
               		}
               		else if (question == 1 && csl_line == 2){
               			//２問目の３行目は左のみ
               	        csl_rank = 0;
               		}
               		else{
                        sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
               		}
                    break;
                case DOWN:
               		csl_line++;
               		// Clamped to the last row; stepping into question 2's third row also forces
               		// column 0, because that row has no second option.
               		if (csl_line > csl_max_tbl[question][0] - 1){
               	        csl_line = csl_max_tbl[question][0] - 1;
               		}
               		else{
                        sinriMIDlet.doSEReq(SE_INFO);		//ＳＥ
               		}
               		//２問目の３行目は左のみ
                    if(question == 1 && csl_line == 2){
                		csl_rank = 0;
                    }
                    break;
                case FIRE:
                    // The answer is flattened as rank + line * columns, which matches the
                    // score-table indices; for example, row 1 column 1 of question 3 gives 3, and
                    // row 2 of question 2 gives 4.
                    sinriMIDlet.doSEReq(SE_WARNING);	//ＳＥ
                    //答えセット
                    result[question][sex] = csl_rank + csl_line * csl_max_tbl[question][1];
                    //０問目はＭＡＮのみ回答、それ以外はＭＡＮ→ＷＯＭＡＮの順に回答
                    if(sex == SEX_MAN){
			    		// Question 1 is answered by the man alone and advances at once; other
			    		// questions pass the turn to the woman first. Advancing bumps gameState
			    		// and question, clears threadLoop to end this question's loop and starts a
			    		// thread for the next INIT, or for RESULT_INIT after question 10.
			    		if(question == 0){
				    		//次の問題へ
				    		gameState++;
				    		question++;
		                    threadLoop = 0;
		                    doThreadStart();
			    		}
			    		else{
				    		sex = SEX_WOMAN;
			    		}
                    }
                    else{
                        // Resetting sex before the next question keeps the man answering first.
                        sex = SEX_MAN;
			    		gameState++;
			    		question++;
                        threadLoop = 0;
                        doThreadStart();
                    }
            }
        }
    }

    ///============================================================
    /// 描画処理
    ///============================================================
    protected void paint(Graphics g) {
    	//背景
    	g.setColor(0x000000);
        // The whole real screen is cleared to black before each state draws on top at fixed
        // coordinates within the 475×203 area.
        g.fillRect(0,0,screenFullWidth,screenFullHeight);
        switch(gameState){
        	case TITLE:
                // The title image is centred on the fixed width with its top at y 30, and the text
                // line sits on baseline 196.
                g.drawImage(titleImg,screenWidth / 2,30,Graphics.HCENTER | Graphics.TOP);
                g.setColor(0xffffff);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                g.drawString("(C)2003 SAMPLESOFT",screenWidth / 2,196,Graphics.HCENTER | Graphics.BASELINE);
        		break;
            case HELP:
               	helpDraw(g);
        		break;
        	case QUEST01_INIT:
        	case QUEST02_INIT:
        	case QUEST03_INIT:
        	case QUEST04_INIT:
        	case QUEST05_INIT:
        	case QUEST06_INIT:
        	case QUEST07_INIT:
        	case QUEST08_INIT:
        	case QUEST09_INIT:
        	case QUEST10_INIT:
                // INIT states show the question banner with both characters idle on the man's
                // background.
                bgDraw(g,SEX_MAN);
                manDraw(g,CHR_NORMAL);
                womanDraw(g,CHR_NORMAL);
                questDraw(g);
        		break;
        	case QUEST01_MAIN:
        	case QUEST02_MAIN:
        	case QUEST03_MAIN:
        	case QUEST04_MAIN:
        	case QUEST05_MAIN:
        	case QUEST06_MAIN:
        	case QUEST07_MAIN:
        	case QUEST08_MAIN:
        	case QUEST09_MAIN:
        	case QUEST10_MAIN:
                // The answering player's background and speaking pose are shown, then the bubble,
                // prompt, choices and cursor in that order, so the finger is drawn on top.
                bgDraw(g,sex);
                if(sex == SEX_MAN){
                    manDraw(g,CHR_MSG);
                    womanDraw(g,CHR_NORMAL);
                }
                else{
                    manDraw(g,CHR_NORMAL);
                    womanDraw(g,CHR_MSG);
                }
                fukiDraw(g);
                msgDraw(g);
                choiceDraw(g);
                cursolDraw(g);
        		break;
        	case RESULT_INIT:
                // While scoring runs, both characters stay neutral and sindanDraw animates the
                // box.
                bgDraw(g,SEX_MAN);
                manDraw(g,CHR_NORMAL);
                womanDraw(g,CHR_NORMAL);
                sindanDraw(g);
        		break;
			case RESULT_WAIT:
                bgDraw(g,SEX_MAN);
                manDraw(g,CHR_NORMAL);
                womanDraw(g,CHR_NORMAL);
                kekkaDraw(g);
        		break;
        	case RESULT_MAIN:
                bgDraw(g,SEX_MAN);
                // The characters' pose follows the score: 15 and above is good, 6 to 14 normal,
                // and below 6 bad.
                if (point >= 15){
                    manDraw(g,CHR_GOOD);
                    womanDraw(g,CHR_GOOD);
                }
                else if(point >= 6){
                    manDraw(g,CHR_NORMAL);
                    womanDraw(g,CHR_NORMAL);
                }
                else{
                    manDraw(g,CHR_BAD);
                    womanDraw(g,CHR_BAD);
                }
                kekkaDraw(g);
        		break;
        }
    }

    ///============================================================
    /// HELP表示
    ///============================================================
    public void helpDraw(Graphics g ){
        // Two rounded rectangles leave a 2-pixel white border inside the fixed area. Each text
        // line is drawn twice, first a dark copy offset right and down and then a white copy on
        // top, which gives a shadow.
        g.setColor(0xffffff);
        g.fillRoundRect(4,4,screenWidth - 8,screenHeight - 8,10,10);
        g.setColor(0x122eff);
        g.fillRoundRect(6,6,screenWidth - 12,screenHeight - 12,10,10);
        g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_LARGE ) );
        g.setColor(0x0c20af);
        g.drawString("操作説明",screenWidth / 2 + 4,57,Graphics.HCENTER | Graphics.BASELINE);
        g.setColor(0xffffff);
        g.drawString("操作説明",screenWidth / 2,55,Graphics.HCENTER | Graphics.BASELINE);
        g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM ) );
        g.setColor(0x0c20af);
        g.drawString("カーソル上移動 ＝ ジョイスティック「上」　" ,screenWidth / 2 + 1,96,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル下移動 ＝ ジョイスティック「下」　" ,screenWidth / 2 + 1,116,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル左移動 ＝ ジョイスティック「左」　" ,screenWidth / 2 + 1,136,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル右移動 ＝ ジョイスティック「右」　" ,screenWidth / 2 + 1,156,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル決定　 ＝ ジョイスティック「実行」" ,screenWidth / 2 + 1,176,Graphics.HCENTER | Graphics.BASELINE);
        g.setColor(0xffffff);
        g.drawString("カーソル上移動 ＝ ジョイスティック「上」　" ,screenWidth / 2,95,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル下移動 ＝ ジョイスティック「下」　" ,screenWidth / 2,115,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル左移動 ＝ ジョイスティック「左」　" ,screenWidth / 2,135,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル右移動 ＝ ジョイスティック「右」　" ,screenWidth / 2,155,Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("カーソル決定　 ＝ ジョイスティック「実行」" ,screenWidth / 2,175,Graphics.HCENTER | Graphics.BASELINE);
    }

    ///============================================================
    /// 背景
    ///============================================================
    public void bgDraw(Graphics g,short bgvalue ){
    	int x,y;
    	// Tiles bgImg[bgvalue] on a 40-pixel grid of 11 columns from x 18 and 5 rows from y 2, so
    	// bgvalue must be 0 or 1.
    	y = 2;
    	for (int i=0;i<5;i++){
        	x = 18;
        	for (int j=0;j<11;j++){
        	    g.drawImage(bgImg[bgvalue],x,y,Graphics.LEFT | Graphics.TOP);
		    	x = x + 40;
        	}
		    y = y + 40;
    	}
    }

    ///============================================================
    /// 男
    ///============================================================
    public void manDraw(Graphics g,short chr_state ){
        // The image is centred at 66 plus the offset for its state and y 142; CHR_GOOD, for
        // example, centres at 66 - 7 = 59.
        int mxTbl[] = {-10,0,-7,-5};
        //人物
        g.drawImage(manImg[chr_state],66 + mxTbl[chr_state],142,Graphics.HCENTER | Graphics.VCENTER);
    }

    ///============================================================
    /// 女
    ///============================================================
    public void womanDraw(Graphics g,short chr_state ){
        // Same scheme around x 410 and y 144; CHR_GOOD, for example, centres at 416.
        int wxTbl[] = {8,0,6,3};
        //人物
        g.drawImage(womanImg[chr_state],410 + wxTbl[chr_state],144,Graphics.HCENTER | Graphics.VCENTER);
    }

    ///============================================================
    /// 吹き出し
    ///============================================================
    public void fukiDraw(Graphics g ){
        //回答中の人物側に表示
        if(sex == SEX_MAN){
            // Bubble 0 sits above the man at x 64 and bubble 1 above the woman at x 412, close to
            // each character's centre.
            g.drawImage(fukiImg[0],64,56,Graphics.HCENTER | Graphics.VCENTER);
        }
        else{
            g.drawImage(fukiImg[1],412,56,Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    ///============================================================
    /// クエスチョンの表示
    ///============================================================
    public void questDraw(Graphics g ){
	    //背景表示
	    g.setColor(0xffffff);
	    // A white 228×24 box with a black 224×20 inset gives a 2-pixel frame; question counts from
	    // 0, so the banner shows question + 1.
	    g.fillRect(screenWidth / 2 - 114,92, 228,24);
	    g.setColor(0x000000);
	    g.fillRect( screenWidth / 2 - 112,94,224,20);
	    g.setColor(0xffffff);
        g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL ) );
        g.drawString("--- Question " +(question + 1)+ " ---",screenWidth / 2,110,Graphics.HCENTER | Graphics.BASELINE);
    }

    ///============================================================
    /// 診断表示
    ///============================================================
    public void sindanDraw(Graphics g ){
    	//枠
	    g.setColor(0xffffff);
	    // Same framed-box pattern; anm_cnt comes from run's RESULT_INIT loop and runs from 0 to 9.
	    g.fillRect(screenWidth / 2 - 74,90,148,28);
	    g.setColor(0x000000);
	    g.fillRect(screenWidth / 2 - 72,92,144,24);
        //文字
        if(anm_cnt % 2 == 0){
            // Even steps draw white and odd steps red, so the text flashes every 8 frames.
            g.setColor(0xffffff);
        }
        else{//アニメーション
            g.setColor(0xff0000);
        }
        g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM ) );
        // A dot is added every two steps; at steps 8 and 9 no branch matches, so only the empty
        // box shows.
        if(anm_cnt < 2){
            g.drawString("診断中",190,110,Graphics.LEFT | Graphics.BASELINE);
        }
        else if(anm_cnt < 4){
            g.drawString("診断中・",190,110,Graphics.LEFT | Graphics.BASELINE);
        }
        else if(anm_cnt < 6){
            g.drawString("診断中・・",190,110,Graphics.LEFT | Graphics.BASELINE);
        }
        else if(anm_cnt < 8){
            g.drawString("診断中・・・",190,110,Graphics.LEFT | Graphics.BASELINE);
        }
    }

    ///============================================================
    /// クエスチョンメッセージ
    ///============================================================
    public void msgDraw(Graphics g ){
    	//枠
	    g.setColor(0xffffff);
	    // Prompt box for the current question; questions 4 to 10 look up their statement or choice
	    // set in problem.
	    g.fillRect(98,12,280,44);
	    g.setColor(0x000000);
	    g.fillRect(100,14,276,40);
        g.setColor(0xffffff);
        g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM ) );
        switch (question){
        	case 0:
                g.drawString("運転席に座っているのは？　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
        		break;
        	case 1:
                g.drawString("兄弟はいる？　　　　　　　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                g.drawString("（自分以外で一番年上の兄弟を回答）",103,35,Graphics.LEFT | Graphics.TOP);
        		break;
        	case 2:
                g.drawString("血液型を教えて下さい。　　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
        		break;
        	case 3:
        	case 4:
                // Both players see the same statement here, so column 0 is read whatever sex is.
                switch (problem[question][0]){
                	case 0:
                        g.drawString("人との付き合いは大事だと思う。　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 1:
                        g.drawString("センスの良し悪しで人を判断する事が",103,17,Graphics.LEFT | Graphics.TOP);
                        g.drawString("ある。　　　　　　　　　　　　　　",103,35,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 2:
                        g.drawString("１人ぼっちだと思う事がある。　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 3:
                        g.drawString("面倒はなるべく避けたい。　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 4:
                        g.drawString("あなたはリーダータイプ？　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 5:
                        g.drawString("自分を宣伝するのは得意である。　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 6:
                        g.drawString("他人へ同情する事が多い。　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 7:
                        g.drawString("堅実な生き方が好きである。　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 8:
                        g.drawString("実は本当の自分がわからない。　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 9:
                        g.drawString("気の合わない人が多い。　　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                }
        		break;
        	case 5:
        	case 6:
        	case 7:
        	case 8:
                // Each player gets their own statement, so the column is the current sex and the
                // prompt changes when the turn passes.
                switch (problem[question][sex]){
                	case 0:
                        g.drawString("電車でお年寄りが立っていると席を　",103,17,Graphics.LEFT | Graphics.TOP);
                        g.drawString("譲らなければと思う。　　　　　　　",103,35,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 1:
                        g.drawString("クルマの強引な割り込みをついつい　",103,17,Graphics.LEFT | Graphics.TOP);
                        g.drawString("してしまう。　　　　　　　　　　　",103,35,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 2:
                        g.drawString("ごみをついついポイ捨てしまう。　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 3:
                        g.drawString("ごみの分別はする方である。　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 4:
                        g.drawString("貯金はある。　　　　　　　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 5:
                        g.drawString("今、ブランド品を５つ以上身につけて",103,17,Graphics.LEFT | Graphics.TOP);
                        g.drawString("いる。　　　　　　　　　　　　　　",103,35,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 6:
                        g.drawString("割り勘は１円単位までしないと気が　",103,17,Graphics.LEFT | Graphics.TOP);
                        g.drawString("すまない。　　　　　　　　　　　　",103,35,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 7:
                        g.drawString("ワインはグラスに並々注ぎたい。　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 8:
                        g.drawString("両親は大事にすべきである。　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 9:
                        g.drawString("自分はＨだと思う。　　　　　　　　",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                }
        		break;
        	case 9:
                // The choice-set index picks the prompt that matches the four images choiceDraw
                // shows.
                switch (problem[question][0]){
                	case 0:
                        g.drawString("次の中から近いと思われるあなたの　",103,17,Graphics.LEFT | Graphics.TOP);
                        g.drawString("性格を教えて下さい。　　　　　　　",103,35,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 1:
                        g.drawString("次の中から好きな食べ物を選んで　　",103,17,Graphics.LEFT | Graphics.TOP);
                        g.drawString("下さい。　　　　　　　　　　　　　",103,35,Graphics.LEFT | Graphics.TOP);
                		break;
                	case 2:
                        g.drawString("次の中から好きなお酒を選んで下さい",103,17,Graphics.LEFT | Graphics.TOP);
                		break;
                }
        		break;
		}
    }

    ///============================================================
    /// 選択肢表示
    ///============================================================
    public void choiceDraw(Graphics g ){
        switch (question){
            case 0:
                // Two seat pictures: index 0 on the left and 1 on the right, each labelled below.
                g.drawImage(driveImg[0],176,142,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(driveImg[1],300,142,Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0x000000);
                g.drawString("男性",176,194,Graphics.HCENTER | Graphics.BASELINE);
                g.drawString("女性",300,194,Graphics.HCENTER | Graphics.BASELINE);
                break;
            case 1:
                // Options 12 to 16 are laid out as 2, 2, then 1 centred, which matches the cursor
                // grid of 3 rows with a single option in the last.
                g.drawImage(monImg[0 + 12],166,82,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[1 + 12],310,82,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[2 + 12],166,122,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[3 + 12],310,122,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[4 + 12],238,162,Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 2:
                // Options 17 to 20 form a 2×2 grid that matches the cursor bounds of question 3.
                g.drawImage(monImg[0 + 17],176,92,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[1 + 17],300,92,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[2 + 17],176,152,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[3 + 17],300,152,Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Yes on the left is answer 0, and no on the right is answer 1.
                g.drawImage(ynImg[0],176,142,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(ynImg[1],300,142,Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 9:
                // Choice set n uses monImg 4n to 4n + 3, stacked in one column at 30-pixel steps;
                // set 2, for example, shows images 8 to 11.
                g.drawImage(monImg[0 + problem[question][0] * 4],238,77,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[1 + problem[question][0] * 4],238,107,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[2 + problem[question][0] * 4],238,137,Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(monImg[3 + problem[question][0] * 4],238,167,Graphics.HCENTER | Graphics.VCENTER);
                break;
        }
    }

    ///============================================================
    /// カーソル表示
    ///============================================================
    public void cursolDraw(Graphics g ){
    	int x, y;
        int yubiYTbl[] = {0,0,1,1,2,2,3,3,4,4,
        		       5,5,5,6,6,6,7,7,7,7,
        			   7,6,6,6,5,5,5,4,4,3,
        			   3,2,2,1,1,0,0,-1,-1,-2,
        			   -2,-3,-3,-4,-4,-5,-5,-5,-6,-6,
        			   -6,-7,-7,-7,-7,-7,-6,-6,-6,-5,
        			   -5,-5,-4,-4,-3,-3,-2,-2,-1,-1};
        // In the two-choice questions the position depends only on the column; questions 2, 3 and
        // 10 use separate [line][rank] tables for each player, with the woman's finger shifted
        // right.
        int twoChoicePos[][] = {{208,152},{268,152}};
        // The {-1,-1} entry fills the missing second option of the third row, which keyPressed
        // never lets the cursor select.
        int q2ManPos[][][] = {{{133,92},{278,92}},{{133,132},{278,132}},{{208,172},{-1,-1}}};
		int q2WomanPos[][][] = {{{198,92},{343,92}},{{198,132},{343,132}},{{273,172},{-1,-1}}};
		int q3ManPos[][][] = {{{138,102},{263,102}},{{138,162},{263,162}}};
		int q3WomanPos[][][] = {{{213,102},{338,102}},{{213,162},{338,162}}};
		int q10ManPos[][] = {{168,87},{168,117},{168,147},{168,177}};
		int q10WomanPos[][] = {{308,87},{308,117},{308,147},{308,177}};
		// The finger bobs on a 70-frame cycle. yubiYTbl gives a vertical offset from -7 to +7 for
		// each frame.
		int yubi_cnt = frm_cnt % 70;

		switch (question){
	        case 0:
	        case 3:
	        case 4:
	        case 5:
	        case 6:
	        case 7:
	        case 8:
				// The finger image follows the chosen column; at frame 13 the offset is 6, which
				// places the finger at y 158.
				x = twoChoicePos[csl_rank][0];
				y = twoChoicePos[csl_rank][1] + yubiYTbl[yubi_cnt];
	        	g.drawImage(yubiImg[csl_rank],x,y,Graphics.HCENTER | Graphics.VCENTER);
	        	break;
	        case 1:
				if (sex == SEX_MAN){
					x = q2ManPos[csl_line][csl_rank][0];
					y = q2ManPos[csl_line][csl_rank][1] + yubiYTbl[yubi_cnt];
				}
				else{
					x = q2WomanPos[csl_line][csl_rank][0];
					y = q2WomanPos[csl_line][csl_rank][1] + yubiYTbl[yubi_cnt];
				}
	        	// The image here is chosen by sex ^ 1, so the man gets finger image 1 and the
	        	// woman finger image 0.
	        	g.drawImage(yubiImg[sex ^ 1],x,y,Graphics.HCENTER | Graphics.VCENTER);
	        	break;
	        case 2:
				if (sex == SEX_MAN){
					x = q3ManPos[csl_line][csl_rank][0];
					y = q3ManPos[csl_line][csl_rank][1] + yubiYTbl[yubi_cnt];
				}
				else{
					x = q3WomanPos[csl_line][csl_rank][0];
					y = q3WomanPos[csl_line][csl_rank][1] + yubiYTbl[yubi_cnt];
				}
	        	g.drawImage(yubiImg[sex ^ 1],x,y,Graphics.HCENTER | Graphics.VCENTER);
	        	break;
	        case 9:
				if (sex == SEX_MAN){
					// Question 10 has a single column, so only csl_line selects the position.
					x = q10ManPos[csl_line][0];
					y = q10ManPos[csl_line][1] + yubiYTbl[yubi_cnt];
				}
				else{
					x = q10WomanPos[csl_line][0];
					y = q10WomanPos[csl_line][1] + yubiYTbl[yubi_cnt];
				}
	        	g.drawImage(yubiImg[sex ^ 1],x,y,Graphics.HCENTER | Graphics.VCENTER);
	        	break;
		}
    }

    ///============================================================
    /// カップル表示
    ///============================================================
    public void kekkaDraw(Graphics g ){
    	// Splits a percentage into hundreds, tens and ones, each drawn as a digit image.
    	int zen100;
    	int zen10;
    	int zen1;
    	
    	//結果見出し
        g.drawImage(kekkaImg[0],screenWidth / 2,32,Graphics.HCENTER | Graphics.VCENTER);
    	//点数表示
        g.drawImage(kekkaImg[1],screenWidth / 2,72,Graphics.HCENTER | Graphics.VCENTER);
        //診断待ちは数字を回転表示
        if (gameState == RESULT_WAIT){
        	// While waiting, the digits spin: tens is frm_cnt % 10 and ones is 9 minus that, so
        	// frm_cnt 123 shows 3 and 6, and the hundreds place stays blank.
        	zen100 = 0;
        	zen10 = (frm_cnt % 100) % 10;
        	zen1 = 9 - zen10;
        }
        else{
	        //パーフェクト
	        if ((percent / 100) == 0){
	        	// The hundreds digit is 1 for any percent of 100 or more and is drawn only when it
	        	// is not zero; a percent of 68, for example, gives tens 6 and ones 8.
	        	zen100 = 0;
	        }
	        else{
	        	zen100 = 1;
	        }
	    	zen10 = (percent % 100) / 10;
	    	zen1 = (percent % 100) % 10;
        }
        if (zen100 != 0){
	        // Digits sit 22 pixels apart, left of the centre, and the third result image follows
	        // them at +28.
	        g.drawImage(numImg[zen100],screenWidth / 2 - 44,110, Graphics.LEFT | Graphics.VCENTER);
	    }
        g.drawImage(numImg[zen10],screenWidth / 2 - 22,110, Graphics.LEFT | Graphics.VCENTER);
        g.drawImage(numImg[zen1],screenWidth / 2,110, Graphics.LEFT | Graphics.VCENTER);
        g.drawImage(kekkaImg[2],screenWidth / 2 + 28,110, Graphics.LEFT | Graphics.VCENTER);
        // Only the final state adds the verdict box and the credit line.
        if (gameState == RESULT_MAIN){
	    	//枠
		    g.setColor(0xffffff);
		    g.fillRect(98,137,280,44);
		    g.setColor(0x000000);
		    g.fillRect(100,139,276,40);
	        g.setColor(0xffffff);
	        g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM ) );
	        // Verdict thresholds on the raw point are 18, 15, 12, 9, 6 and 3, checked from the top
	        // so the first match wins; anything below 3 takes the last message.
	        if (point >= 18){
	        	g.drawString("思考の根源が共通です。　　　　　　",103,142,Graphics.LEFT | Graphics.TOP);
	        	g.drawString("前世からのつながりを感じます。　　",103,160,Graphics.LEFT | Graphics.TOP);
	        }
	        else if (point >= 15){
	        	g.drawString("お互いを理解しあえる、　　　　　　",103,142,Graphics.LEFT | Graphics.TOP);
	        	g.drawString("お似合いのお２人です。　　　　　　",103,160,Graphics.LEFT | Graphics.TOP);
	        }
	        else if (point >= 12){
	        	g.drawString("統計的に長続きしやすい、　　　　　",103,142,Graphics.LEFT | Graphics.TOP);
	        	g.drawString("バランスの良いカップルです。　　　",103,160,Graphics.LEFT | Graphics.TOP);
	        }
	        else if (point >= 9){
	        	g.drawString("大きな困難も乗り越えられる要素を　",103,142,Graphics.LEFT | Graphics.TOP);
	        	g.drawString("持ったカップルです。　　　　　　　",103,160,Graphics.LEFT | Graphics.TOP);
	        }
	        else if (point >= 6){
	        	g.drawString("可も無く不可も無く・・・、　　　　",103,142,Graphics.LEFT | Graphics.TOP);
	        	g.drawString("という感じでしょうか？　　　　　　",103,160,Graphics.LEFT | Graphics.TOP);
	        }
	        else if (point >= 3){
	        	g.drawString("もっとお互いの事を思いやる心が　　",103,142,Graphics.LEFT | Graphics.TOP);
	        	g.drawString("必要なようです。　　　　　　　　　",103,160,Graphics.LEFT | Graphics.TOP);
	        }
	        else{
	        	g.drawString("性格が合わないカップル。　　　　　",103,142,Graphics.LEFT | Graphics.TOP);
	        	g.drawString("それが刺激になるのかも？　　　　　",103,160,Graphics.LEFT | Graphics.TOP);
	        }
	        //クレジット
	        g.setColor(0x000000);
	        g.setFont( Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL ) );
	        // The credit is right-aligned at x 373, just inside the box's inner edge at 376.
	        g.drawString("created by SAMPLE WORKS",373,183,Graphics.RIGHT | Graphics.TOP);
        }
    }

}
