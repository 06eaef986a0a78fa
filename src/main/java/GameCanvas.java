/*
 * Runs a 240x320 dating-sim game on a MIDP Canvas. A background thread calls keyMakeData and then
 * repaint about every 100 ms, and paint draws whatever gameState selects. gameState moves between
 * the top-level screens: logo, music question, start menu, help, settings, about, main game and
 * ending. Switches that need resources go through ST_LOADING: each frame runs one setGameState
 * step for gameLoadState and advances loadIndex, until step 9 sets the target state. Inside
 * ST_RUN, the sub-state gs picks the icon menu, phone, info pages, date story, three work
 * mini-games or meeting scenes. All of these share plain fields such as key, the date, stats,
 * favour and talk paging.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Implements Runnable so the constructor can start the game thread on this same object.
 */
public class GameCanvas extends Canvas implements Runnable {

	// 全局暂停（屏幕中断）
	volatile boolean runPause = false;
	/**
	 * Set by hideNotify while in ST_RUN, together with runPause above. While runOut is true, paint
	 * shows the paused screen and keyMakeData passes keys only to keyOut, until the right soft key
	 * clears it.
	 */
	boolean runOut = false;

	// 画布宽度
	public static final int CANVASWIDTH = 240;
	// 画布高度
	public static final int CANVASHEIGHT = 320;
	public static String Number_One_0 = "106600001";
	public static String Number_One_1 = "10660002";
	public static String Number_One_2 = "10660003";
	public static String Number_Two_0 = "106600004";
	public static String Number_Two_1 = "10660005";
	public static String gameTypesms_one = "005";
	public static String gameTypesms_two = "006";
	public static String gameType = "108";
	/**
	 * The five Sms_ values are built when the class initializes, by appending gameTypesms_one or
	 * gameTypesms_two. Those two fields must therefore stay declared above them, and changing them
	 * later does not alter the strings already built.
	 */
	public static String Sms_one_0 = "531554" + gameTypesms_one;
	public static String Sms_one_1 = "5G0006554" + gameTypesms_one;
	public static String Sms_one_2 = "HDGL554" + gameTypesms_one;
	public static String Sms_two_0 = "J 240554" + gameTypesms_two;
	public static String Sms_two_1 = "DG0006554" + gameTypesms_two;
	/**
	 * Internal key codes. keyPressed rewrites soft keys and game actions into these negative
	 * values, and other codes pass through unchanged unless getGameAction maps them. Handlers can
	 * then test KEY_NUM5 and KEY_SELECT side by side.
	 */
	final byte KEY_UP = -10;
	final byte KEY_DOWN = -20;
	final byte KEY_LEFT = -30;
	final byte KEY_RIGHT = -40;
	final byte KEY_SELECT = -50;
	final byte KEY_LSOFTKEY = -60;
	final byte KEY_RSOFTKEY = -70;
	final byte KEY_NUM0 = 48;
	final byte KEY_NUM1 = 49;
	final byte KEY_NUM2 = 50;
	final byte KEY_NUM3 = 51;
	final byte KEY_NUM4 = 52;
	final byte KEY_NUM5 = 53;
	final byte KEY_NUM6 = 54;
	final byte KEY_NUM7 = 55;
	final byte KEY_NUM8 = 56;
	final byte KEY_NUM9 = 57;
	/**
	 * Top-level screen codes kept in gameState. The byte values only need to be distinct.
	 * ST_LOADING is a pseudo state that runs setGameState(gameLoadState) once per frame.
	 */
	final byte ST_OVER1 = 110;// 状态：退出确认
	final byte ST_OVER2 = 112;
	final byte ST_MUSIC = 99;// 状态：音乐选择
	final byte ST_LOGO = 100;// 状态：LOGO
	final byte ST_START = 101;// 状态：开始画面
	final byte ST_ABOUT = 102;// 状态：游戏关于
	// 状态：游戏设置
	final byte ST_SET = 106;
	final byte ST_HELP = 103;// 状态：游戏帮助
	final byte ST_LOADING = 104;// 状态：游戏进入加载界面
	final byte ST_RUN = 105;// 状态：游戏正式运行
	final byte ST_LOAD = 108;// 状态：读取进度
	final byte ST_OVER = 107;// 状态：结局
	/**
	 * Sub-state of ST_RUN, holding one of the GA_ codes below; paintRun and keyRun both switch on
	 * it.
	 */
	int gs;
	/**
	 * Codes for gs: icon menu, girl info, phone call, date story, the three work mini-games and
	 * meeting scenes.
	 */
	final byte GA_GAME = 30;
	final byte GA_QINGBAO = 31;
	final byte GA_DIANHUA = 32;
	final byte GA_STORY = 33;
	final byte GA_WORK1 = 34;
	final byte GA_WORK2 = 35;
	final byte GA_WORK3 = 36;
	final byte GA_RENSHI = 37;
	/**
	 * Pause menu shown over GA_GAME. While it is true, keyRun routes keys to keyPause and
	 * drawXueXi stops advancing its counters.
	 */
	boolean isPause = false;
	/**
	 * Highlighted pause row, 0 to 4. Row 3 toggles music, so drawPause shows pauseStr[3] or
	 * pauseStr[5] there.
	 */
	int pauseIndex = 0;
	/**
	 * Screens that draw only on change (help, about, settings, phone, info, work menu) redraw
	 * while this is true and then clear it. Handlers set it after any key that changes the view.
	 */
	boolean isRePaint = true;
	/**
	 * Frame timing for run(): the loop sleeps for the rest of a 100 ms budget, so 30 ms of work is
	 * followed by a 70 ms sleep.
	 */
	long startTime;
	long endTime;

	/**
	 * Frame counter for drawXueXi. It counts to 10 for the activity animation and again for the
	 * result display, and its parity picks the animation frame.
	 */
	int pst = 0;

	// 当前按键
	int key;

	/**
	 * Incremented once per loop pass. States reset it on entry and use it for timers and for
	 * blinking through runIndex % 2 or % 6.
	 */
	int runIndex = 0;

	int gameState;

	/**
	 * Target state while gameState is ST_LOADING. It is always set together with loadIndex = 0, so
	 * the step switch in setGameState starts from its first case.
	 */
	int gameLoadState;

	/**
	 * Where keyHelp returns: ST_START when help was opened from the start menu, ST_RUN when it was
	 * opened from the pause menu.
	 */
	int gameBackState;

	Font font;

	/**
	 * Current loading step. setGameState increments it after each step, case 9 enters the target
	 * state, and paintLoading uses it for the bar width.
	 */
	int loadIndex;

	Random ran;
	String loadStr = "载入中...";

	/**
	 * Soft key labels, picked by index through drawYESandNO.
	 */
	String[] uiStr = { "确定", "返回","打电话", "开始", "取消", "是", "否" ,"确认","退出","已锁定","激活","已激活"};
	/**
	 * Pause labels. Index 5 replaces index 3 when music is off, so only five rows are drawn.
	 */
	String[] pauseStr = { "继续游戏", "保存进度", "游戏说明","音乐：开", "退出游戏" , "音乐：关"};
	String[] aboutStr;
	String[] helpStr;

	// 主角各项能力（0是数值、1是X、2是Y）
	int[][] hero;

	// 现有资金
	int gold;

	/**
	 * Logo helper; while gameState is ST_LOGO, paint and keyMakeData delegate to it.
	 */
	LogoScreen ls;
	GameMIDlet gm;

	/**
	 * Saved and loaded with the game. When it is 1, a new game and the phone menu mark all five
	 * girls as known.
	 */
	public int isBuy_;
	/**
	 * isExit and isOpenUrl form a two-step exit from the start menu. The first screen asks whether
	 * to quit; on the second, either soft key ends the app.
	 */
	private boolean isExit;
	private boolean isOpenUrl;
	/**
	 * Set from the pause menu. It takes priority over every other screen in paint and keyMakeData
	 * until answered.
	 */
	private boolean isExitGame;

	/**
	 * Shared image table for showDH. Slot 0 is the window frame, 1 to 11 the game UI, 12 to 19 the
	 * work mini-game sheets. Work and date scenes free some of slots 6 to 11 to make room and
	 * reload them when they end.
	 */
	Image[] uiImg, logoImg, startImg, mmImg;

	Image imgGameOver0;

	// 点选气泡的顺序
	int[] work1_sx;

	// 已翻开的两张牌的行列
	int[][] work2_BJ;

	// 牌的数据（0是X，1是Y，2是翻转状态，3是花色）
	int[][][] work2_paiXY;

	// 生命（0是X，1是Y，2是闪烁计数）
	int[][] work2_life;

	/**
	 * Also counts the 80-frame card preview and the 6-frame hold after the second card turns.
	 */
	int work2_bjTime;// 两张牌不同时，翻回之前的等待时间

	/**
	 * bj counts the cards turned in the current attempt (0, 1 or 2) and indexes work2_BJ.
	 * work2_IndexL and work2_IndexH are the cursor column 0 to 7 and row 0 to 4.
	 */
	int bj, work2_IndexL, work2_IndexH; // 选择框用

	/**
	 * Throw power for the bar job. It oscillates between 0 and 27 and is drawn as the bar width; a
	 * throw targets work3_beiX + work3_li * 7.
	 */
	int work3_li;

	/**
	 * Next free slot in work1_sx while bubbles are being picked.
	 */
	int sx;
	/**
	 * work1_over means all eight bubbles are picked and await confirmation. work1_wan means the
	 * answers are checked and the results are showing.
	 */
	boolean work1_over, work1_wan;
	/**
	 * wanCount times the 20-frame end display of each job. okNum counts correct answers and sets
	 * the pay.
	 */
	int wanCount, okNum;

	/**
	 * Table centres: four tables of two seats each.
	 */
	int[][] work1_zhuoziXY;

	/**
	 * Character window of the current talk line. ts is the first character shown and te its end.
	 * drawTalk sets te to the line length once the rest fits on screen, which is how handlers know
	 * the line is finished.
	 */
	int ts, te;

	/**
	 * work3_yiX is the customer's x and work3_KR picks the customer sprite. work3_beiX,
	 * work3_beiXE and work3_beiDZ are the glass x, its target x and its fall frame. work3_px is
	 * the last slide step, with -1 meaning a step has not been computed yet.
	 */
	int work3_yiX;
	int work3_KR;
	int work3_beiX;
	int work3_beiXE;
	int work3_beiDZ;
	int work3_px;

	/**
	 * Index of the current life in the card job (2 down to 0, then -1 when none remain), and the
	 * round number 1 to 3 in the bar job.
	 */
	int life;

	/**
	 * Name and description for each of the ten menu icons, indexed by select; drawShuoMing shows
	 * the entry.
	 */
	String[][] keyStr = {
			{ "知识", "增加知识、魅力、疲劳，减少杂学。" },
			{ "艺术", "增加艺术、魅力、疲劳，减少体育。" },
			{ "体育", "增加体育、魅力、疲劳，减少艺术。" },
			{ "娱乐", "增加杂学、魅力、疲劳，减少知识。" },
			{ "容姿", "增加魅力、疲劳，减少体育。" },
			// 休息状态
			{ "休息", "恢复疲劳。" },
			// 安排约会状态
			{ "电话", "打电话给认识的女孩，约她出去玩。" },
			{ "情报", "查看已经认识女孩的资料。" },
			// 打工状态
			{ "打工", "可选择不同的工作，增加资金、疲劳。" },
			{ "约会", "去和女孩约会，最好不要爽约哦。" } };

		/**
		 * Work menu entries indexed by workIndex; the fourth entry closes the menu.
		 */
		String[][] workStr = { { "餐厅服务", "增加资金、疲劳。" },{ "网游代练", "增加资金、疲劳。" },
	                                { "酒吧吧员", "增加资金、疲劳。" }, { "返回", "返回上一级菜单。" } };

	// 情报页的项目
	String[] qbStr = { "姓名:", "生日:", "身高:", "体重:", "三围:", "性格:", "喜欢男生的类型:" };

	/**
	 * Profile rows matching qbStr. Column 0 is the name used as speaker in talk lines. Column 6 is
	 * split after four characters in drawQingBao.
	 */
	String[][] girlStr = {
			{ "宋茜雯", "2月23日", "165cm", "47kg", "85,59,86", "温柔可人", "德智体全面发展的完美男性" },
			{ "苏玉琪", "10月17日", "164cm", "45kg", "79,57,82", "天真活泼", "前卫有幽默感的男性" },
			{ "柳如虹", "11月24日", "170cm", "52kg", "83,58,84", "冷静孤傲", "有风度气质优雅的男性" },
			{ "关翎", "3月7日", "168cm", "49kg", "88,61,88", "成熟干练", "充满阳刚之气的男性" },
			{ "林水心", "5月17日", "160cm", "44kg", "80,60,82", "安静内敛", "博学多才的男性" } };
        // 星期表
	String[] y_xingqi = { "星期六", "星期天" };
	StringBuffer[] ring = new StringBuffer[6];
	/**
	 * Phone script templates. setDianHuaTalk prefixes a speaker name to each entry and replaces
	 * the empty entries 1 and 4 with built lines. The leading '|' separates speaker from text for
	 * drawTalk.
	 */
	String[] ringStr = { "|嘟！嘟！！嘟！！！", "", "|是我啊。", "|原来是你，找我有什么事吗？", "" };
	// 0是答应，1是拒绝
	String[][] ringMM = {
			{ "|早就想出去玩了，家里闷死了。", "|看在你那么诚心的份上，我就勉为其难的去一次吧。呵呵", "|好吧，其实我也一直想去那里呢。", "|好啊，一起去吧。" },
			{ "|就凭你也想跟我约会？哼！", "|没劲，跟你有什么好玩的，不去。", "|嗯……明天好像没有时间哦，下次吧。", "|不好意思阿，周末的话似乎有别的安排，改天吧。" } };
	// 0是答应，1是拒绝
	String[][] ringHero = {
			{ "|哦，太好了，真开心，周末见。", "|耶！真是期待周末的约会啊。", "|那太好了，那么到时候见咯，不见不散。", "|嗯，一定又是快乐的一天哦。" },
			{ "|唉！看样子我好像很不受欢迎耶。", "|不是吧，偶尔去也去散散心啦，唉。", "|好吧，那就下次吧，打搅你了。", "|原来如此，那不打搅了，改天再约你吧，拜拜。" } };
        /**
         * Girl shown in GA_RENSHI, or -1 during the opening script that plays before the first
         * meeting.
         */
        int renshiMM;

	/**
	 * Outcome of the last acceptance roll in setDianHuaTalk; keyDianHua books the date only when
	 * it is true.
	 */
	boolean isDianHuaCS;

        // 音乐部分**********************************

	Player music;// 当前音乐
	/**
	 * playMusic compares these two. When musicIndex differs from musicNow, the old player is
	 * closed and the new track starts on the next paint.
	 */
	int musicNow = -1;// 正在播放的音乐序号
	int musicIndex = -1;// 将要播放的音乐序号

	/**
	 * Starts on the logo screen. The game thread is launched last, after the random source, font,
	 * logo helper and MIDlet reference are set.
	 */
	public GameCanvas(GameMIDlet mm) {
            setFullScreenMode(true);
            ran = new Random();
            gameData = new GameData();
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
            ls = new LogoScreen(this, KEY_LSOFTKEY, KEY_RSOFTKEY, CANVASWIDTH, CANVASHEIGHT, 0);
            gm = mm;

            // ST_LOGO is set directly rather than through ST_LOADING; its case loads one image and
            // sets gameState in a single call.
            setGameState(ST_LOGO);
            new Thread(this).start();

	}

        /**
         * Game loop: each pass handles the pending key, requests a repaint, then sleeps out the
         * rest of a 100 ms frame. Any exception in a pass ends the loop and with it the game
         * thread. While runPause is set, no input or repaint happens.
         */
        public void run() {
		while (true) {
			if (!runPause) {
				try {
					startTime = System.currentTimeMillis();

					keyMakeData();

					// repaint only queues a paint. paint and keyMakeData are both synchronized, so
					// a frame's input and its drawing do not interleave.
					repaint();

					endTime = System.currentTimeMillis();
					if (endTime - startTime < 100) {
						Thread.sleep(100 - (endTime - startTime));
					}

					// Counted even when a frame overruns its budget, so timers measure frames
					// rather than time.
					runIndex++;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}

	 //处理键盘输入

	protected synchronized void keyPressed(int keyCode) {
		// Only the latest press is kept. Handlers reset key to 0 when they consume it, and
		// keyReleased clears it too. A key that a handler leaves set is therefore seen again on
		// every frame until it is released.
		key = keyCode;
		// Several common soft key codes are accepted, in both signs.
		if (keyCode == -6 || keyCode == 6 || keyCode == -21 || keyCode == 21) {
			key = KEY_LSOFTKEY;
		}
		if (keyCode == -7 || keyCode == 7 || keyCode == -22 || keyCode == 22) {
			key = KEY_RSOFTKEY;
		}
		// The game-action mapping runs last, so an arrow or fire action overrides the raw code set
		// above.
		switch (getGameAction(keyCode)) {
		case UP:
			key = KEY_UP;
			break;
		case LEFT:
			key = KEY_LEFT;
			break;
		case RIGHT:
			key = KEY_RIGHT;
			break;
		case DOWN:
			key = KEY_DOWN;
			break;
                case Canvas.FIRE:
			key = KEY_SELECT;
                        break;
                }

	}

	protected synchronized void keyReleased(int keyCode) {
		// Releasing any key clears the pending key, even if no frame has handled it yet.
		key = 0;
	}

	// 资源分步加载
	public void setGameState(int state) {

		// Called once per frame while gameState is ST_LOADING. Stepped states (start, run, ending,
		// load) run one loadIndex case per call and enter the target state at step 9. Steps with
		// no case, such as 3 to 5 for ST_RUN, only advance the loading bar. Single-step states
		// load their data and set gameState in one call.
		switch (state) {
		case ST_MUSIC:
			if (uiImg == null) {
				uiImg = new Image[20];
			}
			// Slot 0 holds the window frame that drawWindos uses on every menu screen.
			uiImg[0] = loadImage("/image/ui/kuang.png");
			runIndex = 0;
			gameState = ST_MUSIC;
			break;

		case ST_LOGO:

			if (logoImg == null) {
				logoImg = new Image[2];
			}
			logoImg[1] = loadImage("/logo/sky.png");
			// logo is reused as a page counter by the help, about, phone and info screens.
			logo = 1;

			loadIndex = 0;
			runIndex = 0;
			gameState = ST_LOGO;
			break;

		case ST_START:
			// paintLoading draws through ng, the Graphics captured by the first paint, and does
			// nothing before that.
			paintLoading(ng);

			switch (loadIndex) {
			case 0:
				if (startImg == null) {
					startImg = new Image[3];
				}
				// 开始画面背景
				startImg[2] = loadImage("/image/start/bg.png");
				// 开始画面文字
				startImg[0] = loadImage("/image/start/zi.png");
				// 开始画面标记
				startImg[1] = loadImage("/image/start/biao.png");
				break;
			// Resets the intro: the prompt blinks until a key sets isStart, then the menu items
			// slide in.
			case 1: {
				tishi = "按任意键开始游戏";
				xianshi = 1;
				shan = true;
				isDW = false;
				isStart = false;
				menuIndex = 0;
			}
				break;
			case 2:
				// The seven menu items start off screen at x 280, 25 px apart from y 130;
				// paintStart slides them to x 120.
				ziXY = new int[7][2];
				for (int i = 0; i < ziXY.length; i++) {
					ziXY[i][0] = 280;
					ziXY[i][1] = 130 + i * 25;
				}
				break;
			case 9:
				runIndex = 0;
				gameState = ST_START;
				break;
			}
			loadIndex++;
			break;
		case ST_ABOUT:
			if (uiImg == null) {
				uiImg = new Image[20];
			}
			uiImg[0] = loadImage("/image/ui/kuang.png");
			// 这里是载入文件
			aboutStr = readFile("/txt/about.txt");
			// Removes the first character of the first line before paging.
			aboutStr[0] = aboutStr[0].substring(1, aboutStr[0].length());
                        // paintAbout shows 7 lines per page, so there are (lines - 1) / 7 + 1 pages;
                        // logoEnd is one past the last page and is never reached by paging.
                        if (aboutStr.length / 7 == 0) {
				logoEnd = 2;
			} else {
				// With 15 lines this gives (15 - 1) / 7 + 2 = 4, so the counter shows pages 1/3 to
				// 3/3.
				logoEnd = (aboutStr.length - 1) / 7 + 1 + 1;
			}
			logo = 1;
			runIndex = 0;
			gameState = ST_ABOUT;
			break;
		case ST_HELP:
			if (uiImg == null) {
				uiImg = new Image[20];
			}
			uiImg[0] = loadImage("/image/ui/kuang.png");
			// 这里是载入文件
			helpStr = readFile("/txt/help.txt");
			// 12 help lines per page: one page for up to 12 lines, otherwise (lines - 1) / 12 + 1,
			// e.g. 24 lines → 2 pages, 30 lines → 3 pages.
			if (helpStr.length / 12 == 0) {
				logoEnd = 1;
			} else {
				logoEnd = (helpStr.length - 1) / 12 + 1;
			}
			logo = 1;
			runIndex = 0;
			gameState = ST_HELP;
			break;
		case ST_RUN:

			paintLoading(ng);
			if (uiImg == null) {
				uiImg = new Image[20];
			}
			// Reloaded on each of the ten loading steps; the step cases below fill the other
			// slots.
			uiImg[0] = loadImage("/image/ui/kuang.png");
			switch (loadIndex) {
			case 0:
				uiImg[1] = loadImage("/image/ui/windos.png");
				uiImg[2] = loadImage("/image/ui/ui.png");
				uiImg[3] = loadImage("/image/ui/shuzi.png");
				uiImg[4] = loadImage("/image/ui/xuanzhe.png");// 游戏中的光标
				uiImg[5] = loadImage("/image/ui/c0.png");
				uiImg[6] = loadImage("/image/ui/c1.png");
				uiImg[7] = loadImage("/image/ui/c2.png");
				uiImg[8] = loadImage("/image/ui/c3.png");
				uiImg[9] = loadImage("/image/ui/c4.png");
				uiImg[10] = loadImage("/image/ui/c5.png");
				uiImg[11] = loadImage("/image/ui/c6.png");
				break;
			case 1:
				// Backgrounds load lazily in the draw methods, which keep only one at a time in
				// bgImg.
				if (bgImg == null) {
					bgImg = new Image[bgStr.length];
				}
				break;
			case 2:
				// 加载女孩的形象
				if (mmImg == null) {
					// Each girl has five slots starting at girl * 5. Slot girl * 5 + 1 is loaded
					// here. Her other four slots load only for a date in keyGame and are freed
					// again in keyStory.
					mmImg = new Image[25];
				}
				// 5个女孩的基本形象
				mmImg[1] = loadImage("/image/mm/mm1-1.png");
				mmImg[6] = loadImage("/image/mm/mm2-1.png");
				mmImg[11] = loadImage("/image/mm/mm3-1.png");
				mmImg[16] = loadImage("/image/mm/mm4-1.png");
				mmImg[21] = loadImage("/image/mm/mm5-1.png");
				break;
			case 6:
                                // A new game marks only girl 0 as known unless isBuy_ is 1. Girl 0
                                // starts with 40 favour and the others with 0.
                                if (isBuy_ == 1) {
                    			renshiGirl[0] = true;
                                        renshiGirl[1] = true;
                                        renshiGirl[2] = true;
                                        renshiGirl[3] = true;
                                        renshiGirl[4] = true;
				} else {
					renshiGirl[0] = true;
                                        renshiGirl[1] = false;
                                        renshiGirl[2] = false;
                                        renshiGirl[3] = false;
                                        renshiGirl[4] = false;
				}
				MM[0] = 40;
				MM[1] = 0;
				MM[2] = 0;
				MM[3] = 0;
				MM[4] = 0;
				break;
			case 7:
				if (hero == null) {
					hero = new int[6][3];
				}
				// Stats 0 to 2 sit on the top row (y 10) and stats 3 to 5 on the second row (y
				// 28), at x 40, 110 and 180. Stat 5 is fatigue and starts at 0; the others start
				// at 30.
				for (int i = 0; i < hero.length; i++) {
					// 0是数值、1是X、2是Y
					if (i < 3) {
						hero[i][0] = 30;
						hero[i][1] = 40 + i * 70;
						hero[i][2] = 10;
					} else {
						if (i == 5) {
							hero[i][0] = 0;
						} else {
							hero[i][0] = 30;
						}

						hero[i][1] = 40 + (i - 3) * 70;
						hero[i][2] = 28;
					}
				}
				// Starting funds.
				gold = 300;
				break;
			case 8:

				// Opening script. gs GA_RENSHI with renshiMM -1 plays it, then keyRenShi moves on
				// to the first meeting.
				talkStr = readFile("/txt/start.txt");
				talkIndex = 0;
				te = 0;
				ts = 0;
				// 电话的初始值
				RingRing = false;
				RingRingSet = 0;
				// Phone defaults: Saturday (6) and place 1.
				yueShiJian = 6;
				yueDiDian = 1;
				yuehaole = false;

				isTiShi = false;

				selectTalk = false;

				bgIndex = 10;

				jjNL = new int[6];
				isPause = false;

				// 设置初始日期
				nian = 2;
				// A new game starts in year 2, month 9, day 1, weekday 1; oneDay ends it on year
				// 4, month 6, day 30.
				yue = 9;
				ri = 1;
				zhou = 1;
				// 设置对话框的位置
				nameX = 10;
				nameY = 256 - 12;
				talkX = 10;
				talkY = 274;
				talkLen = 11;// 每行显示字数
				talkIndex = 0;
				// Top-left corner of the 5 x 2 icon grid; drawCaiDan spaces the icons 19 px apart.
				tubiaoX = 154;
				tubiaoY = 53;
				select = 0;
				// 设置状态

				isAuto = false;
				isWork = false;

                                renshiMM = -1;
				gs = GA_RENSHI;
				break;
			case 9:
				runIndex = 0;
				// This is the only place a new game enters ST_RUN, and it is reached after nine
				// earlier calls each advanced loadIndex.
				gameState = ST_RUN;
				break;
			}
			loadIndex++;
			break;
		case ST_SET:
			if (uiImg == null) {
				uiImg = new Image[20];
			}
			uiImg[0] = loadImage("/image/ui/kuang.png");
			runIndex = 0;
			gameState = ST_SET;
			break;

		case ST_OVER:
			paintLoading(ng);
			switch (loadIndex) {
			case 0:
				overImg = loadImage("/image/bg/over.png");
				break;
			case 1:
				// Scans all five girls for favour exactly 100. The first match picks the ending
				// file over<i>.txt. With no match, overMM stays -100 and the final ending is used.
				overMM = -100;
				for (int i = 0; i < MM.length; i++) {
					if (MM[i] == 100) {
						// 说明有女孩好感达到100的结局
						overMM = i;
						break;
					}
				}
				if (overMM != -100) {
					talkStr = readFile("/txt/over" + overMM + ".txt");
				} else {
					// 这里是最终结局
					talkStr = readFile("/txt/overEND.txt");
				}

				talkIndex = 0;
				te = 0;
				ts = 0;
				break;
			case 2:
				// Ending text area: ten characters per line, starting at (15, 50).
				overX = 15;
				overY = 50;
				overLen = 10;// 每行显示字数
				break;
			case 9:
				runIndex = 0;
				gameState = ST_OVER;
				break;
			}
			loadIndex++;
			break;
		case ST_LOAD:
			// Resumes a saved game. Steps 0 to 7 rebuild the same images and defaults as ST_RUN,
			// and step 8 reads the record. uiImg must already exist here; keyStart ensures this by
			// loading slot 0 before switching.
			paintLoading(ng);
			switch (loadIndex) {
			case 0:
				uiImg[1] = loadImage("/image/ui/windos.png");
				uiImg[2] = loadImage("/image/ui/ui.png");
				uiImg[3] = loadImage("/image/ui/shuzi.png");
				uiImg[4] = loadImage("/image/ui/xuanzhe.png");// 游戏中的光标
				uiImg[5] = loadImage("/image/ui/c0.png");
				uiImg[6] = loadImage("/image/ui/c1.png");
				uiImg[7] = loadImage("/image/ui/c2.png");
				uiImg[8] = loadImage("/image/ui/c3.png");
				uiImg[9] = loadImage("/image/ui/c4.png");
				uiImg[10] = loadImage("/image/ui/c5.png");
				uiImg[11] = loadImage("/image/ui/c6.png");
				break;
			case 1:
				if (bgImg == null) {
					bgImg = new Image[bgStr.length];
				}

				break;
			case 2:
				// 加载女孩的形象
				if (mmImg == null) {
					mmImg = new Image[25];
				}
				// 5个女孩的基本形象
				mmImg[1] = loadImage("/image/mm/mm1-1.png");
				mmImg[6] = loadImage("/image/mm/mm2-1.png");
				mmImg[11] = loadImage("/image/mm/mm3-1.png");
				mmImg[16] = loadImage("/image/mm/mm4-1.png");
				mmImg[21] = loadImage("/image/mm/mm5-1.png");
				break;

			case 6:
				if (hero == null) {
					hero = new int[6][3];
				}
				for (int i = 0; i < hero.length; i++) {
					// 0是数值、1是X、2是Y
					if (i < 3) {
						hero[i][0] = 30;
						hero[i][1] = 40 + i * 70;
						hero[i][2] = 10;
					} else {
						if (i == 5) {
							hero[i][0] = 0;
						} else {
							hero[i][0] = 30;
						}

						hero[i][1] = 40 + (i - 3) * 70;
						hero[i][2] = 28;
					}
				}
				break;
			case 7:
				// 电话的初始值
				RingRing = false;
				RingRingSet = 0;

				isTiShi = false;

				selectTalk = false;

				// A loaded game starts in the icon menu on the home background instead of the
				// opening script.
				bgIndex = 0;

				jjNL = new int[6];
				isPause = false;
				// 设置对话框的位置

				nameX = 10;
				nameY = 256 - 12;
				talkX = 10;
				talkY = 274;
				talkLen = 11;// 每行显示字数
				talkIndex = 0;
				tubiaoX = 154;
				tubiaoY = 53;
				select = 0;

				isAuto = false;
				isWork = false;
				gs = GA_GAME;
				break;
			case 8:

				// Fields are read in exactly the order saveGame writes them, so adding or
				// reordering a field in one method but not the other shifts every later value. Any
				// failure is caught and printed. Fields read before it keep their loaded values,
				// and the rest keep what the earlier steps set.
				byte[] temp = GameRMS.loadRMS("save");
				ByteArrayInputStream bais;
				DataInputStream dis;
                                    try {
					bais = new ByteArrayInputStream(temp);
					dis = new DataInputStream(bais);
					for (int i = 0; i < hero.length; i++) {
						hero[i][0] = dis.readInt();
					}
					for (int i = 0; i < renshiGirl.length; i++) {
						renshiGirl[i] = dis.readBoolean();
					}
					for (int i = 0; i < MM.length; i++) {
						MM[i] = dis.readInt();
					}
					nian = dis.readInt();
					yue = dis.readInt();
					ri = dis.readInt();
					zhou = dis.readInt();

					yue_nian = dis.readInt();
					yue_yue = dis.readInt();
					yue_ri = dis.readInt();
					yue_zhou = dis.readInt();

					yueDiDian = dis.readInt();
					yueMM = dis.readInt();
					yueYF = dis.readInt();
					yueBQ = dis.readInt();

					yuehaole = dis.readBoolean();

					gold = dis.readInt();
					// isBuy_ is the last field in the record.
					isBuy_ = dis.readInt();
					dis.close();
					bais.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				runIndex = 0;
                                break;
			case 9:
				// Unlike the other stepped states, this case does not reset runIndex; step 8
				// already did.
				gameState = ST_RUN;
				break;
			}
			loadIndex++;
			break;
		}
	}

        // 资源清理
	public void unRes(int state) {
		// Drops the references a state loaded so the garbage collector can reclaim them. Callers
		// then reset loadIndex and route through ST_LOADING, so the next state loads its own data.
		switch (state) {
		case ST_MUSIC:
			System.gc();
			break;

		case ST_LOGO:
			logoImg = null;
			System.gc();
			break;

		case ST_START:
			startImg = null;
			ziXY = null;
			System.gc();
			break;
		case ST_ABOUT:
			aboutStr = null;
			System.gc();
			break;
		case ST_HELP:
			helpStr = null;
			System.gc();
			break;
		case ST_RUN:
			// Slot 0 is kept because menus and help still draw their frame with it after the game
			// is left.
			for (int i = 1; i < uiImg.length; i++) {
				uiImg[i] = null;
			}
			bgImg = null;
			mmImg = null;
			hero = null;
			// hero becomes null here. Code that may run after this exit, such as isRenShiMM after
			// oneDay starts the ending, must check for that.
			jjNL = null;
                        System.gc();

			break;
		case ST_SET:
			System.gc();
			break;
		case ST_OVER:
			overImg = null;
			System.gc();
			break;
		case ST_LOAD:
			System.gc();
			break;
		}
	}

	/**
	 * Set once by the first paint and reused by the loading steps.
	 */
	Graphics ng;//全局画布

	//全局画面处理

	public synchronized void paint(Graphics g) {
		// Draws one frame. The quit dialogs take priority, then the paused screen, then the screen
		// for gameState. For ST_LOADING it runs one loading step instead, and that step draws the
		// loading bar through ng.
		if (isExitGame) {
			drawgameQuit(g);
			return;
		}

		if (isExit) {
			if (isOpenUrl) {
				drawOpenUrl(g);
			} else {
				drawQuit(g);
			}
			return;
		}
		if (ng == null) {
			ng = g;
		}

		if (runOut) {
			paintOut(g);
			return;
		}
		if (gameState != ST_LOGO || gameState != ST_MUSIC) {
			// playMusic returns at once when music is off. Otherwise it acts only when musicIndex
			// has changed or the player has stopped.
			playMusic(musicIndex);
		}

		// 处理状态切换

		switch (gameState) {

                case ST_LOGO:
			ls.paint(g);
			break;
		case ST_MUSIC:
			paintMusic(g);
			break;

		case ST_START:
			paintStart(g);
			break;
		case ST_ABOUT:
			paintAbout(g);
			break;
		case ST_HELP:
			paintHelp(g);
			break;

		case ST_LOADING:
			// One step per frame, so a ten-step load spans ten frames and the bar grows with each
			// one.
			setGameState(gameLoadState);
			break;
		case ST_RUN:
                        // dbGame[3]开启时疲劳清零
                        if (GameMIDlet.dbGame[3]) {
				hero[5][0] = 0;
			}

			paintRun(g);
			break;
		case ST_SET:
			paintSet(g);
			break;
		case ST_OVER:
			paintGameOver(g);
			break;
		case ST_OVER1:
			paintGameOver1(g);
			break;
		case ST_OVER2:
			paintGameOver2(g);

			break;
		}

	}

	/**
	 * Routes the pending key each frame. The in-game quit dialog is checked first, then the two
	 * exit screens, then the paused screen, then the handler for gameState. Each dialog branch
	 * clears key whether or not it matched.
	 */
	public synchronized void keyMakeData() {

		if (isExitGame) {
			switch (key) {
			case KEY_RSOFTKEY: {
				// 取消
				isExitGame = false;
			}
				break;
			case KEY_LSOFTKEY: {
				isExitGame = false;

				// Frees the game resources and returns to the start screen through ten loading
				// steps, with the start track.
				unRes(ST_RUN);
				loadIndex = 0;
				musicIndex = 1;
				gameState = ST_LOADING;
				gameLoadState = ST_START;
			}
				break;
			}
			key = 0;
			return;
		} else if (isExit && (!isOpenUrl)) {
			switch (key) {
			case KEY_RSOFTKEY: {
				// 取消
				isOpenUrl = false;
				isExit = false;
			}
				break;
			case KEY_LSOFTKEY: {
				// Moves to the second exit screen, where both soft keys end the app.
				isOpenUrl = true;
			}
				break;
			}
			key = 0;
			return;

		} else if (isExit && isOpenUrl) {
			switch (key) {
			case KEY_RSOFTKEY: {
				// 退出
				gm.quitApp();
			}
				break;
			case KEY_LSOFTKEY: {
				// 确定
				gm.showWap();

				gm.quitApp();
			}
				break;
			}
			key = 0;
			return;
		}

		// While the game is paused after being hidden, only keyOut reacts to keys.
		if (runOut) {
			keyOut();
			return;
		}
		switch (gameState) {

		case ST_LOGO:
			ls.keyPressedEvent(key);
			break;
		case ST_MUSIC:
			keyMusic();
			break;

		case ST_START:
			keyStart();
			break;
		case ST_ABOUT:
			keyAbout();
			break;
		case ST_HELP:
			keyHelp();
			break;
		case ST_RUN:
			keyRun();
			break;
		case ST_SET:
			keySet();
			break;
		case ST_OVER:
			keyGameOver();
			break;
		case ST_OVER1:
			keyGameOver1();
			break;
		case ST_OVER2:
			keyGameOver2();
			break;
		}

	}

        // 存储进度
	void saveGame() {

		// Writes the record that ST_LOAD step 8 reads back, field by field in the same order. A
		// failure while serializing is printed and temp may stay null. The message shown
		// afterwards comes only from the return value of GameRMS.saveRMS.
		byte[] temp = null;
		try {

			if (!GameMIDlet.dbGame[0]) {
                            GameMIDlet.instance.createCheck(0);
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			for (int i = 0; i < hero.length; i++) {
				dos.writeInt(hero[i][0]);
			}
			for (int i = 0; i < renshiGirl.length; i++) {
				dos.writeBoolean(renshiGirl[i]);
			}
			for (int i = 0; i < MM.length; i++) {
				dos.writeInt(MM[i]);
			}
			dos.writeInt(nian);
			dos.writeInt(yue);
			dos.writeInt(ri);
			dos.writeInt(zhou);

			dos.writeInt(yue_nian);
			dos.writeInt(yue_yue);
			dos.writeInt(yue_ri);
			dos.writeInt(yue_zhou);

			dos.writeInt(yueDiDian);
			dos.writeInt(yueMM);
			dos.writeInt(yueYF);
			dos.writeInt(yueBQ);

			dos.writeBoolean(yuehaole);

			dos.writeInt(gold);
                        dos.writeInt(isBuy_);
			temp = baos.toByteArray();

			dos.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean saved = GameRMS.saveRMS("save", temp);
		// Saving closes the pause menu and reports the outcome in the tip box.
		isPause = false;
		tishi = saved ? "保存完毕" : "保存失败";
		isTiShi = true;
	}


	/**
	 * The right soft key frees the quit image and moves to ST_OVER2. The left soft key sets
	 * ST_START directly.
	 */
	private void keyGameOver1() {
		if (key == KEY_RSOFTKEY) {
			imgGameOver0 = null;
			gameState = ST_OVER2;

		}
		if (key == KEY_LSOFTKEY) {
			gameState = ST_START;
		}
		key = 0;
	}

	/**
	 * The right soft key frees the image and quits the app; the left soft key does nothing here.
	 */
	private void keyGameOver2() {
		if (key == KEY_RSOFTKEY) {
			imgGameOver0 = null;
			gm.quitApp();
		}
		if (key == KEY_LSOFTKEY) {

		}
		key = 0;
	}

	/**
	 * Loads last.png on the first draw and keeps it until keyGameOver1 or keyGameOver2 clears it.
	 */
	private void paintGameOver1(Graphics g) {

		if (imgGameOver0 == null) {
			imgGameOver0 = loadImage("/logo/last.png");
		}
		g.drawImage(imgGameOver0, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(font);
		g.setColor(0xffffff);
		g.drawString("确认退出", 120, 140, Graphics.TOP | Graphics.HCENTER);
		drawYESandNO(g, uiStr, 6, 5);
	}

	private void paintGameOver2(Graphics g) {

	}

	/**
	 * ==================out===============
	 */

	private void paintOut(Graphics g) {
		// Shown in place of every other screen while runOut is set.
		g.setColor(0x000000);
		g.fillRect(0, 0, CANVASWIDTH, CANVASHEIGHT);
		paintStr(g, runPauseStr, 120, 160, 0x436985, 0xffffff, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("返回", 240, 295, Graphics.TOP | Graphics.RIGHT);
	}

	/**
	 * Leaves the paused screen and restarts the existing player if music is on. runPause has
	 * already been cleared by showNotify.
	 */
	private void keyOut() {
		if (key == KEY_RSOFTKEY) {
			runOut = false;
			if(isMusic && music != null){
				try {
					music.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			key = 0;
		}
	}

	/**
	 * ===================LOGO=========
	 */

	void paintLogo(Graphics g) {
		// Shows logoImg[logo] on white for 12 frames, about 1.2 s, then advances. When logo
		// reaches 2, it frees the logo images and queues the music question through ST_LOADING.
		if (logo < 2) {
			if (runIndex < 12) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, CANVASWIDTH, CANVASHEIGHT);
				g.drawImage(logoImg[logo], 120, 160,
						Graphics.VCENTER | Graphics.HCENTER);
			} else {
				runIndex = 0;
				logo++;
			}
		} else {
			unRes(ST_LOGO);
			loadIndex = 0;
			gameState = ST_LOADING;
			gameLoadState = ST_MUSIC;
		}
	}

	/**
	 * A confirm key skips the current logo; after the last one it takes the same exit as
	 * paintLogo.
	 */
	void keyLogo() {
		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (logo < 2) {
				runIndex = 0;
				logo++;
			} else {
				unRes(ST_LOGO);
				loadIndex = 0;
				gameState = ST_LOADING;
				gameLoadState = ST_MUSIC;
			}
			key = 0;
		}
	}

	/**
	 * ====================help==============
	 */

	private void paintHelp(Graphics g) {

		// Page p shows lines (p - 1) * 12 to (p - 1) * 12 + 11, 20 px apart from y 50. The bound
		// on helpStr.length cuts the last page short.
		if (isRePaint) {
			drawWindos(g, 0, 0, 240, 320);
			drawYESandNO(g, uiStr, -1, 1);
			paintStr(g, "< " + logo + "/" + logoEnd + " >", 120, 310,
					0x000000, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
			paintStr(g, "游戏帮助", 120, 25, 0x436985, 0xffffff, Graphics.TOP
					| Graphics.HCENTER);
			for (int i = (logo - 1) * 12; i < ((logo - 1) * 12 + 12)
					&& i < helpStr.length; i++) {
				paintStr(g, helpStr[i], 120, 50 + (i - (logo - 1) * 12) * 20,
						0x436985, 0xffffff, Graphics.TOP | Graphics.HCENTER);
			}
			isRePaint = false;
		}
	}

	private void keyHelp() {
		if (key == KEY_LEFT || key == KEY_NUM4) {
			// Paging stops at 1 and at logoEnd, but isRePaint is set anyway so the page is
			// redrawn.
			if (logo > 1) {
				logo--;
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RIGHT || key == KEY_NUM6) {
			if (logo < logoEnd) {
				logo++;
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			unRes(ST_HELP);// 清理资源
			runIndex = 0;
			// Returns to the screen that opened help. Going back to ST_RUN keeps the game data,
			// because only helpStr was freed.
			gameState = gameBackState;
			isRePaint = true;
			key = 0;
		}
	}

	/**
	 * ===================set===================
	 */

	private void paintSet(Graphics g) {

		if (isRePaint) {
			drawWindos(g, 0, 0, 240, 320);
			drawYESandNO(g, uiStr, 0, 1);

			paintStr(g, "游戏设置", 120, 25, 0x436985, 0xffffff, Graphics.TOP
					| Graphics.HCENTER);

			paintStr(g, "音乐", 40, 50, 0x436985, 0xffffff, 0);
			if (isMusic) {
				paintStr(g, "开", 180, 50, 0x436985, 0xffffff, Graphics.TOP
						| Graphics.HCENTER);
			} else {
				paintStr(g, "关", 180, 50, 0x436985, 0xffffff, Graphics.TOP
						| Graphics.HCENTER);
			}

			// Arrow sprites on either side of the on/off value.
			showDH(g, uiImg, 160, 56, 0, 6, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, 200, 56, 0, 5, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			isRePaint = false;
		}
	}

	private void keySet() {
		// Any confirm key toggles music. Turning it off closes the player. Turning it on only sets
		// musicIndex to 1, and paint starts the track on the next frame.
		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (isMusic) {
				isMusic = false;
				stopMusic();
			}else if (!isMusic) {
				isMusic = true;
				musicIndex = 1;
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			unRes(ST_SET);// 清理资源
			runIndex = 0;
			gameState = ST_START;
			isRePaint = true;
			key = 0;
		}
	}

	/**
	 * ==================ABOUT===========================
	 */

	private void paintAbout(Graphics g) {
		if (isRePaint) {
			drawWindos(g, 0, 0, 240, 320);
			drawYESandNO(g, uiStr, -1, 1);
			paintStr(g, "<< " + logo + "/" + (logoEnd - 1) + " >>", 120, 310,
					0x000000, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
			if (logo != logoEnd) {
				paintStr(g, "游戏关于", 120, 25, 0x436985, 0xffffff,
						Graphics.TOP | Graphics.HCENTER);
				// About page p shows lines (p - 1) * 7 to (p - 1) * 7 + 6, 18 px apart.
				for (int i = ((logo - 1) * 7); i < ((logo - 1) * 7 + 7)
						&& i < aboutStr.length; i++) {
					paintStr(g, aboutStr[i], 120, 50
							+ (i - (logo - 1) * 7) * 18, 0x436985, 0xffffff,
							Graphics.TOP | Graphics.HCENTER);
				}
			}
			isRePaint = false;
		}
	}

	private void keyAbout() {
		if (key == KEY_LEFT || key == KEY_NUM4) {
			if (logo > 1) {
				logo--;
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RIGHT || key == KEY_NUM6) {
			// Paging stops at logoEnd - 1, the last page with text.
			if (logo < logoEnd - 1) {
				logo++;
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			unRes(ST_ABOUT);// 清理资源
			runIndex = 0;
			gameState = ST_START;
			isRePaint = true;
			key = 0;
		}
	}

	/**
	 * =========================Start=================================
	 */

	private void paintStart(Graphics g) {
		// Draws the start screen in three phases: a blinking prompt until any key, menu items
		// sliding in, then the fixed menu with a marker at row menuIndex. The confirm box (isHua)
		// is drawn over whichever phase is showing.
		g.drawImage(startImg[2], 0, 0, Graphics.TOP | Graphics.LEFT);

		if (isStart) {
			if (isDW) {
				for (int i = 0; i < 7; i++) {
					showDH(g, startImg, ziXY[i][0], ziXY[i][1], 0, i, 0,
							gameData.nDrawPosStart, gameData.npcItemStart, 0);
				}
				showDH(g, startImg, 60, 130 + menuIndex * 25, 1, 0, 0,
						gameData.nDrawPosStart, gameData.npcItemStart, 0);
			} else {
				// Once the last item has reached x 120 the menu counts as in place. The check runs
				// before drawing, so the fixed menu appears one frame later.
				if (ziXY[6][0] == 120) {
					isDW = true;
				}
				for (int i = 0; i < xianshi; i++) {
					showDH(g, startImg, ziXY[i][0], ziXY[i][1], 0, i, 0,
							gameData.nDrawPosStart, gameData.npcItemStart, 0);
					// Items move 40 px per frame, through 280, 240, 200, 160 and 120, then stop.
					if (ziXY[i][0] > 120) {
						ziXY[i][0] -= 40;
					}
				}
				// 判断执行增加
				if (xianshi < 7 && (ziXY[xianshi][0] - ziXY[xianshi - 1][0]) > 80 && xianshi < ziXY.length) {
					xianshi++;
				}
			}
		} else {
			if (shan) {
				paintStr(g, tishi, 120, 160, 0xffffff, 0x000000,
						Graphics.BASELINE | Graphics.HCENTER);
			}
			// Toggled on even frames, so the prompt shows for two frames and hides for two.
			if (runIndex % 2 == 0) {
				shan = !shan;
			}
		}

		// Confirm box for starting a new game. keyStart's confirm key starts it and the right soft
		// key closes it.
		if (isHua) {
			g.setColor(0x919efc);// 外沿
			g.fillRoundRect(20, 133, 200, 54, 5, 5);
			g.setColor(0x3e385d);// 内在
			g.fillRoundRect(25, 138, 190, 44, 5, 5);

			paintStr(g, tishi, 120, 143, 0x436985, 0xffffff, Graphics.TOP
					| Graphics.HCENTER);

			paintStr(g, uiStr[0], 80, 163, 0x436985, 0xffffff, Graphics.TOP
					| Graphics.HCENTER);
			paintStr(g, uiStr[1], 160, 163, 0x436985, 0xffffff, Graphics.TOP
					| Graphics.HCENTER);
		}
	}

	/**
	 * Until the intro has started, any key starts it. After the menu is in place, up and down wrap
	 * over the seven items and are ignored while the confirm box is open.
	 */
	private void keyStart() {
		if (isStart && isDW) {
			if (key == KEY_UP || key == KEY_NUM2) {
				if (!isHua) {
					if (menuIndex > 0) {
						menuIndex--;
					} else {
						menuIndex = 6;
					}
				}
				key = 0;
			}
			if (key == KEY_DOWN || key == KEY_NUM8) {
				if (!isHua) {
					if (menuIndex < 6) {
						menuIndex++;
					} else {
						menuIndex = 0;
					}
				}
				key = 0;
			}
			if (key == KEY_SELECT || key == KEY_NUM5
					|| key == KEY_LSOFTKEY) {
				// Confirming the box starts a new game, whether it was opened by New Game over an
				// existing save or by Load with no save.
				if (isHua) {
					// 开始游戏
					unRes(ST_START);
					loadIndex = 0;
					musicIndex = 2;
					gameState = ST_LOADING;
					gameLoadState = ST_RUN;
					isHua = false;
				} else {
					// 选定处理
					byte[] temp = null;
					// Only items 0 and 1 need the save record; a null result is treated as no
					// save.
					if (menuIndex == 0 || menuIndex == 1) {
						temp = GameRMS.loadRMS("save");

					}
					switch (menuIndex) {
					// 开始游戏
					case 0: {
						if (temp == null) {
							unRes(ST_START);
							loadIndex = 0;
							musicIndex = 2;
							gameState = ST_LOADING;
							gameLoadState = ST_RUN;
						} else {
							tishi = "开始新游戏吗？";
							isHua = true;
						}
					}
						break;
					// 读取进度
					case 1: {
						if (temp == null) {
							tishi = "无纪录！新游戏吗？";
							isHua = true;
						} else {

                                                        // ST_LOAD writes into uiImg without creating it, so
                                                        // the array and slot 0 are prepared here first.
                                                        if (uiImg == null) {
								uiImg = new Image[20];
							}
							uiImg[0] = loadImage("/image/ui/kuang.png");

							unRes(ST_START);
							loadIndex = 0;
							musicIndex = 2;
							gameState = ST_LOADING;
							gameLoadState = ST_LOAD;
						}
					}
						break;
					// 更多游戏
					case 2: {

						gm.showWap();

						gm.quitApp();

					}
						break;
					// 游戏帮助
					case 3: {
						loadIndex = 0;
						gameState = ST_LOADING;
						gameLoadState = ST_HELP;
						// Help returns to the start screen when closed.
						gameBackState = ST_START;
					}
						break;
					// 游戏设置
					case 4: {
						loadIndex = 0;
						gameState = ST_LOADING;
						gameLoadState = ST_SET;
					}
						break;
					// 游戏关于
					case 5: {
						loadIndex = 0;
						gameState = ST_LOADING;
						gameLoadState = ST_ABOUT;
					}
						break;
					// 退出游戏
					case 6: {
						// Opens the two-step exit screens handled at the top of keyMakeData.
						isExit = true;
						isOpenUrl = false;
					}
						break;

					}
					key = 0;
				}
			}
			if (key == KEY_RSOFTKEY) {
				if (isHua) {
					isHua = false;
				}
				key = 0;
			}

		} else {
			// Any key, including a soft key, starts the menu slide-in.
			if (key != 0) {
				isStart = true;
				key = 0;
			}
		}
	}

	/**
	 * ==========================loading========================
	 */

	private void paintLoading(Graphics g) {
		// The progress fill is loadIndex * 10 - 2 px wide, so step 9 fills 88 of the 90 px track.
		if (g == null) {
			return;
		}
		g.setColor(0x000000);
		g.fillRect(0, 0, CANVASWIDTH, CANVASHEIGHT);
		g.setColor(0x0e9cd1);// 外沿
		g.fillRoundRect(70, 140, 100, 40, 10, 10);
		paintStr(g, loadStr, 120, 142, 0x436985, 0xffffff, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0x092c48);// 进度条底
		g.fillRoundRect(75, 162, 90, 16, 5, 5);
		g.setColor(0xf47018);// 进度
		g.fillRoundRect(76, 163, loadIndex * 10 - 2, 14, 5, 5);

	}

	/**
	 * ===============music==============
	 */

	private void paintMusic(Graphics g) {
		// Drawn once per entry; keyMusic sets isRePaint again so the next screen that draws on
		// change also redraws.
		if (isRePaint) {
			g.setColor(0x000000);
			g.fillRect(0, 0, CANVASWIDTH, CANVASHEIGHT);
			paintStr(g, "是否开启游戏音乐", 120, 160, 0x436985, 0xffffff, Graphics.TOP
					| Graphics.HCENTER);
			paintStr(g, "是", 0, 320, 0x436985, 0xffffff, Graphics.BOTTOM | Graphics.LEFT);
			paintStr(g, "否", CANVASWIDTH, 320, 0x436985, 0xffffff, Graphics.BOTTOM
					| Graphics.RIGHT);
			isRePaint = false;
		}
	}

	/**
	 * The left soft key enables music with the start track and the right soft key disables it.
	 * Either way, the start screen loads next.
	 */
	private void keyMusic() {
		if (key == KEY_LSOFTKEY) {
			isMusic = true;
			isRePaint = true;
			musicIndex = 1;
			unRes(ST_MUSIC);// 清理资源
			loadIndex = 0;
			gameState = ST_LOADING;
			gameLoadState = ST_START;
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			isMusic = false;
			isRePaint = true;
			unRes(ST_MUSIC);// 清理资源
			loadIndex = 0;
			gameState = ST_LOADING;
			gameLoadState = ST_START;
			key = 0;
		}
	}

	/**
	 * ======================run===========================
	 */

	private void paintRun(Graphics g) {
		// Draws the active sub-state. In GA_GAME, the study animation, work menu or icon menu
		// share the main window, with the pause menu on top. The tip box is drawn over every
		// sub-state.
		switch (gs) {
		case GA_GAME:
			drawMainWindos(g, bgIndex);
			if (isAuto) {
				drawXueXi(g, autoIndex);
			} else if (isWork) {
				drawWork(g);
			} else {
				drawCaiDan(g, tubiaoX, tubiaoY);
			}

			if (isPause) {
				drawPause(g);
			}
			break;
		case GA_QINGBAO:
			drawQingBao(g);
			break;
		case GA_DIANHUA:
			drawDianHua(g);
			break;
		case GA_STORY:
			drawStory(g, yueDiDian, yueMM, yueYF, yueBQ);
			break;
		case GA_WORK1:
			drawWork1(g);
			break;
		case GA_WORK2:
			drawWork2(g);
			break;
		case GA_WORK3:
			drawWork3(g);
			break;
		case GA_RENSHI:
			drawRenShi(g, bgIndex, renshiMM);

			break;
		}

		if (isTiShi) {
			drawTiShi(g, 120, 150);
		}
	}

	/**
	 * The pause menu and the tip box capture every key before the sub-state sees it.
	 */
	private void keyRun() {
		// 游戏切换处理
		if (isPause) {
			keyPause();

		} else if (isTiShi) {
			keyTiShi();

		} else {
			switch (gs) {
			case GA_GAME:
				// While isAuto runs the study animation, keys are neither handled nor cleared.
				if (!isAuto) {
					if (isWork) {
						keyWork();
					} else {
						keyGame();
					}
				}
				break;
			case GA_QINGBAO:
				keyQingBao();
				break;
			case GA_DIANHUA:
				keyDianHua();
				break;
			case GA_STORY:
				keyStory();
				break;
			case GA_WORK1:
				keyWork1();
				break;
			case GA_WORK2:
				keyWork2();
				break;
			case GA_WORK3:
				keyWork3();
				break;
			case GA_RENSHI:
				keyRenShi();
				break;
			}
		}
	}

	private void keyGame() {
		// 所有状态处理
		if (key == KEY_UP || key == KEY_NUM2) {
			// Icons form two rows of five. Up and down move select by 5, and left and right step
			// through 0 to 9 and wrap.
			if (select > 4) {
				select -= 5;
			}
			key = 0;
		}
		if (key == KEY_DOWN || key == KEY_NUM8) {
			if (select < 5) {
				select += 5;
			}
			key = 0;
		}
		if (key == KEY_LEFT || key == KEY_NUM4) {
			if (select > 0) {
				select--;
			} else {
				select = 9;
			}
			key = 0;
		}
		if (key == KEY_RIGHT || key == KEY_NUM6) {
			if (select < 9) {
				select++;
			} else {
				select = 0;
			}
			key = 0;
		}

		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			switch (select) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// Items 0 to 5 run drawXueXi for that activity; items 0 and 1 use background 15,
				// items 2 to 5 background 0.
				if (select >= 0 && select <= 1) {
					bgIndex = 15;
				} else if (select > 1 && select <= 5) {
					bgIndex = 0;
				}
				autoIndex = select;
				isAuto = true;
				break;

			case 6:
				// 周六、周日不能打电话
				if (zhou != 6 && zhou != 7) {
					// Calls are only allowed on weekdays 1 to 5 and only while no date is booked.
					if (!yuehaole) {
						girlIndex = 0;
						logo = 1;
						logoEnd = 5;
						RingRing = false;
						RingRingSet = 0;
						yueShiJian = 6;
						yueDiDian = 1;
						// When isBuy_ is 1 or dbGame[1] is set, all five girls are unlocked for
						// calling.
						if (isBuy_ == 1 || GameMIDlet.dbGame[1]) {
							for (int i = 0; i < 5; i++) {
								renshiGirl[i] = true;
							}
						}
						gs = GA_DIANHUA;
					} else {
						tishi = "这周已经有约了";
						isTiShi = true;
					}
				} else {
					tishi = "今天不能约人";
					isTiShi = true;
				}
				break;
			case 7:
				girlIndex = 0;
				logo = 1;
				logoEnd = 5;
				gs = GA_QINGBAO;
				break;
			case 8:
				workIndex = 0;
				isWork = true;
				isShuoMing = false;
				break;
			case 9:
				if (!yuehaole) {
					tishi = "没有约会";
					isTiShi = true;
				} else {
					if (yuehaole) {
						// A date starts only on its exact booked day; once that day has passed,
						// oneDay treats the date as missed.
						if (nian == yue_nian && yue == yue_yue
								&& ri == yue_ri && zhou == yue_zhou) {
							// 释放主界面图片
							uiImg[6] = null;
							uiImg[7] = null;
							uiImg[8] = null;
							uiImg[9] = null;
							uiImg[10] = null;
							uiImg[11] = null;
							// 加载约会女孩的图片
							switch (yueMM) {
							// Each girl's date images go to slots girl * 5 + 0, 2, 3 and 4; slot +
							// 1 stays loaded from the start.
							case 0:
								mmImg[0] = loadImage("/image/mm/mm1-0.png");
								mmImg[2] = loadImage("/image/mm/mm1-2.png");
								mmImg[3] = loadImage("/image/mm/mm1-3.png");
								mmImg[4] = loadImage("/image/mm/mm1-4.png");
								break;
							case 1:
								mmImg[5] = loadImage("/image/mm/mm2-0.png");
								mmImg[7] = loadImage("/image/mm/mm2-2.png");
								mmImg[8] = loadImage("/image/mm/mm2-3.png");
								mmImg[9] = loadImage("/image/mm/mm2-4.png");
								break;
							case 2:
								mmImg[10] = loadImage("/image/mm/mm3-0.png");
								mmImg[12] = loadImage("/image/mm/mm3-2.png");
								mmImg[13] = loadImage("/image/mm/mm3-3.png");
								mmImg[14] = loadImage("/image/mm/mm3-4.png");
								break;
							case 3:
								mmImg[15] = loadImage("/image/mm/mm4-0.png");
								mmImg[17] = loadImage("/image/mm/mm4-2.png");
								mmImg[18] = loadImage("/image/mm/mm4-3.png");
								mmImg[19] = loadImage("/image/mm/mm4-4.png");
								break;
							case 4:
								mmImg[20] = loadImage("/image/mm/mm5-0.png");
								mmImg[22] = loadImage("/image/mm/mm5-2.png");
								mmImg[23] = loadImage("/image/mm/mm5-3.png");
								mmImg[24] = loadImage("/image/mm/mm5-4.png");
								break;
							}

							// Date script chosen by place and girl; place 6 with girl 2 reads
							// /txt/talk6-2.txt.
							talkStr = readFile("/txt/talk" + yueDiDian + "-"
									+ yueMM + ".txt");
							talkIndex = 0;
							te = 0;
							ts = 0;
							storyIndex = 0;
							gs = GA_STORY;
						} else {
							tishi = "没到约好的时间";
							isTiShi = true;
						}
					}
				}
				break;
			}
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			// The right soft key opens the pause menu at its first row unless a tip is showing.
			if (!isTiShi) {
				pauseIndex = 0;
				isPause = true;
			}
			key = 0;
		}
	}

	// 电话
	private void keyDianHua() {
		// The phone screen has four phases. With RingRing false the player browses girls.
		// RingRingSet 1 picks Saturday (6) or Sunday (7), and 2 picks one of 14 places in two
		// columns of seven. Phase 3 plays the generated conversation. The right soft key backs out
		// of phases 1 and 2 and leaves the screen from the girl list.
		if (key == KEY_UP || key == KEY_NUM2) {
			if (RingRing) {
				// 选择约会时间
				if (RingRingSet == 1) {
					if (yueShiJian == 7) {
						// The arrow moves 18 px between the two day rows.
						RingY -= 18;
						yueShiJian = 6;
					}
				} else if (RingRingSet == 2) {
					// 地点7个为一列

					if (yueDiDian >= 1 && yueDiDian <= 7) {
						// Up and down stay within the current column, 1 to 7 or 8 to 14.
						if (yueDiDian > 1) {
							yueDiDian--;
						}
					} else if (yueDiDian >= 8 && yueDiDian <= 14) {
						if (yueDiDian > 8) {
							yueDiDian--;
						}
					}
				}
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_DOWN || key == KEY_NUM8) {
			if (RingRing) {
				if (RingRingSet == 1) {
					if (yueShiJian == 6) {
						RingY += 18;
						yueShiJian = 7;
					}
				} else if (RingRingSet == 2) {

					if (yueDiDian >= 1 && yueDiDian <= 7) {
						if (yueDiDian < 7) {
							yueDiDian++;
						}
					} else if (yueDiDian >= 8 && yueDiDian <= 14) {
						if (yueDiDian < 14) {
							yueDiDian++;
						}
					}
				}
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_LEFT || key == KEY_NUM4) {
			if (!RingRing) {
				if (girlIndex > 0) {
					girlIndex--;
				}
				if (logo > 1) {
					logo--;
				}
			} else {
				// 左右切换地点列，加减7
				if (RingRingSet == 2) {
					// Left and right jump between columns by subtracting or adding 7; place 3
					// becomes 10.
					if (yueDiDian >= 8 && yueDiDian <= 14) {
						yueDiDian -= 7;
					}
				}
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RIGHT || key == KEY_NUM6) {
			if (!RingRing) {
				if (girlIndex < 4) {
					girlIndex++;
				}
				if (logo < logoEnd) {
					logo++;
				}
			} else {
				if (RingRingSet == 2) {
					if (yueDiDian >= 1 && yueDiDian <= 7) {
						yueDiDian += 7;
					}
				}
			}
			isRePaint = true;
			key = 0;
		}

		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (!RingRing) {
				// Unknown girls cannot be called; the key is consumed with no effect.
				if (renshiGirl[girlIndex]) {
					// 显示电话
					RingRing = true;
					RingRingSet = 1;

					yueShiJian = 6;
					yueDiDian = 1;

					// 箭头位置
					RingX = 90;
					RingY = 162;

				}
			} else {
				if (RingRingSet == 1) {
					RingRingSet = 2;
					RingX = 34;
					RingY = 55;
				} else if (RingRingSet == 2) {
					// 海边只在7~9月、滑雪场只在12~2月开放
					if ((yueDiDian == 13 && (yue != 7 && yue != 8 && yue != 9))
							|| (yueDiDian == 14 && (yue != 12 && yue != 1 && yue != 2))) {

						// The seaside (13) opens only in months 7 to 9 and the ski field (14) only
						// in months 12, 1 and 2, matching the grey entries in drawDianHua.
						tishi = "地点未开放";
						isTiShi = true;
					} else {
						// 花销不足
						if (Integer.parseInt(bgStr[yueDiDian][1]) > gold) {
							tishi = "资金不够";
							isTiShi = true;
						} else {
							// The place cost, parsed from bgStr column 1, has only been compared
							// with gold; it is deducted after the girl accepts.
							RingRingSet = 3;

							yueMM = girlIndex;
							// The outfit yueYF follows the place: the park (1) gives 1, the mall
							// (2) 0, the pool (7) and the seaside (13) 2, the amusement park (12)
							// and the ski field (14) 3.
							switch (yueDiDian) {
							case 1:
							case 3:
							case 5:
							case 6:
							case 8:
							case 9:
								yueYF = 1;
								break;
							case 2:
							case 4:
							case 10:
							case 11:
								yueYF = 0;
								break;
							case 7:
							case 13:
								yueYF = 2;
								break;
							case 12:
							case 14:
								yueYF = 3;
								break;
							}
							// Neutral expression until the date's first choice sets one.
							yueBQ = 0;

							// Builds the conversation and rolls acceptance now, before the player
							// reads it.
							talkStr = setDianHuaTalk(girlIndex);
							talkIndex = 0;
							te = 0;
							ts = 0;
						}
					}
				} else if (RingRingSet == 3) {
					// Pages through the call like the other talk screens. A finished line moves to
					// the next one; otherwise the window moves on by two lines of talkLen.
					if (talkIndex < talkStr.length - 1) {
						// 这个是对话内容
						if (te == talkStr[talkIndex].length()) {
							talkIndex++;
							te = 0;
							ts = 0;
						} else {
							ts = te + talkLen;
							te = ts + talkLen;
						}
					} else {
						// After the last line, an accepted call books the date from today's values
						// before oneDay advances them, then deducts the cost. A refused call still
						// uses up the day.
						talkStr = null;
						RingRing = false;
						if(isDianHuaCS){
							yuehaole = true;
							setYueHui(nian, yue, ri, zhou);
							gold -= Integer.parseInt(bgStr[yueDiDian][1]);
						}

						oneDay();
						gs = GA_GAME;
					}
				}
			}

			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			if (!RingRing) {
				gs = GA_GAME;
			} else {
				if (RingRingSet == 1) {
					RingRing = false;
					yueShiJian = 6;
					yueDiDian = 1;
					RingRingSet = 0;
				} else if (RingRingSet == 2) {
					yueShiJian = 6;
					yueDiDian = 1;
					RingRingSet = 1;
					RingX = 90;
					RingY = 162;
				}
			}
			isRePaint = true;
			key = 0;
		}
	}

	/**
	 * girlIndex and logo move together, so the page counter always equals girlIndex + 1.
	 */
	private void keyQingBao() {
		if (key == KEY_LEFT || key == KEY_NUM4) {
			if (girlIndex > 0) {
				girlIndex--;
			}
			if (logo > 1) {
				logo--;
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RIGHT || key == KEY_NUM6) {
			if (girlIndex < 4) {
				girlIndex++;
			}
			if (logo < logoEnd) {
				logo++;
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			gs = GA_GAME;
			isRePaint = true;
			key = 0;
		}
	}

	/**
	 * Work menu when isShuoMing is false, job description when it is true. Opening a description
	 * loads its text. Confirming there frees UI slots 6, 7, 8, 10 and 11 and starts the job with
	 * the work track.
	 */
	private void keyWork() {
		if (key == KEY_UP || key == KEY_NUM2) {
			// In the description, up and down scroll one line. The key is left set, so holding it
			// scrolls every frame.
			if (isShuoMing) {
				if (smIndex > 0) {
					smIndex--;
				}
			} else {
				if (workIndex > 0) {
					workIndex--;
				}
				key = 0;
			}
			isRePaint = true;
		}
		if (key == KEY_DOWN || key == KEY_NUM8) {
			if (isShuoMing) {
				if (smIndex < smStr.length - 1) {
					smIndex++;
				}
			} else {
				// Menu rows 0 to 3; row 3 closes the menu.
				if (workIndex < 3) {
					workIndex++;
				}
				key = 0;
			}
			isRePaint = true;
		}
		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (isShuoMing) {
				// 在这里是打工开始
				uiImg[6] = null;
				uiImg[7] = null;
				uiImg[8] = null;
				uiImg[10] = null;
				uiImg[11] = null;
				switch (workIndex) {
				case 0:
					smStr = null;

					initWork1();
					musicIndex = 3;
					break;
				case 1:
					smStr = null;
					initWork2();
					musicIndex = 3;
					break;
				case 2:
					smStr = null;
					initWork3();
					musicIndex = 3;
					break;
				}
			} else {
				switch (workIndex) {
				case 0:
					isShuoMing = true;
					smIndex = 0;
					smStr = readFile("/txt/work1.txt");
					break;
				case 1:
					// Job 2 unlocks once girl 1 is known, and job 3 once girl 3 is known.
					if (!renshiGirl[1]) {
						tishi = "打工项目未开启";
						isTiShi = true;
					} else {
						isShuoMing = true;
						smIndex = 0;
						smStr = readFile("/txt/work2.txt");
					}
					break;
				case 2:
					if (!renshiGirl[3]) {
						tishi = "打工项目未开启";
						isTiShi = true;
					} else {
						isShuoMing = true;
						smIndex = 0;
						smStr = readFile("/txt/work3.txt");
					}
					break;
				case 3:
					isWork = false;
					break;
				}
			}
			isRePaint = true;
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			if (isShuoMing) {
				// 这里进行数据清理
				smStr = null;
				isShuoMing = false;
			} else {
				isWork = false;
			}
			isRePaint = true;
			key = 0;
		}
	}

	/**
	 * Any key closes the tip; that key is consumed and does nothing else.
	 */
	private void keyTiShi() {
		if (key != 0) {
			isTiShi = false;
			isRePaint = true;
			key = 0;
		}
	}

	/**
	 * Five rows that wrap at both ends.
	 */
	private void keyPause() {
		if (key == KEY_UP || key == KEY_NUM2) {
			if (pauseIndex > 0) {
				pauseIndex--;
			} else {
				pauseIndex = 4;
			}
			key = 0;
		}
		if (key == KEY_DOWN || key == KEY_NUM8) {
			if (pauseIndex < 4) {
				pauseIndex++;
			} else {
				pauseIndex = 0;
			}
			key = 0;
		}
		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			switch (pauseIndex) {
			case 0: {
				isPause = false;
			}
				break;
			case 1: {
				// 保存进度
				saveGame();
			}
				break;
			case 2: {
				// 游戏说明
				loadIndex = 0;
				gameState = ST_LOADING;
				gameLoadState = ST_HELP;
				// Help returns to ST_RUN with the game state intact.
				gameBackState = ST_RUN;
			}
				break;

			case 3:  {
				// Turning music back on here uses the game track (2) rather than the start track.
				if (isMusic) {
					isMusic = false;
					stopMusic();
				}else if (!isMusic) {
					isMusic = true;
					musicIndex = 2;
				}
			}
				break;
			case 4: {
				// 退出游戏
				isExitGame = true;
			}
				break;
			}

			key = 0;
		}
		if (key == KEY_RSOFTKEY) {
			isPause = false;
			key = 0;
		}
	}

	private void keyStory() {
		if (key == KEY_UP || key == KEY_NUM2) {
			if (selectTalk) {
				if (storyIndex > 0) {
					storyIndex--;
				}
			}
			key = 0;
		}
		if (key == KEY_DOWN || key == KEY_NUM8) {
			if (selectTalk) {
				if (storyIndex < 2) {
					storyIndex++;
				}
			}
			key = 0;
		}

		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (selectTalk) {
				talkIndex += storyIndex;

				// 最后加好感
				switch (storyIndex) {
				// Choice 0 raises favour by 3 and sets face 3. Choice 1 keeps favour and sets face
				// 1. Choice 2 lowers favour by 3 and sets face 2. Only the upper limit of 100 is
				// enforced.
				case 0:
					yueBQ = 3;// 好
					MM[yueMM] += 3;
					break;
				case 1:
					yueBQ = 1;// 中
					MM[yueMM] += 0;
					break;
				case 2:
					yueBQ = 2;// 差
					MM[yueMM] -= 3;
					break;
				}

				if (MM[yueMM] > 100) {
					MM[yueMM] = 100;
				}

				storyIndex = 0;
				selectTalk = false;
			} else {
				if (te == talkStr[talkIndex].length()) {

					if (talkIndex >= 1 && talkIndex <= 3) {
						talkIndex = 4;
						te = 0;
						ts = 0;
					} else if (talkIndex >= 5 && talkIndex <= 7) {
						// A reply from the second choice has finished. The date ends: the girl's
						// four date images are freed, UI slots 6 to 11 are restored, the booking
						// is cleared and the day is used up.
						talkStr = null;

						switch (yueMM) {
						case 0:
							mmImg[0] = null;
							mmImg[2] = null;
							mmImg[3] = null;
							mmImg[4] = null;
							break;
						case 1:
							mmImg[5] = null;
							mmImg[7] = null;
							mmImg[8] = null;
							mmImg[9] = null;
							break;
						case 2:
							mmImg[10] = null;
							mmImg[12] = null;
							mmImg[13] = null;
							mmImg[14] = null;
							break;
						case 3:
							mmImg[15] = null;
							mmImg[17] = null;
							mmImg[18] = null;
							mmImg[19] = null;
							break;
						case 4:
							mmImg[20] = null;
							mmImg[22] = null;
							mmImg[23] = null;
							mmImg[24] = null;
							break;
						}
						// 游戏界面初始化
						uiImg[6] = loadImage("/image/ui/c1.png");
						uiImg[7] = loadImage("/image/ui/c2.png");
						uiImg[8] = loadImage("/image/ui/c3.png");
						uiImg[9] = loadImage("/image/ui/c4.png");
						uiImg[10] = loadImage("/image/ui/c5.png");
						uiImg[11] = loadImage("/image/ui/c6.png");
						yueShiJian = 6;
						yueDiDian = 1;
						yuehaole = false;

						oneDay();
						gs = GA_GAME;
					} else {
						talkIndex++;
						te = 0;
						ts = 0;

						if (talkIndex == 1 || talkIndex == 5) {
							selectTalk = true;
						}
					}
				} else {
					// The line is not finished, so the two-line window moves on by 2 * talkLen
					// characters.
					ts = te + talkLen;
					te = ts + talkLen;
				}
			}
			key = 0;
		}
		if (key == KEY_RSOFTKEY) {

			key = 0;
		}
	}

	/********************************** 绘制函数 ***********************************/

	private void drawMainWindos(Graphics g, int bg) {
		// Draws only while isRePaint is set. Backgrounds are cached one at a time: loading a new
		// one first frees the one at bgBackIndex.
		if (isRePaint) {
			if (bgImg[bg] == null) {
				bgImg[bgBackIndex] = null;
				bgImg[bg] = loadImage("/image/bg/bg" + bg + ".png");
				bgBackIndex = bg;
			}

			g.drawImage(bgImg[bg], 0, 44, Graphics.TOP | Graphics.LEFT);

			showDH(g, uiImg, 120, 0, 1, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi,
					0);
			showDH(g, uiImg, 120, 320, 1, 1, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);

			showDH(g, uiImg, 0, 266, 1, 2, 0, gameData.nDrawPosUi, gameData.npcItemUi,
					0);

			showDH(g, uiImg, 0, 44, 1, 3, 0, gameData.nDrawPosUi, gameData.npcItemUi,
					0);
			showDH(g, uiImg, 191, 238, 1, 4, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			// 各项能力
			for (int i = 0; i < 6; i++) {
				drawNengLi(g, hero[i][0], hero[i][1], hero[i][2]);
			}

			// 日期
			drawRiQI(g, nian, yue, ri, zhou);
			// 现有资金
			drawGold(g, gold, 240, 238);
		}
	}

	/**
	 * Draws the date scene every frame: place background, the girl in outfit yifu, her face for
	 * the current expression, the status bar, and either the reply list or the current talk line.
	 */
	private void drawStory(Graphics g, int bg, int who, int yifu, int biaoqing) {
		if (bgImg[bg] == null) {
			bgImg[bgBackIndex] = null;
			bgImg[bg] = loadImage("/image/bg/bg" + bg + ".png");
			bgBackIndex = bg;
		}
		g.drawImage(bgImg[bg], 0, 44, Graphics.TOP | Graphics.LEFT);
		showDH(g, uiImg, 120, 0, 1, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 120, 320, 1, 1, 0, gameData.nDrawPosUi, gameData.npcItemUi,
				0);

		showDH(g, mmImg, 120, 239, who, yifu, 0, gameData.nDrawPosMM, gameData.npcItemMM,
				0);

		int temp_h = 0;
		int temp_w = 0;
		int temp_x = 0;
		int temp_y = 0;

		// Face cells are 39 x 35 for girl 0 and 37 x 33 for the other girls.
		switch (who) {
		case 0:
			temp_h = 35;
			temp_w = 39;
			break;
		case 1:
			temp_h = 33;
			temp_w = 37;
			break;
		case 2:
			temp_h = 33;
			temp_w = 37;
			break;
		case 3:
			temp_h = 33;
			temp_w = 37;
			break;
		case 4:
			temp_h = 33;
			temp_w = 37;
			break;
		}

		// Expressions 3, 2 and 1 use rows 2, 1 and 0 of the face sheet mmImg[who * 5], drawn at
		// biaoqingPos[who][yifu]. Expression 0 draws no face.
		if (biaoqing == 3) {
			drawImage(g, mmImg[0 + who * 5], 0, temp_h * 2, temp_w,
					temp_h, biaoqingPos[who][yifu][0],
					biaoqingPos[who][yifu][1], 0, 0);
		} else if (biaoqing == 2) {
			drawImage(g, mmImg[0 + who * 5], 0, temp_h * 1, temp_w,
					temp_h, biaoqingPos[who][yifu][0],
					biaoqingPos[who][yifu][1], 0, 0);
		} else if (biaoqing == 1) {
			drawImage(g, mmImg[0 + who * 5], 0, (0 * temp_h), temp_w,
					temp_h, biaoqingPos[who][yifu][0],
					biaoqingPos[who][yifu][1], 0, 0);
		}

		showDH(g, uiImg, 0, 266, 1, 2, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);

		showDH(g, uiImg, 0, 44, 1, 3, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 191, 238, 1, 4, 0, gameData.nDrawPosUi, gameData.npcItemUi,
				0);

		// 各项能力
		for (int i = 0; i < 6; i++) {
			drawNengLi(g, hero[i][0], hero[i][1], hero[i][2]);
		}
		// 日期
		drawRiQI(g, nian, yue, ri, zhou);
		// 现有资金
		drawGold(g, gold, 240, 238);

		if (selectTalk) {
			drawWindos(g, 0, 57, 240, 150);
			// Shows three replies 44 px apart, skipping the first three characters of each line. A
			// reply longer than nine characters wraps once, at character 12.
			for (int i = talkIndex; i < talkIndex + 3; i++) {
				if ((talkStr[i].length() - 3) <= 9) {
					paintStr(g, talkStr[i].substring(3, talkStr[i].length()),
							25, 69 + (i - talkIndex) * 44, 0x436985, 0xffffff, 0);
				} else {
					paintStr(g, talkStr[i].substring(3, 3 + 9), 25, 69 + (i - talkIndex) * 44, 0x436985, 0xffffff, 0);
					paintStr(g, talkStr[i].substring(12, talkStr[i].length()), 25, 69 + (i - talkIndex) * 44 + 20, 0x436985, 0xffffff, 0);
				}
			}
			// Blinking arrow beside the highlighted reply.
			showDH(g, uiImg, 18, 69 + (storyIndex) * 44 + 5, 0, 6,
					runIndex % 2, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		} else {
			drawTalk(g, talkStr, nameX, nameY, talkX, talkY, talkLen);
		}
	}

	/**
	 * Shows an entry's name, then its text split after talkLen characters; the second line takes
	 * all remaining characters.
	 */
	private void drawShuoMing(Graphics g, String[][] str, int index) {
		paintStr(g, str[index][0], nameX, nameY,0x436985, 0xffffff, 0);

		int l = str[index][1].length();
		if (talkLen > l) {
			paintStr(g, str[index][1].substring(0, l), talkX, talkY, 0x436985,
					0xffffff, 0);
		} else {
			paintStr(g, str[index][1].substring(0, talkLen), talkX, talkY, 0x436985,
					0xffffff, 0);
			paintStr(g, str[index][1].substring(talkLen, l), talkX, talkY + 18,
					0x436985, 0xffffff, 0);
		}
	}

	/**
	 * Draws the current talk line in a two-line window and updates ts and te. On a fresh line (ts
	 * and te both 0), the text before the first '|' becomes talkName and ts starts after it. If
	 * the rest fits in two lines, it is drawn and te becomes the line length. Example with talkLen
	 * 11 and a 40-character line whose '|' is at index 2: ts 3 and te 14 show characters 3 to 25.
	 * The next press gives ts 25 and te 36; the remaining 15 characters fit, and te becomes 40.
	 */
	private void drawTalk(Graphics g, String[] str, int nx, int ny, int tx,
			int ty, int tl) {
		int len = str[talkIndex].length();
		int post = 0;
		if (ts == 0 && te == 0) {
			for (int i = 0; i < len; i++) {
				if (str[talkIndex].charAt(i) == '|') {
					post = i;
					talkName = str[talkIndex].substring(0, post);
					ts = post + 1;
					te = ts + tl;
					break;
				}
			}
		}
		// A line without '|' shows its text from character 0 and keeps the previous talkName.
		if (talkName == null) {
			talkName = "";
		}

		// The name is drawn for both dialogue windows (talkLen) and ending windows (overLen).
		if (tl == talkLen) {//角色对话
                        paintStr(g, talkName, nx, ny, 0x436985, 0xffffff, 0);
		} else if (tl == overLen) {//结局
                        paintStr(g, talkName, nx, ny, 0x436985, 0xffffff, 0);
		}

		if ((len - ts > tl) && (len - ts <= (tl << 1))) {
			paintStr(g, str[talkIndex].substring(ts, ts + tl), tx, ty, 0x436985,
					0xffffff, 0);
			paintStr(g, str[talkIndex].substring(ts + tl, len), tx, ty + 20,
					0x436985, 0xffffff, 0);
			te = len;
		} else if (len - ts <= tl) {
			paintStr(g, str[talkIndex].substring(ts, len), tx, ty, 0x436985,
					0xffffff, 0);
			te = len;
		} else {
			paintStr(g, str[talkIndex].substring(ts, te), tx, ty, 0x436985,
					0xffffff, 0);
			paintStr(g, str[talkIndex].substring(te, te + tl), tx, ty + 20,
					0x436985, 0xffffff, 0);
		}
		// Blinking marker at the lower right while text is showing.
		showDH(g, uiImg, 228, 309, 0, 4, runIndex % 2, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);
	}

	/**
	 * Rows are 20 px apart from y 212; the two arrows blink beside row pauseIndex.
	 */
	private void drawPause(Graphics g) {
		drawWindos(g, 134, 200, 106, 120);
		for (int i = 0; i < 5; i++) {

			if (i == 3) {
				if (isMusic) {
					paintStr(g, pauseStr[3], 187, 212 + i * 20, 0x436985,
							0xffffff, Graphics.TOP | Graphics.HCENTER);
				} else {
					paintStr(g, pauseStr[5], 187, 212 + i * 20, 0x436985,
							0xffffff, Graphics.TOP | Graphics.HCENTER);
				}
			} else {
				paintStr(g, pauseStr[i], 187, 212 + i * 20, 0x436985,
						0xffffff, Graphics.TOP | Graphics.HCENTER);
			}
		}
		showDH(g, uiImg, 147, 218 + pauseIndex * 20 + 2, 0, 6, runIndex % 2,gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 227, 218 + pauseIndex * 20 + 2, 0, 5, runIndex % 2, gameData.nDrawPosUi, gameData.npcItemUi, 0);
	}

	/**
	 * Each icon draws its background frame 10, then its symbol. The selected symbol blinks, and so
	 * does the date icon (9) on the booked day. The animated cursor (frame 11) is hidden while the
	 * pause menu or a tip is open. The description is skipped while the work menu is open.
	 */
	private void drawCaiDan(Graphics g, int x, int y) {
		for (int i = 0; i < 10; i++) {
			showDH(g, uiImg, x + (i % 5) * 19, y + (i / 5) * 19, 2, 10, 0,
					gameData.nDrawPosUi, gameData.npcItemUi, 0);
			if (i == select && !isPause && !isTiShi) {
				showDH(g, uiImg, x + (i % 5) * 19, y + (i / 5) * 19, 2, i,
						runIndex % 2, gameData.nDrawPosUi, gameData.npcItemUi, 0);
			} else {
				showDH(g, uiImg, x + (i % 5) * 19, y + (i / 5) * 19, 2, i, 0,
						gameData.nDrawPosUi, gameData.npcItemUi, 0);
			}
			// 约会当天约会图标闪烁
			if (i == 9 && yuehaole) {
				if (nian == yue_nian && yue == yue_yue
						&& ri == yue_ri && zhou == yue_zhou) {
					showDH(g, uiImg, x + (i % 5) * 19, y + (i / 5) * 19, 2, i,
							runIndex % 2, gameData.nDrawPosUi, gameData.npcItemUi, 0);
				}
			}
		}
		if (!isPause && !isTiShi) {
			showDH(g, uiImg, tubiaoX + (select % 5) * 19, tubiaoY
					+ (select / 5) * 19, 2, 11, runIndex % 6, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		}

		if (!isWork) {
			drawShuoMing(g, keyStr, select);
		}
	}

	/**
	 * Runs one study or rest activity over about 20 frames. While cgsb is 0, the activity
	 * animation plays for 10 frames; then cgsb is rolled from 1 to 100 and jjNL is filled. The
	 * result frame shows the deltas for 10 more frames before they are applied. Both counters stop
	 * while the pause menu is open.
	 */
	private void drawXueXi(Graphics g, int na) {//学习、休息等增减属性
		if (na >= 6) {
			isAuto = false;
			bgIndex = 0;//换主背景
			return;
		}
		if (cgsb == 0) {
			showDH(g, uiImg, 120, 160, na + 6, 0, pst % 2, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			if (!isPause) {
				if (pst < 10) {
					pst++;
				} else {
					// 这里判断是成功还是失败，疲劳越高越容易失败
					cgsb = randomNum(1, 100);

					// Activities 0 to 4 succeed when the roll is at most 100 minus fatigue; with
					// fatigue 30, rolls 1 to 70 succeed. Rest (5) succeeds on rolls 1 to 70
					// regardless of fatigue.
					switch (na) {
					case 0: {
						if (cgsb <= 100 - hero[5][0]) {
							// Success adds 4 to 8 to the trained stat and 6 fatigue. Failure adds
							// only 1 or 2 and 8 fatigue, and the opposing stat drops further.
							jjNL[0] = randomNum(4, 8);
							jjNL[1] = 0;
							jjNL[2] = 0;
							jjNL[3] = randomNum(-2, 0);
							jjNL[4] = randomNum(0, 2);
							jjNL[5] = 6;
							iscgsb = true;
						} else {
							jjNL[0] = randomNum(1, 2);
							jjNL[1] = 0;
							jjNL[2] = 0;
							jjNL[3] = randomNum(-4, -2);
							jjNL[4] = 0;
							jjNL[5] = 8;
							iscgsb = false;
						}
					}
						break;

					case 1: {
						if (cgsb <= 100 - hero[5][0]) {
							jjNL[0] = 0;
							jjNL[1] = randomNum(4, 8);
							jjNL[2] = randomNum(-2, 0);
							jjNL[3] = 0;
							jjNL[4] = randomNum(0, 2);
							jjNL[5] = 6;
							iscgsb = true;
						} else {
							jjNL[0] = 0;
							jjNL[1] = randomNum(1, 2);
							jjNL[2] = randomNum(-4, -2);
							jjNL[3] = 0;
							jjNL[4] = 0;
							jjNL[5] = 8;
							iscgsb = false;
						}
					}
						break;

					case 2: {
						if (cgsb <= 100 - hero[5][0]) {
							jjNL[0] = 0;
							jjNL[1] = randomNum(-2, 0);
							jjNL[2] = randomNum(4, 8);
							jjNL[3] = 0;
							jjNL[4] = randomNum(0, 2);
							jjNL[5] = 6;
							iscgsb = true;
						} else {
							jjNL[0] = 0;
							jjNL[1] = randomNum(-4, -2);
							jjNL[2] = randomNum(1, 2);
							jjNL[3] = 0;
							jjNL[4] = 0;
							jjNL[5] = 8;
							iscgsb = false;
						}
					}
						break;

					case 3: {
						if (cgsb <= 100 - hero[5][0]) {
							jjNL[0] = randomNum(-2, 0);
							jjNL[1] = 0;
							jjNL[2] = 0;
							jjNL[3] = randomNum(4, 8);
							jjNL[4] = randomNum(0, 2);
							jjNL[5] = 6;
							iscgsb = true;
						} else {
							jjNL[0] = randomNum(-4, -2);
							jjNL[1] = 0;
							jjNL[2] = 0;
							jjNL[3] = randomNum(1, 2);
							jjNL[4] = 0;
							jjNL[5] = 8;
							iscgsb = false;
						}
					}
						break;

					case 4: {
						if (cgsb <= 100 - hero[5][0]) {
							jjNL[0] = 0;
							jjNL[1] = 0;
							jjNL[2] = randomNum(-2, 0);
							jjNL[3] = 0;
							jjNL[4] = randomNum(8, 12);
							jjNL[5] = 6;
							iscgsb = true;
						} else {
							jjNL[0] = 0;
							jjNL[1] = 0;
							jjNL[2] = randomNum(-4, -2);
							jjNL[3] = 0;
							jjNL[4] = randomNum(1, 3);
							jjNL[5] = 8;
							iscgsb = false;
						}
					}
						break;

					case 5: {
						if (cgsb <= 70) {
							jjNL[0] = 0;
							jjNL[1] = 0;
							jjNL[2] = 0;
							jjNL[3] = 0;
							jjNL[4] = 0;
							// Rest removes 25 to 30 fatigue on success and 15 to 25 on failure.
							jjNL[5] = randomNum(-30, -25);
							iscgsb = true;
						} else {
							jjNL[0] = 0;
							jjNL[1] = 0;
							jjNL[2] = 0;
							jjNL[3] = 0;
							jjNL[4] = 0;
							jjNL[5] = randomNum(-25, -15);
							iscgsb = false;
						}
					}
						break;
					}
                                    // Reset so the result phase counts its own 10 frames.
                                    pst = 0;
                                }
			}
		} else {
			if (cgsb > 0 && iscgsb) {//成功
				showDH(g, uiImg, 120, 160, na + 6, 1, 0, gameData.nDrawPosUi,
						gameData.npcItemUi, 0);

				drawNengliJiaJian(g, jjNL);//显示属性增减

				if (!isPause) {
					if (pst < 10) {
						pst++;
					} else {
						cgsb = 0;
						pst = 0;
						// Applies the deltas, doubled while dbGame[3] is on. Stats are clamped to
						// 0 to 999 and fatigue to 0 to 100; fatigue 96 plus 8 stays at 100.
						for (int i = 0; i < 6; i++) {
							// dbGame[3]开启时增减加倍
							if (GameMIDlet.dbGame[3]) {
								hero[i][0] += jjNL[i] * 2;
							} else {
								hero[i][0] += jjNL[i];
							}
							if (i != 5) {
								if (hero[i][0] > 999) {
									hero[i][0] = 999;
								}
								if (hero[i][0] < 0) {
									hero[i][0] = 0;
								}
							} else {
								if (hero[i][0] > 100) {
									hero[i][0] = 100;
								}
								if (hero[i][0] < 0) {
									hero[i][0] = 0;
								}
							}
						}

						// Then favour changes, the day advances and a girl may be met. oneDay can
						// unload ST_RUN for the ending, and isRenShiMM handles that by checking
						// hero for null.
						MM(jjNL);
						// 一天后返回
						oneDay();
						isAuto = false;
						bgIndex = 0;

						isRenShiMM();
					}
                                    }
			} else if (cgsb > 0 && !iscgsb) {//失败
				// Failure shows frame 2 instead of frame 1; the rest mirrors the success branch.
				showDH(g, uiImg, 120, 160, na + 6, 2, 0, gameData.nDrawPosUi,
						gameData.npcItemUi, 0);

				drawNengliJiaJian(g, jjNL);

				if (!isPause) {
					if (pst < 10) {
						pst++;
					} else {
						cgsb = 0;
						pst = 0;
						for (int i = 0; i < 6; i++) {
							// dbGame[3]开启时增减加倍
							if (GameMIDlet.dbGame[3]) {
								hero[i][0] += jjNL[i] * 2;
							} else {
								hero[i][0] += jjNL[i];
							}
							if (i != 5) {
								if (hero[i][0] > 999) {
									hero[i][0] = 999;
								}
								if (hero[i][0] < 0) {
									hero[i][0] = 0;
								}
							} else {
								if (hero[i][0] > 100) {
									hero[i][0] = 100;
								}
								if (hero[i][0] < 0) {
									hero[i][0] = 0;
								}
							}
						}

						MM(jjNL);
						// 一天后返回
						oneDay();
						isAuto = false;
						bgIndex = 0;

						isRenShiMM();
					}
                                    }
			}
		}
	}

	// 这里设置电话状态的逻辑
	private void drawDianHua(Graphics g) {
		// Redrawn only while isRePaint is set. The conversation phase does not clear the flag, so
		// it keeps drawing every frame after a key.
		if (isRePaint) {
			drawWindos(g, 0, 0, 240, 320);
			if (!RingRing) {
				if (renshiGirl[girlIndex]) {
					paintStr(g, girlStr[girlIndex][0], 15, 18, 0x436985,
							0xffffff, 0);
					showDH(g, mmImg, 120, 260, girlIndex, 0, 0, gameData.nDrawPosMM,
							gameData.npcItemMM, 0);
					drawYESandNO(g, uiStr, 2, 1);
				} else {
					paintStr(g, "？？？", 15, 18, 0x436985, 0xffffff, 0);
					paintStr(g, "暂", 120, 70, 0x436985, 0xffffff, Graphics.TOP| Graphics.HCENTER);
					paintStr(g, "无", 120, 130, 0x436985, 0xffffff,
							Graphics.TOP | Graphics.HCENTER);
					drawYESandNO(g, uiStr, -1, 1);
				}
				paintStr(g, "<< " + logo + "/" + logoEnd + " >>", 120, 310,
						0x000000, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
				isRePaint = false;
			} else {
				if (RingRingSet == 1) {
					// 选择约会时间
					drawWindos(g, 55, 120, 130, 85);
					paintStr(g, "约会时间", 120, 133, 0x436985, 0xffffff,
							Graphics.TOP | Graphics.HCENTER);
					paintStr(g, "星期六", 120, 157, 0x436985, 0xffffff,
							Graphics.TOP | Graphics.HCENTER);
					paintStr(g, "星期天", 120, 175, 0x436985, 0xffffff,
							Graphics.TOP | Graphics.HCENTER);
					// 箭头XY
					showDH(g, uiImg, RingX, RingY + 2, 0, 6, 0, gameData.nDrawPosUi,
							gameData.npcItemUi, 0);
					drawYESandNO(g, uiStr, 0, 1);
					isRePaint = false;
				} else if (RingRingSet == 2) {
					// 显示地点列表
					drawWindos(g, 20, 20, 200, 200);
					paintStr(g, "约会地点", 120, 31, 0x436985, 0xffffff,
							Graphics.TOP | Graphics.HCENTER);

					// The left column lists places 1 to 7 at x 40 and the right column places 8 to
					// 14 at x 145. Closed seasonal places are drawn grey.
					for (int i = 1; i <= 14; i++) {
						if (i >= 1 && i <= 7) {
							paintStr(g, bgStr[i][0], 40, 30 + (i - 1) * 20 + 20, 0x436985, 0xffffff, 0);
						} else if (i >= 8 && i <= 14) {
							if (i == 13 && (yue != 7 && yue != 8 && yue != 9)) {
								paintStr(g, bgStr[i][0], 145, 50 + (i - 7 - 1) * 20, 0x436985, 0xbbbbbb, 0);
							} else if (i == 14 && (yue != 12 && yue != 1 && yue != 2)) {
								paintStr(g, bgStr[i][0], 145, 50 + (i - 7 - 1) * 20, 0x436985, 0xbbbbbb, 0);
							} else {
								paintStr(g, bgStr[i][0], 145, 50 + (i - 7 - 1) * 20, 0x436985, 0xffffff, 0);
							}
						}
					}
					if (yueDiDian == 13) {
						paintStr(g, "花费:" + bgStr[yueDiDian][1] + "(7~9)", 120, 190, 0x436985, 0xffffff, Graphics.TOP | Graphics.HCENTER);
					} else if (yueDiDian == 14) {
						paintStr(g, "花费:" + bgStr[yueDiDian][1] + "(12~2)", 120, 190, 0x436985, 0xffffff, Graphics.TOP | Graphics.HCENTER);
					} else {
						paintStr(g, "花费:" + bgStr[yueDiDian][1], 120, 190, 0x436985, 0xffffff, Graphics.TOP | Graphics.HCENTER);
					}

					// 画箭头
					if (yueDiDian >= 1 && yueDiDian <= 7) {
						// The arrow for the right column shifts 100 px: place 10 is drawn at x 34
						// + 100 = 134, y 55 + 2 * 20 + 2 = 97.
						showDH(g, uiImg, RingX, RingY + (yueDiDian - 1) * 20 + 2, 0, 6, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
					} else if (yueDiDian >= 8 && yueDiDian <= 14) {
						showDH(g, uiImg, RingX + ((yueDiDian - 1) / 7) * 100, RingY + (yueDiDian - 7 - 1) * 20 + 2, 0, 6, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
					}
					isRePaint = false;
				} else if (RingRingSet == 3) {
					paintStr(g, girlStr[girlIndex][0], 15, 18, 0x436985, 0xffffff, 0);
					showDH(g, mmImg, 120, 239, girlIndex, 0, 0, gameData.nDrawPosMM, gameData.npcItemMM, 0);
					showDH(g, uiImg, 120, 320, 1, 1, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
					showDH(g, uiImg, 0, 266, 1, 2, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
					drawTalk(g, talkStr, nameX, nameY, talkX, talkY, talkLen);
				}
			}
		}
	}

	/**
	 * Info page for girlIndex; an unknown girl shows question marks. Field 6 is split, with four
	 * characters beside the label and the rest on the next row.
	 */
	private void drawQingBao(Graphics g) {
		if (isRePaint) {
			drawWindos(g, 0, 0, 240, 320);
			drawYESandNO(g, uiStr, -1, 1);
			paintStr(g, "<< " + logo + "/" + logoEnd + " >>", 120, 310,
					0x000000, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
			for (int i = 0; i < 7; i++) {
				paintStr(g, qbStr[i], 12, 20 + i * 20, 0x436985, 0xffffff, 0);
				if (renshiGirl[girlIndex]) {
					switch (i) {
					case 0:case 1:case 2:case 3:case 4:
						showDH(g, mmImg, 180, 120, girlIndex, 0, 0, gameData.nDrawPosMM_Qingbao, gameData.npcItemMM, 0);
						break;
					}

					// 显示出来的文字
					if (i == 6) {
						// 分两行显示
						paintStr(g, girlStr[girlIndex][i].substring(0, 4), 147, 20 + i * 20, 0x436985, 0xffffff, 0);
						paintStr(g, girlStr[girlIndex][i].substring(4, (girlStr[girlIndex][i].length())), 12, 20 + (i + 1) * 20, 0x436985, 0xffffff, 0);
					} else {
						paintStr(g, girlStr[girlIndex][i], 57, 20 + i * 20,
								0x436985, 0xffffff, 0);
					}
				} else {
					paintStr(g, "暂", 190, 30, 0x436985, 0xffffff, Graphics.TOP| Graphics.HCENTER);
					paintStr(g, "无", 190, 90, 0x436985, 0xffffff,Graphics.TOP | Graphics.HCENTER);

					if (i == 6) {
						paintStr(g, "？", 147, 20 + i * 20, 0x436985, 0xffffff, 0);
					} else {
						paintStr(g, "？", 57, 20 + i * 20, 0x436985, 0xffffff, 0);
					}
				}
			}
			isRePaint = false;
		}
	}

	/**
	 * Description mode shows 12 lines from smIndex. Menu mode greys jobs 2 and 3 until girls 1 and
	 * 3 are known.
	 */
	private void drawWork(Graphics g) {
		if (isRePaint) {
			if (isShuoMing) {
				drawWindos(g, 0, 0, 240, 320);
				drawYESandNO(g, uiStr, 3, 1);
				for (int i = smIndex; i < smIndex + 12; i++) {
					if (i < smStr.length) {
						paintStr(g, smStr[i], 120, 20 + (i - smIndex) * 20,
								0x436985, 0xffffff, Graphics.TOP
										| Graphics.HCENTER);
					}
				}

			} else {
				drawWindos(g, 130, 44, 110, 97);
				// 菜单
				for (int i = 0; i < workStr.length; i++) {
					if (i == 1 && !renshiGirl[1]) {
						paintStr(g, workStr[i][0], 185, 54 + i * 20, 0x436985,
								0xbbbbbb, Graphics.TOP | Graphics.HCENTER);
					} else if (i == 2 && !renshiGirl[3]) {
						paintStr(g, workStr[i][0], 185, 54 + i * 20, 0x436985,
								0xbbbbbb, Graphics.TOP | Graphics.HCENTER);
					} else {
						paintStr(g, workStr[i][0], 185, 54 + i * 20, 0x436985,
								0xffffff, Graphics.TOP | Graphics.HCENTER);
					}
				}
				// 左右箭头
				showDH(g, uiImg, 145, 54 + workIndex * 20 + 7, 0, 6, 0,
						gameData.nDrawPosUi, gameData.npcItemUi, 0);
				showDH(g, uiImg, 225, 54 + workIndex * 20 + 7, 0, 5, 0,
						gameData.nDrawPosUi, gameData.npcItemUi, 0);

				// 说明摆放
				drawShuoMing(g, workStr, workIndex);
			}
			isRePaint = false;
		}
	}

	/**
	 * Draws a stat as three zero-padded digits 9 px apart: 7 shows 0 0 7, 45 shows 0 4 5, 230
	 * shows 2 3 0. Stats are clamped to 999 elsewhere, so three digits are enough.
	 */
	private void drawNengLi(Graphics g, int nl, int x, int y) {
		if (nl > 99) {
			int temp = nl % 100;
			showDH(g, uiImg, x, y, 3, nl / 100, 0, gameData.nDrawPosUi, gameData.npcItemUi,
					0);
			showDH(g, uiImg, x + 9, y, 3, temp / 10, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, x + 18, y, 3, temp % 10, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		} else if (nl > 9) {
			showDH(g, uiImg, x, y, 3, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
			showDH(g, uiImg, x + 9, y, 3, nl / 10, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, x + 18, y, 3, nl % 10, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		} else {
			showDH(g, uiImg, x, y, 3, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
			showDH(g, uiImg, x + 9, y, 3, 0, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, x + 18, y, 3, nl % 10, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		}
	}

	/**
	 * Shows each non-zero delta 8 px above its stat. A sign glyph comes first (frame 10, part 0
	 * for plus and part 1 for minus), then one or two digits at +6 and +11.
	 */
	private void drawNengliJiaJian(Graphics g, int[] num) {
		for (int i = 0; i < 6; i++) {
			if (num[i] != 0) {
				if (num[i] > 0) {
					// 加+
					if (num[i] > 9) {
						showDH(g, uiImg, hero[i][1], hero[i][2] - 8, 5, 10, 0,
								gameData.nDrawPosUi, gameData.npcItemUi, 0);
						showDH(g, uiImg, hero[i][1] + 6, hero[i][2] - 8, 5,
								num[i] / 10, 0, gameData.nDrawPosUi,
								gameData.npcItemUi, 0);
						showDH(g, uiImg, hero[i][1] + 11, hero[i][2] - 8, 5,
								num[i] % 10, 0, gameData.nDrawPosUi,
								gameData.npcItemUi, 0);
					} else {
						showDH(g, uiImg, hero[i][1], hero[i][2] - 8, 5, 10, 0,
								gameData.nDrawPosUi, gameData.npcItemUi, 0);
						showDH(g, uiImg, hero[i][1] + 6, hero[i][2] - 8, 5,
								num[i], 0, gameData.nDrawPosUi,
								gameData.npcItemUi, 0);
					}
				} else if (num[i] < 0) {
					// 加-
					if (num[i] < -9) {
						showDH(g, uiImg, hero[i][1], hero[i][2] - 8, 5, 10, 1,
								gameData.nDrawPosUi, gameData.npcItemUi, 0);
						showDH(g, uiImg, hero[i][1] + 6, hero[i][2] - 8, 5,
								Math.abs(num[i]) / 10, 1, gameData.nDrawPosUi,
								gameData.npcItemUi, 0);
						showDH(g, uiImg, hero[i][1] + 11, hero[i][2] - 8, 5,
								Math.abs(num[i]) % 10, 1, gameData.nDrawPosUi,
								gameData.npcItemUi, 0);
					} else {
						showDH(g, uiImg, hero[i][1], hero[i][2] - 8, 5, 10, 1,
								gameData.nDrawPosUi, gameData.npcItemUi, 0);
						showDH(g, uiImg, hero[i][1] + 6, hero[i][2] - 8, 5,
								Math.abs(num[i]), 1, gameData.nDrawPosUi,
								gameData.npcItemUi, 0);
					}
				}
			}
		}
	}

	/**
	 * Right-aligned: digits are drawn from the lowest, each 8 px further left. 300 drawn at x 240
	 * puts 0 at 232, 0 at 224 and 3 at 216.
	 */
	private void drawGold(Graphics g, int num, int x, int y) {
		String s = String.valueOf(num);
		int len = s.length();
		for (int i = 0; i < len; i++) {
			x -= 8;
			showDH(g, uiImg, x, y - 9, 3, num % 10, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			num /= 10;
		}
	}

	/**
	 * Year, month and day as two-digit numbers at x 0, 15 and 30 on y 46, then the weekday glyph
	 * week - 1 at x 47.
	 */
	private void drawRiQI(Graphics g, int year, int month, int day, int week) {
		if (year > 9) {
			showDH(g, uiImg, 0, 46, 4, 0, year / 10, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, 6, 46, 4, 0, year % 10, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		} else {
			showDH(g, uiImg, 0, 46, 4, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
			showDH(g, uiImg, 6, 46, 4, 0, year, gameData.nDrawPosUi, gameData.npcItemUi,
					0);

		}
		if (month > 9) {
			showDH(g, uiImg, 15, 46, 4, 0, month / 10, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, 21, 46, 4, 0, month % 10, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);

		} else {
			showDH(g, uiImg, 15, 46, 4, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);

			showDH(g, uiImg, 21, 46, 4, 0, month, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		}
		if (day > 9) {
			showDH(g, uiImg, 30, 46, 4, 0, day / 10, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, 36, 46, 4, 0, day % 10, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		} else {
			showDH(g, uiImg, 30, 46, 4, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
			showDH(g, uiImg, 36, 46, 4, 0, day, gameData.nDrawPosUi, gameData.npcItemUi,
					0);
		}
		showDH(g, uiImg, 47, 46, 4, 1, week - 1, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);
	}

	/**********************************************************************/

	public void oneDay() {//过一天
		// Advances one day: weekday 1 to 7, fixed month lengths with 28 days in February, and the
		// year when the month passes 12. It also counts down xfRi, marks a missed date and starts
		// the ending on year 4, month 6, day 30.
		zhou++;
		if (zhou > 7) {
			zhou = 1;
		}
		ri++;
		// When the xfRi countdown reaches zero, dbGame[3] is cleared, ending its doubled gains and
		// zeroed fatigue.
		xfRi--;
		if (xfRi <= 0) {
			GameMIDlet.dbGame[3] = false;
		}
		// 需要计算日期
		if (yue == 1 || yue == 3 || yue == 5 || yue == 7 || yue == 8
				|| yue == 10 || yue == 12) {
			if (ri > 31) {
				ri = 1;
				yue++;
			}
		} else if (yue == 4 || yue == 6 || yue == 9 || yue == 11) {
			if (ri > 30) {
				ri = 1;
				yue++;
			}
		} else if (yue == 2) {
			if (ri > 28) {
				ri = 1;
				yue++;
			}
		}

		if (yue > 12) {
			yue = 1;
			nian++;
		}
		// 对约会进行判断
		if (yuehaole) {
			// A booked date counts as missed once the current date passes it; the booked day
			// itself is not missed. Missing it costs 10 favour, with no lower limit.
			if (nian > yue_nian) {
				// 爽约
				yueShiJian = 6;
				yueDiDian = 1;
				MM[yueMM] -= 10;
				yuehaole = false;
				tishi = "爽约！好感下降";
				isTiShi = true;
			} else if (nian == yue_nian && yue > yue_yue) {
				// 爽约
				yueShiJian = 6;
				yueDiDian = 1;
				MM[yueMM] -= 10;
				yuehaole = false;
				tishi = "爽约！好感下降";
				isTiShi = true;
			} else if (nian == yue_nian && yue == yue_yue && ri > yue_ri) {
				// 爽约
				yueShiJian = 6;
				yueDiDian = 1;
				MM[yueMM] -= 10;
				yuehaole = false;
				tishi = "爽约！好感下降";
				isTiShi = true;
			}
		}
		// 第4年6月30日游戏结束，进入结局
		if (nian == 4 && yue == 6 && ri == 30) {
			// Game end: the game is unloaded and the ending chosen by favour is loaded.
			isTiShi = false;
			isRePaint = true;
			unRes(ST_RUN);
			loadIndex = 0;
			musicIndex = 1;
			gameState = ST_LOADING;
			gameLoadState = ST_OVER;
		}
	}

	/**
	 * Booked weekday, 6 or 7; y_xingqi[yueShiJian - 6] names it.
	 */
	int yueShiJian;

	/**
	 * Booked place, an index into bgStr; entries 1 to 14 are the date places.
	 */
	int yueDiDian;

	int yueMM;

	/**
	 * Outfit and expression used by the date scene.
	 */
	int yueYF;

	int yueBQ;

	/**
	 * True while a date is booked. It blocks new calls and lets the date icon start a date.
	 */
	boolean yuehaole;

	/**
	 * Books the date cha = yueShiJian - week days ahead, rolling into the next month with a
	 * modulo. Called on Wednesday 29 September for Saturday, cha is 3, the day becomes 32, and 32
	 * % 30 = 2 gives 2 October. A cha of zero or less leaves the booking unchanged; keyDianHua
	 * only reaches this on weekdays 1 to 5.
	 */
	private void setYueHui(int year, int month, int day, int week) {
		int cha = yueShiJian - week;
		if (cha > 0) {
			// 约会只能定在之后的日子
		} else {
			return;
		}

		day += cha;

		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			if (day > 31) {
				day %= 31;
				month++;
			}
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			if (day > 30) {
				day %= 30;
				month++;
			}
		} else if (month == 2) {
			if (day > 28) {
				day %= 28;
				month++;
			}
		}

		if (month > 12) {
			month = 1;
			year++;
		}

		yue_nian = year;
		yue_yue = month;
		yue_ri = day;
		yue_zhou = yueShiJian;
	}

	/**
	 * Booked date: year, month, day and weekday.
	 */
	int yue_nian, yue_yue, yue_ri, yue_zhou;

	// 绘制窗口
	private void drawWindos(Graphics g, int x, int y, int w, int h) {
		// Fills the rectangle, then tiles 32 px border pieces: (w - 64) / 32 + 1 edge pieces per
		// side, which is 6 for w 240. The four corners are drawn last, over the edges.
		g.setColor(0x3e385d);
		g.fillRect(x, y, w, h);

		for (int i = 0; i < (w - 64) / 32 + 1; i++) {
			showDH(g, uiImg, x + 32 + i * 32, y + 0, 0, 0, 2, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, x + 32 + i * 32, y + h - 32, 0, 2, 2,
					gameData.nDrawPosUi, gameData.npcItemUi, 0);
		}
		for (int i = 0; i < (h - 64) / 32 + 1; i++) {
			showDH(g, uiImg, x + 0, y + 32 + i * 32, 0, 1, 0, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
			showDH(g, uiImg, x + w - 32, y + 32 + i * 32, 0, 1, 1,
					gameData.nDrawPosUi, gameData.npcItemUi, 0);
		}

		showDH(g, uiImg, x + 0, y + 0, 0, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi,
				0);
		showDH(g, uiImg, x + w - 32, y + 0, 0, 0, 1, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);

		showDH(g, uiImg, x + 0, y + h - 32, 0, 2, 0, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);
		showDH(g, uiImg, x + w - 32, y + h - 32, 0, 2, 1, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);

	}

	/**
	 * Tip box of 200 x 32 px, centred on x.
	 */
	private void drawTiShi(Graphics g, int x, int y) {
		g.setColor(0x919efc);// 外沿
		g.fillRoundRect(x - 100, y, 200, 32, 5, 5);
		g.setColor(0x3e385d);// 内在
		g.fillRoundRect(x - 100 + 5, y + 5, 190, 22, 5, 5);

		paintStr(g, tishi, x, y + 8, 0x436985, 0xffffff, Graphics.TOP
				| Graphics.HCENTER);
	}

	/**
	 * Draws one digit 0 to 9 centred near (x, y); larger values draw nothing.
	 */
	private void drawShuZi(Graphics g, int x, int y, int num) {
		if (num <= 9) {
			showDH(g, uiImg, x - 3, y - 5, 4, 0, num, gameData.nDrawPosUi,
					gameData.npcItemUi, 0);
		}
	}

	/**************** 打工一：餐厅服务 ********************************/
	// 当前选中的气泡下标、已显示的客人数
	int work1_Index, work1_showKR;

	// 气泡坐标
	int[][] work1_paopao;

	// 客人的集合（0是X，1是Y，2是编号，3为101表示答对）
	int[][] work1_kerenXY;

	/**
	 * Sets up the restaurant job. Eight customers sit two to a table at four tables. Their seats
	 * and numbers are shuffled, which also sets the order in which they appear. Bubbles form two
	 * columns of four, and bubble j is scored against customer number j.
	 */
	private void initWork1() {

		uiImg[12] = loadImage("/image/work/work1-1.png");
		uiImg[13] = loadImage("/image/work/work1-2.png");
		uiImg[14] = loadImage("/image/work/work1-3.png");

		// 桌子的位置集合
		work1_zhuoziXY = new int[4][2];
		// 客人X、Y、编号的集合
		work1_kerenXY = new int[8][4];

		// 气泡坐标
		work1_paopao = new int[8][2];

		// 点选顺序
		work1_sx = new int[8];

		// 每张桌子坐两位客人
		work1_zhuoziXY[0][0] = 80;
		work1_kerenXY[0][0] = 80;
		work1_kerenXY[1][0] = 80;
		work1_zhuoziXY[0][1] = 129;
		work1_kerenXY[0][1] = 129;
		work1_kerenXY[1][1] = 129;

		work1_zhuoziXY[1][0] = 80;
		work1_kerenXY[2][0] = 80;
		work1_kerenXY[3][0] = 80;

		work1_zhuoziXY[1][1] = 176;
		work1_kerenXY[2][1] = 176;
		work1_kerenXY[3][1] = 176;

		work1_zhuoziXY[2][0] = 160;
		work1_kerenXY[4][0] = 160;
		work1_kerenXY[5][0] = 160;

		work1_zhuoziXY[2][1] = 129;
		work1_kerenXY[4][1] = 129;
		work1_kerenXY[5][1] = 129;

		work1_zhuoziXY[3][0] = 160;
		work1_kerenXY[6][0] = 160;
		work1_kerenXY[7][0] = 160;

		work1_zhuoziXY[3][1] = 176;
		work1_kerenXY[6][1] = 176;
		work1_kerenXY[7][1] = 176;

		// 客人编号
		work1_kerenXY[0][2] = 0;
		work1_kerenXY[1][2] = 1;
		work1_kerenXY[2][2] = 2;
		work1_kerenXY[3][2] = 3;
		work1_kerenXY[4][2] = 4;
		work1_kerenXY[5][2] = 5;
		work1_kerenXY[6][2] = 6;
		work1_kerenXY[7][2] = 7;
		int temp[] = new int[3];
		// 随机打乱客人顺序
		for (int i = 0; i < work1_kerenXY.length; i++) {
			// Swaps each entry with a random one, carrying x, y and number together.
			int rrr = randomNum(0, 7);
			temp[0] = work1_kerenXY[i][0];// 0为X
			temp[1] = work1_kerenXY[i][1];// 1为Y
			temp[2] = work1_kerenXY[i][2];// 2为编号
			work1_kerenXY[i][0] = work1_kerenXY[rrr][0];
			work1_kerenXY[i][1] = work1_kerenXY[rrr][1];
			work1_kerenXY[i][2] = work1_kerenXY[rrr][2];
			work1_kerenXY[rrr][0] = temp[0];
			work1_kerenXY[rrr][1] = temp[1];
			work1_kerenXY[rrr][2] = temp[2];
		}

		for (int i = 0; i < work1_paopao.length; i++) {
			// Bubble columns at x 95 and 145, rows 23 px apart from y 105.
			if (i <= 3) {
				work1_paopao[i][0] = 95;
				work1_paopao[i][1] = 55 + i * 23 + 50;
			} else {
				work1_paopao[i][0] = 145;
				work1_paopao[i][1] = 55 + (i - 4) * 23 + 50;
			}
		}

		// 未点选的为-1
		for (int i = 0; i < work1_sx.length; i++) {
			work1_sx[i] = -1;
		}

		work1_Index = 0;
		// 控制客人的出现数量
		work1_showKR = 0;
		// Starts at 1 so the first customer appears nine frames later, at runIndex 10.
		runIndex = 1;
		sx = 0;// 下一次点选保存到的下标

		// 是否已点完所有气泡
		work1_over = false;
		// 是否已确认
		work1_wan = false;
		// 结束等待计数器
		wanCount = 0;
		// 正确个数
		okNum = 0;

		bgIndex = 17;

		// 执行游戏状态
		gs = GA_WORK1;
	}

	/**
	 * Customers appear one every 10 frames. Once work1_showKR reaches 9, the bubbles, the cursor
	 * and the picked order show. After confirmation, each slot is marked right or wrong for 20
	 * frames; then pay and fatigue apply and a day passes.
	 */
	private void drawWork1(Graphics g) {
		if (bgImg[bgIndex] == null) {
			bgImg[bgBackIndex] = null;
			bgImg[bgIndex] = loadImage("/image/bg/bg" + bgIndex + ".png");
			bgBackIndex = bgIndex;
		}
		g.drawImage(bgImg[bgIndex], 0, 44, Graphics.TOP | Graphics.LEFT);
		showDH(g, uiImg, 120, 0, 1, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 120, 320, 1, 1, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		// 状态界面
		showDH(g, uiImg, 0, 266, 1, 2, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);

		// 各项能力
		for (int i = 0; i < 6; i++) {
			drawNengLi(g, hero[i][0], hero[i][1], hero[i][2]);
		}

		// 绘制桌子
		for (int i = 0; i < work1_zhuoziXY.length; i++) {
			showDH(g, uiImg, work1_zhuoziXY[i][0], work1_zhuoziXY[i][1], 12, 1, 0,
					gameData.nDrawPosUi, gameData.npcItemUi, 0);
		}
		showDH(g, uiImg, 120, 160, 12, 0, runIndex % 4, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);

		// 绘制客人
		for (int i = 0; i < work1_showKR; i++) {
			// work1_showKR runs up to 9, so this bound keeps the index within the eight customers.
			if (i < 8) {
				showDH(g, uiImg, work1_kerenXY[i][0], work1_kerenXY[i][1], 12, 2,
						work1_kerenXY[i][2], gameData.nDrawPosUi, gameData.npcItemUi, 0);
			}
		}

		// 客人全部出现后才可以操作气泡
		if (work1_showKR >= 9) {

			// 将气泡显示出来
			for (int i = 0; i < work1_paopao.length; i++) {
				if (i <= 3) {
					showDH(g, uiImg, work1_paopao[i][0], work1_paopao[i][1], 12,
							3, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
				} else {
					showDH(g, uiImg, work1_paopao[i][0], work1_paopao[i][1], 12,
							3, 1, gameData.nDrawPosUi, gameData.npcItemUi, 0);
				}
			}

			if (work1_over) {
				paintStr(g, "就按这个顺序吗", 120, talkY, 0x000000, 0xffffff, Graphics.TOP
						| Graphics.HCENTER);
				drawYESandNO(g, uiStr, 0, 4);
			} else {
				// 显示箭头
				if (work1_Index <= 3) {
					showDH(g, uiImg, work1_paopao[work1_Index][0] + 13,
							work1_paopao[work1_Index][1], 0, 5, 0,
							gameData.nDrawPosUi, gameData.npcItemUi, 0);
				} else {
					showDH(g, uiImg, work1_paopao[work1_Index][0] - 13,
							work1_paopao[work1_Index][1], 0, 6, 0,
							gameData.nDrawPosUi, gameData.npcItemUi, 0);
				}
			}

			// 已确认则显示对错
			if (work1_wan) {
				// Marks are drawn at bubble position i, that is by pick slot, not at the bubble
				// that was picked.
				for (int i = 0; i < work1_kerenXY.length; i++) {
					if (work1_kerenXY[i][3] == 101) {
						showDH(g, uiImg, work1_paopao[i][0], work1_paopao[i][1],
								12, 4, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
					} else {
						showDH(g, uiImg, work1_paopao[i][0], work1_paopao[i][1],
								12, 4, 1, gameData.nDrawPosUi, gameData.npcItemUi, 0);
					}
				}
				if (wanCount < 20) {
					wanCount++;
				} else {
					// 工作结束
					// 空间清除
					uiImg[12] = null;
					uiImg[13] = null;
					uiImg[14] = null;
					// 清除数据
					work1_zhuoziXY = null;
					work1_kerenXY = null;
					work1_paopao = null;
					work1_sx = null;
					// 底部界面

					uiImg[6] = loadImage("/image/ui/c1.png");
					uiImg[7] = loadImage("/image/ui/c2.png");
					uiImg[8] = loadImage("/image/ui/c3.png");
					uiImg[10] = loadImage("/image/ui/c5.png");
					uiImg[11] = loadImage("/image/ui/c6.png");
					musicIndex = 2;

					// Pays 50 per correct slot. Fatigue rises by (8 - okNum) * 2 + 10, from 10
					// with all correct to 26 with none, capped at 100.
					gold += okNum * 50;
					hero[5][0] += (8 - okNum) * 2 + 10;// 疲劳
					if (hero[5][0] > 100) {
						hero[5][0] = 100;
					}
					isWork = false;
					bgIndex = 0;
					// 一天后返回
					oneDay();
					gs = GA_GAME;
				}
			} else {
				for (int i = 0; i < work1_sx.length; i++) {
					// 显示已点选气泡的顺序
					if (work1_sx[i] != -1) {
						drawShuZi(g, work1_paopao[work1_sx[i]][0],
								work1_paopao[work1_sx[i]][1], i + 1);
					}
				}
			}
		} else {
			if (runIndex % 10 == 0) {
				// Increments up to 9, one past the last customer, which enables input.
				if (work1_showKR <= work1_kerenXY.length) {
					work1_showKR++;
				}
			}
		}
	}

	/**
	 * Input works only after all customers are shown. Up and down step through bubbles 0 to 7;
	 * left and right switch column by subtracting or adding 4.
	 */
	private void keyWork1() {
		if (work1_showKR == 9) {

			// 上移
			if (key == KEY_UP || key == KEY_NUM2) {
				if (!work1_over) {
					if (work1_Index > 0) {
						work1_Index--;
					}
				}
				key = 0;
			}
			// 下移
			if (key == KEY_DOWN || key == KEY_NUM8) {
				if (!work1_over) {
					if (work1_Index < 7) {
						work1_Index++;
					}
				}
				key = 0;
			}
			// 切到左列
			if (key == KEY_LEFT || key == KEY_NUM4) {
				if (!work1_over) {
					if (work1_Index >= 4) {
						work1_Index -= 4;
					}
				}
				key = 0;
			}
			// 切到右列
			if (key == KEY_RIGHT || key == KEY_NUM6) {
				if (!work1_over) {
					if (work1_Index <= 3) {
						work1_Index += 4;
					}
				}
				key = 0;
			}

			if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
				if (!work1_over) {
					// The pick is stored first and withdrawn if it repeats an earlier pick, so a
					// bubble counts only once.
					work1_sx[sx] = work1_Index;
					if (sx > 0) {
						for (int i = 0; i < sx; i++) {
							// 重复点选则不记录
							if (work1_sx[sx] == work1_sx[i]) {
								work1_sx[sx] = -1;
								return;
							}
						}
					}
					sx++;
					// 全部点选完毕则等待确认
					boolean isT = false;
					// All eight slots filled sets work1_over; the player then confirms or resets.
					for (int i = 0; i < work1_sx.length; i++) {
						if (work1_sx[i] == -1) {
							isT = false;
							break;
						} else {
							isT = true;
						}
					}
					if (isT) {
						work1_over = true;
					}
				} else {
					// 确认后判断每个气泡是否对应正确的客人
					if (!work1_wan) {
						for (int i = 0; i < 8; i++) {
							// Slot i is correct when the i-th pick is the number of the i-th
							// customer to appear.
							if (work1_sx[i] == work1_kerenXY[i][2]) {
								work1_kerenXY[i][3] = 101;
								okNum++;
							}
						}
						work1_wan = true;
					}
				}
				key = 0;
			}
			if (key == KEY_RSOFTKEY) {
				if (work1_over) {
					// The right soft key after all picks clears them so the order can be chosen
					// again.
					for (int i = 0; i < work1_sx.length; i++) {
						work1_sx[i] = -1;
					}
					work1_Index = 0;
					sx = 0;
					work1_over = false;
				}
				key = 0;
			}
		}
	}

	/**************** 打工二：翻牌配对 ********************************/
	private void initWork2() {
		//===============初始化===============

		uiImg[12] = loadImage("/image/work/work1-1.png");
		// Card matching setup: 40 cards in 5 rows of 8, forming 20 pairs whose faces cycle 0 to 9,
		// so each face is on four cards. Faces are shuffled by swapping each card with a random
		// one, and all faces are shown first.
		uiImg[15] = loadImage("/image/work/work2-1.png");

		//===============数据===============
		int temp = 0;
		// 定义牌的数据
		work2_paiXY = new int[5][8][4];
		// 保存翻开的两张牌
		work2_BJ = new int[2][2];
		// 定义3个生命的集合
		work2_life = new int[3][3];

		//===============初始化===============
		for (int hang = 0; hang < 5; hang++) {
			for (int lie = 0; lie < 8; lie++) {
				// 起点x
				work2_paiXY[hang][lie][0] = 50 + lie * 20;
				// 起点y
				work2_paiXY[hang][lie][1] = 100 + hang * 20;
				// 0表示背面，1表示正在翻转，2表示花色显现，-1表示已消除
				work2_paiXY[hang][lie][2] = 0;
				// 每两张牌一对花色，花色0~9循环
				if (lie % 2 == 0) {
					// Pairs are assigned at even columns: before the shuffle, a card and its right
					// neighbour share face temp.
					work2_paiXY[hang][lie + 1][3] = work2_paiXY[hang][lie][3] = temp;
					if (temp < 9) {
						temp++;
					} else {
						temp = 0;
					}
				}
			}
		}
		// 随机交换花色
		for (int hang = 0; hang < 5; hang++) {
			for (int lie = 0; lie < 8; lie++) {
				int rrrH = randomNum(0, 4);
				int rrrL = randomNum(0, 7);
				int temp2 = work2_paiXY[hang][lie][3];
				work2_paiXY[hang][lie][3] = work2_paiXY[rrrH][rrrL][3];
				work2_paiXY[rrrH][rrrL][3] = temp2;
			}
		}

		// 生命坐标
		work2_life[0][0] = 100;
		work2_life[1][0] = 120;
		work2_life[2][0] = 140;
		// Three life icons at x 100, 120 and 140 on y 285; counter 0 means the life is intact.
		work2_life[0][1] = work2_life[1][1] = work2_life[2][1] = 285;
		work2_life[0][2] = work2_life[1][2] = work2_life[2][2] = 0;

		// 选择框初始化
		work2_IndexH = 0;
		work2_IndexL = 0;
		// 开始时先显示所有牌面
		work2_Start = true;

		// 是否可以操作
		work2_CZ = false;

		// 当前生命下标
		life = 2;

		bj = 0;
		work2_bjTime = 0;
		isHZ = false;

		// 是否全部消除
		isWan = false;

		// 正确个数
		okNum = 0;
		// 结束等待计数器
		wanCount = 0;

		bgIndex = 0;

		// 执行游戏状态
		gs = GA_WORK2;
	}

	/**
	 * Each frame: faces are previewed for 80 frames, then the board and cursor are drawn, the flip
	 * animation advances, lives are lost and the end checks run. Card state 0 is face down, 1
	 * turning, 2 face up and -1 removed.
	 */
	private void drawWork2(Graphics g) {
		if (bgImg[bgIndex] == null) {
			bgImg[bgBackIndex] = null;
			bgImg[bgIndex] = loadImage("/image/bg/bg" + bgIndex + ".png");
			bgBackIndex = bgIndex;
		}
		g.drawImage(bgImg[bgIndex], 0, 44, Graphics.TOP | Graphics.LEFT);
		showDH(g, uiImg, 120, 0, 1, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 120, 320, 1, 1, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		// 状态界面
		showDH(g, uiImg, 0, 266, 1, 2, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		// 各项能力
		for (int i = 0; i < 6; i++) {
			drawNengLi(g, hero[i][0], hero[i][1], hero[i][2]);
		}

		// 绘制生命，失去时闪烁
		for (int i = 0; i < 3; i++) {
			showDH(g, uiImg, work2_life[i][0], work2_life[i][1], 13, 2, 0,
					gameData.nDrawPosUi, gameData.npcItemUi, 0);
			if (work2_life[i][2] != -1) {
				if (work2_life[i][2] % 2 == 0) {
					showDH(g, uiImg, work2_life[i][0], work2_life[i][1], 13, 2,
							1, gameData.nDrawPosUi, gameData.npcItemUi, 0);
				}
			}
		}

		if (work2_Start) {
			// 先显示所有牌面一段时间
			for (int hang = 0; hang < 5; hang++) {
				for (int lie = 0; lie < 8; lie++) {
					showDH(g, uiImg, work2_paiXY[hang][lie][0],
							work2_paiXY[hang][lie][1], 13, 0, 2, gameData.nDrawPosUi,
							gameData.npcItemUi, 0);
					showDH(g, uiImg, work2_paiXY[hang][lie][0],
							work2_paiXY[hang][lie][1], 13, 1,
							work2_paiXY[hang][lie][3], gameData.nDrawPosUi,
							gameData.npcItemUi, 0);
				}
			}
			// 80 frames, about 8 s of preview.
			if (work2_bjTime < 80) {
				work2_bjTime++;
			} else {
				// 时间到
				work2_bjTime = 0;
				// 可以操作了
				work2_CZ = true;
				work2_Start = false;
			}

		} else {

			if (life != -1 && (!isWan)) {
				for (int hang = 0; hang < 5; hang++) {
					for (int lie = 0; lie < 8; lie++) {
						// 已消除的不显示
						if (work2_paiXY[hang][lie][2] != -1) {
							showDH(g, uiImg, work2_paiXY[hang][lie][0],
									work2_paiXY[hang][lie][1], 13, 0,
									work2_paiXY[hang][lie][2], gameData.nDrawPosUi,
									gameData.npcItemUi, 0);

							// 显示花色
							if (work2_paiXY[hang][lie][2] == 2) {
								showDH(g, uiImg, work2_paiXY[hang][lie][0],
										work2_paiXY[hang][lie][1], 13, 1,
										work2_paiXY[hang][lie][3], gameData.nDrawPosUi,
										gameData.npcItemUi, 0);
							}
						}
					}
				}

				if (work2_CZ) {
					// 画选中框
					showDH(g, uiImg,
							work2_paiXY[work2_IndexH][work2_IndexL][0],
							work2_paiXY[work2_IndexH][work2_IndexL][1], 2, 11,
							runIndex % 6, gameData.nDrawPosUi, gameData.npcItemUi, 0);
				}

			}

			// 翻牌动画
			if (bj == 1) {
				// The first card turns one state per frame, then input resumes for the second
				// pick.
				if (work2_paiXY[work2_BJ[0][0]][work2_BJ[0][1]][2] < 2) {
					work2_paiXY[work2_BJ[0][0]][work2_BJ[0][1]][2]++;
				} else {
					work2_CZ = true;
				}
			} else if (bj == 2) {
				if (!isHZ) {
					if (work2_paiXY[work2_BJ[1][0]][work2_BJ[1][1]][2] < 2) {
						work2_paiXY[work2_BJ[1][0]][work2_BJ[1][1]][2]++;
					} else {
						// Both cards stay face up for 6 frames before their faces are compared.
						if (work2_bjTime < 6) {
							work2_bjTime++;
						} else {
							if (work2_paiXY[work2_BJ[0][0]][work2_BJ[0][1]][3] == work2_paiXY[work2_BJ[1][0]][work2_BJ[1][1]][3]) {
								// 相等消失
								work2_paiXY[work2_BJ[1][0]][work2_BJ[1][1]][2] = -1;
								work2_paiXY[work2_BJ[0][0]][work2_BJ[0][1]][2] = -1;
								bj = 0;
								work2_bjTime = 0;
								okNum++;
								work2_CZ = true;
							} else {
								// 不等则失去一个生命
								work2_life[life][2]++;
								// A mismatch starts the current life blinking and turns both cards
								// back.
								work2_bjTime = 0;
								isHZ = true;
							}
						}
					}
				} else {
					// Both cards turn back together, one state per frame.
					if (work2_paiXY[work2_BJ[0][0]][work2_BJ[0][1]][2] > 0) {
						work2_paiXY[work2_BJ[0][0]][work2_BJ[0][1]][2]--;
						work2_paiXY[work2_BJ[1][0]][work2_BJ[1][1]][2]--;
					} else {
						// 恢复0
						work2_paiXY[work2_BJ[1][0]][work2_BJ[1][1]][2] = work2_paiXY[work2_BJ[0][0]][work2_BJ[0][1]][2] = 0;
						bj = 0;
						work2_CZ = true;
						isHZ = false;
					}
				}
			}

			if (life != -1) {
				// A losing life counts from 1 to 10, with its icon blinking on even values. Then
				// the life is gone and the next lower index becomes current.
				if (work2_life[life][2] > 0) {
					if (work2_life[life][2] < 10) {
						work2_life[life][2]++;
					} else {
						work2_life[life][2] = -1;
						life--;
						if (life == -1) {
							work2_CZ = false;
						}
					}
				} else {
					// 判断是否全部消除
					boolean bool = false;
					// The board check returns from the method as soon as any card remains,
					// skipping the rest of the frame. Only an empty board reaches isWan.
					for (int hang = 0; hang < 5; hang++) {
						for (int lie = 0; lie < 8; lie++) {
							if (work2_paiXY[hang][lie][2] != -1) {
								bool = false;
								return;
							} else {
								bool = true;
							}
						}
					}
					if (bool) {
						isWan = true;
						work2_CZ = false;
					}
				}
			} else {
				// 生命用完
				if (life == -1) {

					// With no lives left, frame 2 of group 9 shows for 20 frames; then the job
					// ends with the same pay rules as a win.
					if (wanCount < 20) {
						wanCount++;
						showDH(g, uiImg, 120, 160, 9, 2, 0, gameData.nDrawPosUi,
								gameData.npcItemUi, 0);
					} else {
						// 工作结束
						// 空间清除
						uiImg[12] = null;
						uiImg[15] = null;
						// 清除数据
						work2_paiXY = null;
						work2_BJ = null;
						work2_life = null;

						// 底部界面

						uiImg[6] = loadImage("/image/ui/c1.png");
						uiImg[7] = loadImage("/image/ui/c2.png");
						uiImg[8] = loadImage("/image/ui/c3.png");
						uiImg[10] = loadImage("/image/ui/c5.png");
						uiImg[11] = loadImage("/image/ui/c6.png");

						musicIndex = 2;

						// 工作奖励
						gold += okNum * 30;
						// Pays 30 per pair. Fatigue rises by (20 - okNum) * 2 + 10: 10 with all 20
						// pairs, 30 with 10 pairs.
						hero[5][0] += (20 - okNum) * 2 + 10;// 疲劳
						if (hero[5][0] > 100) {
							hero[5][0] = 100;
						}
						isWork = false;
						bgIndex = 0;
						// 一天后返回
						oneDay();
						gs = GA_GAME;
					}
				}
			}

			if (isWan) {
				if (wanCount < 20) {
					wanCount++;
					showDH(g, uiImg, 120, 160, 9, 1, 0, gameData.nDrawPosUi,
							gameData.npcItemUi, 0);
				} else {
					// 工作结束
					// 空间清除
					uiImg[12] = null;
					uiImg[15] = null;
					// 清除数据
					work2_paiXY = null;
					work2_BJ = null;
					work2_life = null;

					// 底部界面

					uiImg[6] = loadImage("/image/ui/c1.png");
					uiImg[7] = loadImage("/image/ui/c2.png");
					uiImg[8] = loadImage("/image/ui/c3.png");
					uiImg[10] = loadImage("/image/ui/c5.png");
					uiImg[11] = loadImage("/image/ui/c6.png");

					musicIndex = 2;

					// 工作奖励
					gold += okNum * 30;
					hero[5][0] += (20 - okNum) * 2 + 10;// 疲劳
					if (hero[5][0] > 100) {
						hero[5][0] = 100;
					}
					isWork = false;
					bgIndex = 0;
					// 一天后返回
					oneDay();
					gs = GA_GAME;
				}
			}

		}
	}

	// 两张牌不同，正在翻回
	boolean isHZ;

	// 是否可以操作
	boolean work2_CZ;

	// 是否完成，也就是全部消除
	boolean isWan;

	/**
	 * Adds the jjNL deltas to the stats with the same clamps drawXueXi uses.
	 */
	private void addHeroDate(int[] date) {
		for (int i = 0; i < 6; i++) {
			hero[i][0] += jjNL[i];
			if (i != 5) {
				if (hero[i][0] > 999) {
					hero[i][0] = 999;
				}
				if (hero[i][0] < 0) {
					hero[i][0] = 0;
				}
			} else {
				if (hero[i][0] > 100) {
					hero[i][0] = 100;
				}
				if (hero[i][0] < 0) {
					hero[i][0] = 0;
				}
			}
		}
	}

	boolean work2_Start;

	/**
	 * Moves the cursor within the 5 x 8 grid. Arrows are not cleared, so a held arrow moves one
	 * card per frame. A confirm key turns a face-down card and locks input until the animation
	 * re-enables it.
	 */
	private void keyWork2() {

		if (work2_CZ) {

			// 上,下,左,右
			if (key == KEY_UP || key == KEY_NUM2) {
				if (work2_IndexH > 0) {
					work2_IndexH--;
				}
			}
			if (key == KEY_DOWN || key == KEY_NUM8) {
				if (work2_IndexH < 4) {
					work2_IndexH++;
				}
			}
			if (key == KEY_LEFT || key == KEY_NUM4) {
				if (work2_IndexL > 0) {
					work2_IndexL--;
				}
			}
			if (key == KEY_RIGHT || key == KEY_NUM6) {
				if (work2_IndexL < 7) {
					work2_IndexL++;
				}
			}

			if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
				// 选定
				if (work2_paiXY[work2_IndexH][work2_IndexL][2] == 0) {
					work2_BJ[bj][0] = work2_IndexH;
					work2_BJ[bj][1] = work2_IndexL;
					bj++;
					// 翻牌时禁止操作
					work2_CZ = false;
				}
				key = 0;
			}
		}
	}

	/**************** 打工三：酒吧吧员 ********************************/

	private void initWork3() {
		//===============初始化===============

		uiImg[16] = loadImage("/image/work/work3-1.png");
		// Bar job: three rounds, each with a customer at a random x and a glass starting at x 27.
		uiImg[17] = loadImage("/image/work/work3-2.png");
		uiImg[18] = loadImage("/image/work/work3-3.png");
		uiImg[19] = loadImage("/image/work/work3-4.png");

		//===============数据===============
		// 客人的随机位置和形象
		work3_yiX = randomNum(60, 200);
		// Customer sprite 0 to 3.
		work3_KR = randomNum(0, 3);

		// 杯子的位置、目标位置和动作
		work3_beiX = 27;
		work3_beiXE = 0;
		work3_beiDZ = 0;
		// 力度
		work3_li = 0;
		// 每帧移动量
		work3_px = -1;
		// 力度上涨或下跌
		work3_bs = true;
		// 是否已推出杯子
		work3_isBegin = false;

		// 第几杯
		life = 1;

		// 结束等待计数器
		wanCount = 0;

		// 正确个数
		okNum = 0;

		bgIndex = 16;

		// 执行游戏状态
		gs = GA_WORK3;
	}

	boolean work3_bs;

	boolean work3_isBegin;

	/**
	 * Before a throw, the power rises and falls between 0 and 27, one step per frame. After a
	 * throw, the glass slides a tenth of the remaining distance each frame and stops when that
	 * step rounds down to 0.
	 */
	private void drawWork3(Graphics g) {
		if (bgImg[bgIndex] == null) {
			bgImg[bgBackIndex] = null;
			bgImg[bgIndex] = loadImage("/image/bg/bg" + bgIndex + ".png");
			bgBackIndex = bgIndex;
		}
		g.drawImage(bgImg[bgIndex], 0, 44, Graphics.TOP | Graphics.LEFT);
		showDH(g, uiImg, 120, 0, 1, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 120, 320, 1, 1, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		// 状态界面
		showDH(g, uiImg, 0, 266, 1, 2, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		// 各项能力
		for (int i = 0; i < 6; i++) {
			drawNengLi(g, hero[i][0], hero[i][1], hero[i][2]);
		}

		showDH(g, uiImg, 20, 191, 14, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		// 杯子
		showDH(g, uiImg, work3_beiX, 206, 14, 1, work3_beiDZ, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);
		// 客人
		showDH(g, uiImg, work3_yiX, 224, 14, 3, work3_KR, gameData.nDrawPosUi,
				gameData.npcItemUi, 0);

		// 力度条
		g.setColor(0x331d08);// 外沿
		g.drawRect(10, 119, 28, 5);
		g.setColor(0xee0000);// 内在
		g.fillRect(11, 120, work3_li, 4);

		if (work3_isBegin) {
			if (work3_px != 0) {
				// 杯子滑向目标位置
				work3_px = (work3_beiXE - work3_beiX) / 10;
				// Once the distance is 10 or more, the glass ends exactly 9 px short of the
				// target. Power 15 targets 27 + 105 = 132 and stops at 123. The throw succeeds
				// when the glass stops within 10 px of the customer.
				work3_beiX += work3_px;
			} else {
				// 杯子停在客人附近则成功
				if (!((work3_beiX >= ((work3_yiX - 10)) && work3_beiX <= (work3_yiX + 10)))) {
					// 失败时杯子倒下
					if (work3_beiDZ < 2) {
						// A miss tips the glass over two frames, then shows the failure mark.
						work3_beiDZ++;
					} else {
						showDH(g, uiImg, work3_yiX + 15, 176, 12, 3, 0,
								gameData.nDrawPosUi, gameData.npcItemUi, 0);
						showDH(g, uiImg, work3_yiX + 15, 176, 12, 4, 1,
								gameData.nDrawPosUi, gameData.npcItemUi, 0);

						// 等待消失
						if (wanCount < 20) {
							wanCount++;
						} else {
							// Rounds run from 1 to 3; later customers appear between x 50 and 200.
							if (life < 3) {
								life++;
								wanCount = 0;
								// 换一位客人
								work3_yiX = randomNum(50, 200);

								work3_KR = randomNum(0, 3);
								work3_beiX = 27;
								work3_beiXE = 0;
								work3_beiDZ = 0;
								work3_li = 0;
								work3_px = -1;
								work3_bs = true;
								work3_isBegin = false;
							} else {

								// 结束
								uiImg[16] = null;
								uiImg[17] = null;
								uiImg[18] = null;
								uiImg[19] = null;

								uiImg[6] = loadImage("/image/ui/c1.png");
								uiImg[7] = loadImage("/image/ui/c2.png");
								uiImg[8] = loadImage("/image/ui/c3.png");
								uiImg[10] = loadImage("/image/ui/c5.png");
								uiImg[11] = loadImage("/image/ui/c6.png");

								musicIndex = 2;

								// 工作奖励
								gold += okNum * 100;
								// Pay was 100 per success. Fatigue rises by (3 - okNum) * 10 + 20,
								// from 20 with three successes to 50 with none.
								hero[5][0] += (3 - okNum) * 10 + 20;// 疲劳
								if (hero[5][0] > 100) {
									hero[5][0] = 100;
								}
								isWork = false;
								bgIndex = 0;
								// 一天后返回
								oneDay();
								gs = GA_GAME;
							}
						}

					}
				} else {
					showDH(g, uiImg, work3_yiX + 15, 176, 12, 3, 0,
							gameData.nDrawPosUi, gameData.npcItemUi, 0);
					showDH(g, uiImg, work3_yiX + 15, 176, 12, 4, 0,
							gameData.nDrawPosUi, gameData.npcItemUi, 0);
					// 等待消失
					if (wanCount < 20) {
						wanCount++;
					} else {
						// A success is counted only after its 20-frame display.
						okNum++;
						if (life < 3) {
							life++;
							wanCount = 0;
							// 换一位客人
							work3_yiX = randomNum(50, 200);

							work3_KR = randomNum(0, 3);
							work3_beiX = 27;
							work3_beiXE = 0;
							work3_beiDZ = 0;
							work3_li = 0;
							work3_px = -1;
							work3_bs = true;
							work3_isBegin = false;
						} else {

							// 结束
							uiImg[16] = null;
							uiImg[17] = null;
							uiImg[18] = null;
							uiImg[19] = null;

							uiImg[6] = loadImage("/image/ui/c1.png");
							uiImg[7] = loadImage("/image/ui/c2.png");
							uiImg[8] = loadImage("/image/ui/c3.png");
							uiImg[10] = loadImage("/image/ui/c5.png");
							uiImg[11] = loadImage("/image/ui/c6.png");

							musicIndex = 2;

							// 工作奖励
							gold += okNum * 100;
							hero[5][0] += (3 - okNum) * 10 + 20;// 疲劳
							if (hero[5][0] > 100) {
								hero[5][0] = 100;
							}
							isWork = false;
							bgIndex = 0;
							// 一天后返回
							oneDay();
							gs = GA_GAME;
						}
					}
				}
			}
		} else {
			// 力度条往返变化
			if (work3_bs) {
				if (work3_li < 27) {
					work3_li++;
				} else {
					work3_bs = false;
				}
			} else {
				if (work3_li > 0) {
					work3_li--;
				} else {
					work3_bs = true;
				}
			}
		}
	}

	/**
	 * Throws once per round at the current power.
	 */
	private void keyWork3() {
		// 按当前力度推出杯子
		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (!work3_isBegin) {
				work3_beiXE = work3_beiX + work3_li * 7;
				work3_isBegin = true;
			}
			key = 0;
		}
	}

	boolean isWork;

	// 当前打工选项
	int workIndex;

	// 是否显示打工说明
	boolean isShuoMing;

	// 说明翻页下标
	int smIndex;

	// 学习是否成功
	boolean iscgsb;

	// 主菜单选项
	int select;
	// 属性增减
	int[] jjNL;

	// 属性达到条件时认识新的女孩
	private void isRenShiMM() {
		// Checks unmet girls 1 to 4 in order and meets at most one per call. Girl 1 needs stat 3
		// above 100, girl 2 stat 1, girl 3 stat 2 and girl 4 stat 0, each with stat 4 above 50.
		// Meeting loads her script, adds 20 favour and switches to GA_RENSHI.
		if (hero == null) {
			return;
		}
		for (int i = 0; i < renshiGirl.length; i++) {
			if (!renshiGirl[i]) {
				if (i == 1) {
					if (hero[3][0] > 100 && hero[4][0] > 50) {
						// 苏玉琪
						talkStr = readFile("/txt/renshi1.txt");
						talkIndex = 0;
						te = 0;
						ts = 0;
						renshiMM = 1;
						renshiGirl[i] = true;
						MM[i] += 20;
	                                        bgIndex = 15;
                                        	gs = GA_RENSHI;
			                return;
					}
				} else if (i == 2) {
					if (hero[1][0] > 100 && hero[4][0] > 50) {
						// 柳如虹
						talkStr = readFile("/txt/renshi2.txt");
						talkIndex = 0;
						te = 0;
						ts = 0;
						renshiMM = 2;
						renshiGirl[i] = true;
						MM[i] += 20;
						bgIndex = 15;
						gs = GA_RENSHI;
                		        return;
					}
				} else if (i == 3) {
					if (hero[2][0] > 100 && hero[4][0] > 50) {
						// 关翎
						talkStr = readFile("/txt/renshi3.txt");
						talkIndex = 0;
						te = 0;
						ts = 0;
						renshiMM = 3;
						renshiGirl[i] = true;
						MM[i] += 20;
	                                        bgIndex = 15;
                                        	gs = GA_RENSHI;
                                            	return;
					}
				} else if (i == 4) {
					if (hero[0][0] > 100 && hero[4][0] > 50) {
						// 林水心
						talkStr = readFile("/txt/renshi4.txt");
						talkIndex = 0;
						te = 0;
						ts = 0;
						renshiMM = 4;
						renshiGirl[i] = true;
						MM[i] += 20;
	                                        bgIndex = 15;
                                        	gs = GA_RENSHI;
                                        	return;
					}
				}
			}
		}
	}

	// 是否已认识各个女孩
	boolean[] renshiGirl = { true, false, false, false, false };

	// 认识女孩的对话
	private void drawRenShi(Graphics g, int bg, int who) {
		// Meeting scene; who -1, the opening script, draws no girl.
		if (bgImg[bg] == null) {
			bgImg[bgBackIndex] = null;
			bgImg[bg] = loadImage("/image/bg/bg" + bg + ".png");
			bgBackIndex = bg;
		}
		g.drawImage(bgImg[bg], 0, 44, Graphics.TOP | Graphics.LEFT);
		showDH(g, uiImg, 120, 0, 1, 0, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 120, 320, 1, 1, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);

		if (who != -1) {
			showDH(g, mmImg, 120, 239, who, 0, 0, gameData.nDrawPosMM, gameData.npcItemMM,
					0);
		}

		// 状态界面
		showDH(g, uiImg, 0, 266, 1, 2, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);

		showDH(g, uiImg, 0, 44, 1, 3, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);
		showDH(g, uiImg, 191, 238, 1, 4, 0, gameData.nDrawPosUi, gameData.npcItemUi, 0);

		// 各项能力
		for (int i = 0; i < 6; i++) {
			drawNengLi(g, hero[i][0], hero[i][1], hero[i][2]);
		}
		// 日期
		drawRiQI(g, nian, yue, ri, zhou);
		// 现有资金
		drawGold(g, gold, 240, 238);
		drawTalk(g, talkStr, nameX, nameY, talkX, talkY, talkLen);
	}

	/**
	 * Pages the meeting script. After its last line, the opening (renshiMM -1) chains into
	 * /txt/renshi0.txt for girl 0, while any other meeting returns to the icon menu.
	 */
	private void keyRenShi() {
		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (talkIndex < talkStr.length - 1) {
				// 这个是对话内容
				if (renshiMM == -1) {
					if (te == talkStr[talkIndex].length()) {
						talkIndex++;
						te = 0;
						ts = 0;

						bgIndex = 15;
					} else {
						ts = te + talkLen;
						te = ts + talkLen;
					}
				} else {
					if (te == talkStr[talkIndex].length()) {
						talkIndex++;
						te = 0;
						ts = 0;
					} else {
						ts = te + talkLen;
						te = ts + talkLen;
					}
				}
			} else {
				// 开场对话结束后接着认识第一个女孩

				if (renshiMM == -1) {
					talkStr = null;
					talkStr = readFile("/txt/renshi0.txt");
					talkIndex = 0;
					te = 0;
					ts = 0;
					renshiMM = 0;
					bgIndex = 15;
				} else {
					talkStr = null;
					bgIndex = 0;
					gs = GA_GAME;
				}

			}
			key = 0;
		}
	}

	// 按属性增加各个女孩的好感
	private void MM(int[] nl) {
		// Favour gains from one activity's deltas. A gain of 5 or more in stat 0, 1, 2 or 3 adds 1
		// to girl 4, 2, 3 or 1. A stat 4 gain of 10 or more adds 1 to all five girls. Each girl's
		// favour is capped at 100.
		if (nl[0] >= 5) {//增加知识
			if (MM[4] < 100) {
				MM[4]++;
			}
		}
		if (nl[1] >= 5) {//增加艺术
			if (MM[2] < 100) {
				MM[2]++;
			}
		}
		if (nl[2] >= 5) {//增加体育
			if (MM[3] < 100) {
				MM[3]++;
			}
		}
		if (nl[3] >= 5) {//增加杂学
			if (MM[1] < 100) {
				MM[1]++;
			}
		}

		if (nl[4] >= 10) {//魅力大增时全体好感增加
			if (MM[0] < 100) {
				MM[0]++;
			}
			if (MM[1] < 100) {
				MM[1]++;
			}
			if (MM[2] < 100) {
				MM[2]++;
			}
			if (MM[3] < 100) {
				MM[3]++;
			}
			if (MM[4] < 100) {
				MM[4]++;
			}
		}

	}

	// 各个女孩的好感
	int[] MM = { 40, 0, 0, 0, 0 };

	// 结局图片
	Image overImg;

	// 好感达到100的女孩，-100表示没有
	int overMM = -100;

	// 结局文字的位置
	int overX;

	int overY;

	int overLen;

	/**
	 * Ending text drawn over over.png, ten characters per line.
	 */
	private void paintGameOver(Graphics g) {
		g.drawImage(overImg, 0, 0, Graphics.TOP | Graphics.LEFT);
		drawTalk(g, talkStr, 15, 30, overX, overY, overLen);
	}

	/**
	 * Pages the ending. After the last line, it unloads and returns to the start screen through
	 * loading.
	 */
	private void keyGameOver() {
		if (key == KEY_SELECT || key == KEY_NUM5 || key == KEY_LSOFTKEY) {
			if (talkIndex < talkStr.length) {
				if (te == talkStr[talkIndex].length()) {
					talkIndex++;
					te = 0;
					ts = 0;
					if(talkIndex >= talkStr.length){
						talkStr = null;
						unRes(ST_OVER);
						loadIndex = 0;
						gameState = ST_LOADING;
						gameLoadState = ST_START;
					}
				} else {
					ts = te + overLen;
					te = ts + overLen;
				}
			}
			key = 0;
		}
	}

	/**************** 公用工具 ********************************/

	private void drawYESandNO(Graphics g, String[] str, int leftIndex,
			int rightIndex) {
		// Left and right soft key labels; index -1 leaves that side empty.
		if (leftIndex != -1) {
			paintStr(g, str[leftIndex], 12, 310, 0x000000, 0xffffff,
					Graphics.BOTTOM | Graphics.LEFT);
		}
		if (rightIndex != -1) {
			paintStr(g, str[rightIndex], 228, 310, 0x000000, 0xffffff,
					Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	// 各个女孩每套衣服的表情位置
	public int[][][] biaoqingPos = { { { 86, 84 }, { 87, 85 }, { 87, 84 }, { 95, 84 } },
			{ { 100, 96 }, { 100, 96 }, { 100, 96 }, { 100, 96 } },
			{ { 96, 93 }, { 96, 93 }, { 96, 93 }, { 96, 93 } },
			{ { 89, 90 }, { 89, 90 }, { 89, 90 }, { 89, 90 } },
			{ { 91, 90 }, { 91, 90 }, { 91, 90 }, { 91, 90 } } };

	/**
	 * Returns a value from min to max inclusive. nextInt() % (max - min) lies strictly between
	 * -(max - min) and max - min; adding 1 and taking the absolute value gives 0 to max - min. For
	 * (1, 100): the remainder is -98 to 98, plus 1 gives -97 to 99, the absolute value 0 to 99,
	 * plus min 1 to 100. min and max must differ.
	 */
	private int randomNum(int min, int max) {

		return Math.abs(ran.nextInt() % Math.abs(max - min) + 1) + min;
	}

	/**
	 * Returns null if the image cannot be created; the exception is only printed.
	 */
	private Image loadImage(String imgName) {
		Image img = null;
		try {
			img = Image.createImage(imgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return img;
	}

	/**
	 * Reads a UTF-8 resource into lines. Each line ends at a '\n' and drops the one character
	 * before it, which removes the '\r' of CR LF line ends. Text after the last '\n' is not
	 * returned. A missing resource prints the exception and yields an empty array.
	 */
	private String[] readFile(String name) {
		int len = 0;
		StringBuffer sb = new StringBuffer(512);
		char buf[] = new char[64];
		InputStreamReader isr;
		Vector vec = new Vector();
		try {
			isr = new InputStreamReader(this.getClass().getResourceAsStream(
					name), "UTF-8");
			while ((len = isr.read(buf, 0, buf.length)) != -1) {
				sb.append(buf, 0, len);
			}
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String str = sb.toString();

		len = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '\n') {
				vec.addElement(str.substring(len, i - 1));
				len = i + 1;
			}
		}
		String[] string = new String[vec.size()];
		vec.copyInto(string);
		return string;
	}

        // 带描边的文字
        private void paintStr(Graphics g, String s, int x, int y, int bianColor,int ziColor, int anchor) {
		// Outlined text: the string is drawn in bianColor offset one pixel in each of four
		// directions, then in ziColor on top.
		g.setFont(font);
		g.setColor(bianColor);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(ziColor);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Draws the width x height region at (sX, sY) of image at (showX, showY), skipping regions
	 * wholly off screen. Type 0 clips to the target rectangle and offsets the whole image. Types 1
	 * to 5 use drawRegion with a rotation or a mirror. The clip is reset to the full screen
	 * afterwards.
	 */
	private void drawImage(Graphics g, Image image,

	int sX, int sY, int width, int height,

	int showX, int showY, int anchor, int type) {

		if (showX > (CANVASWIDTH - 1) || showY > (CANVASHEIGHT - 1)
				|| ((showX + width) < 0) || ((showY + height) < 0)) {
			return;
		}

		g.setClip(0, 0, CANVASWIDTH, CANVASHEIGHT);

		if (type == 0) {

			g.setClip(showX, showY, width, height);

			g.drawImage(image, showX - sX, showY - sY, anchor);

		} else if (type == 1) {

			g.drawRegion(image, sX, sY, width, height, Sprite.TRANS_ROT90,
					showX, showY, 0);
		} else if (type == 2) {

			g.drawRegion(image, sX, sY, width, height,

			Sprite.TRANS_ROT180, showX, showY, 0);

		} else if (type == 3) {

			g.drawRegion(image, sX, sY, width, height,

			Sprite.TRANS_ROT270, showX, showY, 0);

		} else if (type == 4) {

			g.drawRegion(image, sX, sY, width, height,

			Sprite.TRANS_MIRROR, showX, showY, 0);

		} else if (type == 5) {

			g.drawRegion(image, sX, sY, width, height,

			Sprite.TRANS_MIRROR_ROT180, showX, showY, 0);

		}

		g.setClip(0, 0, CANVASWIDTH, CANVASHEIGHT);

	}

	// 按动画数据绘制一帧，各切片以中心点定位

	private void showDH(Graphics g, Image[] drawImg, int x, int y, int group,

	int frame, int part, short[][] pos,

	short[][][][] obj, int type) {

		// Draws one animation frame from packed data. obj[group][frame][part] is a flat list of
		// triples (slice, x offset, y offset). pos[slice] holds the image index, source x, y,
		// width, height and an optional transform. Each slice is centred on (x + offset, y +
		// offset). A missing group, frame or part leaves t at 0, so nothing is drawn.
		int t = 0;

		try {

			t = obj[group][frame][part].length;

		} catch (Exception e) {

		}

		int flag = 0;

		for (int k = 0; k < t; k += 3) {

			int xOff = obj[group][frame][part][k + 1];

			int yOff = obj[group][frame][part][k + 2];

			int no = obj[group][frame][part][k];

			if (pos[no].length < 6) {

				flag = 0;

			} else {

				flag = pos[no][5];

			}

			// Type 4 mirrors the frame: x offsets flip sign, and transforms 0 and 4 swap.
			if (type == 4) {

				xOff = -xOff;

				if (flag == 0) {

					flag = 4;

				} else if (flag == 4) {

					flag = 0;

				}

			}

			int imgID = pos[no][0];

			drawImage(g, drawImg[imgID], pos[no][1], pos[no][2], pos[no][3],

			pos[no][4], x + xOff - pos[no][3] / 2, y + yOff - pos[no][4] / 2, 0,

			flag);

		}

	}

	// 生成电话对话
	private String[] setDianHuaTalk(int mm) {
		String[] s = new String[7];
		int index;
		for (index = 0; index < ringStr.length; index++) {
			if (index == 1) {
				s[index] = girlStr[mm][0] + "|你好，我是" + girlStr[mm][0] + "，请问你是谁？";
			} else if (index == 4) {
				s[index] = "主角|是这样的，这个" + y_xingqi[yueShiJian - 6] + "，想约你去"
						+ bgStr[yueDiDian][0] + "。";
			} else if (index == 0) {
				s[index] = ringStr[index];
			} else if (index % 2 == 0) {
				// Even entries are spoken by the hero and odd entries by her.
				s[index] = "主角" + ringStr[index];
			} else {
				s[index] = girlStr[mm][0] + ringStr[index];
			}
		}
		// 好感越高越容易答应
		if (randomNum(1, 100) <= MM[mm]) {
			// After the loop, index equals ringStr.length, which is 5.
			s[index] = girlStr[mm][0] + ringMM[0][randomNum(0, 3)];
			s[index + 1] = "主角" + ringHero[0][randomNum(0, 3)];
			isDianHuaCS = true;
		} else {
			s[index] = girlStr[mm][0] + ringMM[1][randomNum(0, 3)];
			s[index + 1] = "主角" + ringHero[1][randomNum(0, 3)];
			isDianHuaCS = false;
		}
		return s;
	}

	// 电话箭头位置
	int RingX, RingY;

	/**
	 * Phone phase 1 to 3 while RingRing is true.
	 */
	int RingRingSet;

	boolean RingRing;

	/**
	 * Current date: day, month, weekday 1 to 7 and year.
	 */
	int ri, yue, zhou, nian;

	// 主菜单图标的位置
	int tubiaoX, tubiaoY;

	String[] talkStr;

	/**
	 * Speaker parsed by drawTalk; it is kept across lines that have no '|'.
	 */
	String talkName;

	int nameX, nameY;

	int talkX, talkY;

	/**
	 * Characters per talk line; it is also the paging step.
	 */
	int talkLen;

	/**
	 * Current line of talkStr.
	 */
	int talkIndex;

	/**
	 * Text for the tip box, and for the start screen prompt and confirm box.
	 */
	String tishi = "";

	/**
	 * Tip box is open. It stops the icon blinking and captures the next key.
	 */
	boolean isTiShi;

	/**
	 * Background and place indices into bgStr, also used to build the /image/bg/bg<index>.png file
	 * names.
	 */
	final byte BG_ZJ = 0;// 自家

	final byte BG_GY = 1;//公园

	final byte BG_SC = 2;//商场

	final byte BG_SZG = 3;//极地馆

	final byte BG_MSG = 4;//美术馆

	final byte BG_KTV = 5;//KTV

	final byte BG_DYY = 6;//电影院

	final byte BG_YYG = 7;//游泳馆

	final byte BG_CS = 8;//茶社

	final byte BG_WT = 9;//舞厅

	final byte BG_TYG = 10;//体育馆

	final byte BG_TSG = 11;//图书馆

	final byte BG_YLC = 12;//游乐场

	final byte BG_HB = 13;//海边

	final byte BG_HXC = 14;//滑雪场

	final byte BG_JS = 15;//教室

	final byte BG_JB = 16;//酒吧

	final byte BG_CT = 17;//餐厅

	/**
	 * Background drawn behind the game screens.
	 */
	int bgIndex;

	/**
	 * Index of the single cached background, freed when another one is loaded.
	 */
	int bgBackIndex;

	// 地点名称和约会花费
	String[][] bgStr = { { "自家" }, { "公园", "50" }, { "商场", "200" }, { "极地馆", "250" },{"美术馆","150"},
	                     { "KTV", "400" },{ "电影院","100" },{ "游泳馆","250" }, { "茶社","200" }, { "舞厅", "300" },
                             { "体育馆","200" }, { "图书馆", "100" }, { "游乐场", "500" }, { "海边", "800" },{ "滑雪场","1000" },
                             {"教室"},{"酒吧"},{"餐厅"}
			};

	/**
	 * Background cache sized to bgStr; after the first load, at most one entry is non-null.
	 */
	Image[] bgImg;

	// 是否显示确认框
	boolean isHua;

	/**
	 * Days left of the dbGame[3] effect; oneDay counts it down.
	 */
	int xfRi;

	/**
	 * Job description lines, shown while isShuoMing is set.
	 */
	String[] smStr;

	// 开始画面菜单X、Y集合
	int[][] ziXY;

	/**
	 * Prompt visibility, toggled every other frame.
	 */
	boolean shan;

	int menuIndex;// Menu下标

	/**
	 * Set by the first key on the start screen.
	 */
	boolean isStart;

	// 已飞入的菜单项数
	int xianshi;

	// 菜单是否已就位
	boolean isDW;

	/**
	 * Sprite layout tables passed to showDH.
	 */
	GameData gameData;

	// 是否正在学习
	boolean isAuto;

	/**
	 * Activity run by drawXueXi, 0 to 5; 6 or above ends it at once.
	 */
	int autoIndex;

	// 学习结果的随机值，0表示还未判断
	int cgsb;

	/**
	 * The reply list is showing in the date story.
	 */
	boolean selectTalk;

	/**
	 * Highlighted reply, 0 to 2.
	 */
	int storyIndex;

	/**
	 * Girl 0 to 4 on the phone and info screens.
	 */
	int girlIndex;

	/**
	 * Page counter shared by the logo, help, about, phone and info screens, starting at 1.
	 */
	int logo;

	/**
	 * Page limit for logo; each screen sets its own value.
	 */
	int logoEnd;

	public static final short LCD_CENTERX = 120;

	public static final short LCD_CENTERY = 160;

	/**
	 * Reloaded on every paint of the second exit screen.
	 */
	public Image lastImg = null;

	String runPauseStr = "暂停中";

	/**
	 * Music switch set by the music question, settings and the pause menu.
	 */
	boolean isMusic = false;

	/**
	 * When index differs from musicNow, closes the old player and creates a looping MIDI player
	 * for index 1 (start), 2 (game) or 3 (work). musicNow is updated only if every step succeeds,
	 * so a failed start is tried again on the next frame. With the same index, a stopped player is
	 * started again.
	 */
	private void playMusic(int index) {
		if (isMusic) {
			if (musicNow != index) {
				try {
					if (music != null) {
						music.close();
						music = null;
					}
					switch (index) {
					case 1:
						music = Manager.createPlayer(this.getClass()
								.getResourceAsStream("/music/start.mid"), "audio/midi");
						break;
					case 2:
						music = Manager.createPlayer(this.getClass()
								.getResourceAsStream("/music/game.mid"), "audio/midi");
						break;
					case 3:
						music = Manager.createPlayer(this.getClass()
								.getResourceAsStream("/music/work.mid"), "audio/midi");
						break;
					}
					music.setLoopCount(-1);
					music.realize();
					music.prefetch();
					music.start();
					musicNow = index;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (music != null) {
				if (music.getState() == Player.STARTED) {
					return;
				}
				try {
					music.setLoopCount(-1);
					music.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Both indices become -1, so playMusic does nothing until a new musicIndex is set.
	 */
	private void stopMusic() {
		if (music != null) {
			music.close();
			music = null;
		}
		musicNow = -1;
		musicIndex = -1;
	}

	/**
	 * Called when the canvas is hidden. In ST_RUN the loop stops stepping and the paused screen
	 * will show. A playing track is stopped.
	 */
	public void hideNotify() {
		if (gameState == ST_RUN) {
			runOut = true;
			runPause = true;
		}
		key = 0;
		if (isMusic && music != null) {
			try {
				music.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * First exit screen; its keys are handled at the top of keyMakeData.
	 */
	private void drawQuit(Graphics g) {
		g.setClip(0, 0, CANVASWIDTH, CANVASHEIGHT);
		g.setColor(0x000000);
		g.fillRect(0, 0, CANVASWIDTH, CANVASHEIGHT);
		g.setColor(0xffffff);
		g.drawString("确定退出吗？", 120, 160, Graphics.TOP | Graphics.HCENTER);
		g.drawString("是", 0, 295, 0);
		g.drawString("否", 240, 295, Graphics.TOP | Graphics.RIGHT);
	}

	private void drawOpenUrl(Graphics g) {
		lastImg = loadImage("/logo/last.png");
		g.setClip(0, 0, CANVASWIDTH, CANVASHEIGHT);
		g.setColor(0x000000);
		g.fillRect(0, 0, CANVASWIDTH, CANVASHEIGHT);
		g.drawImage(lastImg, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
		g.setColor(0xffffff);
		g.drawString("确定", 0, 295, 0);
		g.drawString("退出", 240, 295, Graphics.TOP | Graphics.RIGHT);
	}

	/**
	 * Quit prompt from the pause menu. The left soft key returns to the start screen and the right
	 * soft key cancels.
	 */
	private void drawgameQuit(Graphics g) {
		g.setClip(0, 0, CANVASWIDTH, CANVASHEIGHT);
		g.setColor(0x000000);
		g.fillRect(0, 0, CANVASWIDTH, CANVASHEIGHT);
		g.setColor(0xffffff);
		g.drawString("退出游戏？", 120, 160, Graphics.TOP | Graphics.HCENTER);
		g.drawString("是", 0, 295, 0);
		g.drawString("否", 240, 295, Graphics.TOP | Graphics.RIGHT);
	}

	/**
	 * Resumes the game loop in ST_RUN but leaves runOut set, so the paused screen stays until the
	 * right soft key. isRePaint makes the next screen that draws on change redraw.
	 */
	public void showNotify() {
		if (gameState == ST_RUN) {
			runPause = false;
		}
		isRePaint = true;
	}
}
