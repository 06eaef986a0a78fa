/*
 * Covers a new game, the main screen's activities and info, and the pause menu's entries. It also
 * covers saving and loading through the "save" record, suspending and resuming the frame loop, and
 * the fee states set by GameMIDlet.SaveState. Each test launches its own MIDlet through Phone,
 * which clears dbGame. pauseEntry, save and quitToTitle chain: the pause menu opens with the right
 * soft key, the chosen entry is reached by DOWN presses, and leaving for the title needs a further
 * left-soft-key confirmation.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new game, the main screen's activities and info, pause, save and load, suspend, fee states. */
public class GameTest {

	/**
	 * DOWN moves pauseIndex one entry at a time, and the loop stops on the wanted entry. Entry 1
	 * saves, 2 is help, 3 is music and 4 quits, as the helpers and tests below use them.
	 */
	static void pauseEntry(Phone p, int entry) {
		p.press(Phone.RSOFT);
		assertTrue(p.c.isPause);
		while (p.c.pauseIndex != entry) {
			p.press(Phone.DOWN);
		}
		p.press(Phone.FIRE);
	}

	/**
	 * Saving raises the done tip at once, and select dismisses it.
	 */
	static void save(Phone p) {
		pauseEntry(p, 1);
		assertEquals("保存完毕", p.c.tishi);
		assertTrue(p.c.isTiShi);
		p.press(Phone.FIRE);
	}

	/**
	 * Entry 4 asks first, and the left soft key confirms.
	 */
	static void quitToTitle(Phone p) {
		pauseEntry(p, 4);
		p.press(Phone.LSOFT);
		p.until(() -> p.c.gameState == p.c.ST_START, "the title screen");
	}

	/**
	 * Bounds a stat to 0..max, as the game is expected to.
	 */
	static int clamp(int v, int max) {
		return Math.max(0, Math.min(max, v));
	}

	@Test
	public void newGameStartsOnTheFirstDayOrAsksOverASave() {
		Phone p = new Phone().title(false);
		// Entry 0 with no save starts at once. renshiMM is -1 until the opening story meets girl
		// 0.
		p.entry(0);
		p.until(() -> p.c.gameState == p.c.ST_RUN, "the new game");
		assertEquals(-1, p.c.renshiMM);
		assertEquals("主角|新学期的第一天，阳光很好。", p.c.talkStr[0]);
		p.talkUntil(() -> p.c.renshiMM == 0);
		assertEquals("宋茜雯|你好，我是新来的转学生宋茜雯。", p.c.talkStr[0]);
		p.talkUntil(() -> p.c.gs == p.c.GA_GAME);
		assertArrayEquals(new int[] { 2, 9, 1, 1 }, new int[] { p.c.nian, p.c.yue, p.c.ri, p.c.zhou });
		assertEquals(300, p.c.gold);
		for (int i = 0; i < 5; i++) {
			assertEquals(30, p.c.hero[i][0]);
		}
		// Five stats start at 30, and the sixth, fatigue, starts at 0.
		assertEquals(0, p.c.hero[5][0]);

		// A save now exists, so New Game asks before overwriting. The right soft key cancels, and
		// select confirms into the meeting scene.
		save(p);
		quitToTitle(p);
		p.entry(0);
		assertTrue(p.c.isHua);
		assertEquals("开始新游戏吗？", p.c.tishi);
		p.press(Phone.RSOFT);
		assertFalse(p.c.isHua);
		p.entry(0);
		p.press(Phone.FIRE);
		p.until(() -> p.c.gameState == p.c.ST_RUN && p.c.gs == p.c.GA_RENSHI, "the new game");
	}

	@Test
	public void activitiesChangeStatsWithinBoundsAndMeetGirls() {
		Phone p = new Phone().title(false).newGame();
		// Charm at 998 and sports at 105 sit near the caps, so the appearance activity must clamp
		// charm and also meets girl 3.
		p.set(() -> {
			p.c.hero[4][0] = 998; // charm
			p.c.hero[2][0] = 105; // sports
		});
		int[] before = new int[6];
		for (int i = 0; i < 6; i++) {
			before[i] = p.c.hero[i][0];
		}
		int favour = p.c.MM[0];
		p.activity(4); // appearance
		// jjNL holds the change each stat got from the activity just run.
		int[] d = p.c.jjNL;
		for (int i = 0; i < 6; i++) {
			// Fatigue, index 5, is bounded at 100; the other stats are bounded at 999. For
			// example, charm 998 plus a positive change always reads 999.
			assertEquals(clamp(before[i] + d[i], i == 5 ? 100 : 999), p.c.hero[i][0]);
		}
		assertEquals(999, p.c.hero[4][0]);
		// Girl 0's favour rises by one only when the charm gain is at least 10.
		assertEquals(favour + (d[4] >= 10 ? 1 : 0), p.c.MM[0]);
		assertEquals(2, p.c.ri);
		assertEquals(2, p.c.zhou);

		// sports over 100 with charm over 50: 关翎 is met
		assertEquals(p.c.GA_RENSHI, p.c.gs);
		assertEquals(3, p.c.renshiMM);
		assertTrue(p.c.renshiGirl[3]);
		// Meeting girl 3 marks her known and leaves her favour at 20 or more.
		assertTrue(p.c.MM[3] >= 20);
		assertEquals("关翎|刚才那一球打得很漂亮。", p.c.talkStr[0]);
		p.talkUntil(() -> p.c.gs == p.c.GA_GAME);

		p.activity(5); // rest
		// Resting leaves fatigue at 0 and still uses up a day.
		assertEquals(0, p.c.hero[5][0]);
		assertEquals(3, p.c.ri);
	}

	@Test
	public void infoShowsEachGirlLeftToRight() {
		Phone p = new Phone().title(false).newGame();
		p.icon(7);
		assertEquals(p.c.GA_QINGBAO, p.c.gs);
		// LEFT at girl 0 does not wrap, and the fifth RIGHT stops at girl 4.
		p.press(Phone.LEFT);
		assertEquals(0, p.c.girlIndex);
		for (int i = 0; i < 5; i++) {
			p.press(Phone.RIGHT);
		}
		assertEquals(4, p.c.girlIndex);
		assertEquals(5, p.c.logo);
		p.press(Phone.LEFT);
		assertEquals(3, p.c.girlIndex);
		p.press(Phone.RSOFT);
		assertEquals(p.c.GA_GAME, p.c.gs);
	}

	@Test
	public void pauseMenuContinuesSavesHelpsTogglesMusicAndQuits() {
		Phone p = new Phone().title(false).newGame();
		pauseEntry(p, 0);
		assertFalse(p.c.isPause);
		// No record exists before the first save, and saving creates one.
		assertEquals(null, GameRMS.loadRMS("save"));
		save(p);
		assertNotNull(GameRMS.loadRMS("save"));

		pauseEntry(p, 2);
		p.until(() -> p.c.gameState == p.c.ST_HELP, "help");
		p.press(Phone.RSOFT);
		assertEquals(p.c.ST_RUN, p.c.gameState);
		// Leaving help returns to play with the pause menu still open at entry 2.
		assertTrue(p.c.isPause);

		// Entry 3 toggles music. Turned on in play it sets musicIndex 2, where the title's music
		// question sets 1.
		p.press(Phone.DOWN);
		p.press(Phone.FIRE);
		assertTrue(p.c.isMusic);
		assertEquals(2, p.c.musicIndex);
		p.press(Phone.FIRE);
		assertFalse(p.c.isMusic);

		p.press(Phone.DOWN);
		p.press(Phone.FIRE);
		// The quit question is modal: UP leaves pauseIndex at 4. The right soft key cancels it,
		// and select asks again.
		p.press(Phone.UP); // "退出游戏？" takes the keys, not the menu
		assertEquals(4, p.c.pauseIndex);
		p.press(Phone.RSOFT);
		assertEquals(p.c.ST_RUN, p.c.gameState);
		p.press(Phone.FIRE);
		p.press(Phone.LSOFT);
		p.until(() -> p.c.gameState == p.c.ST_START, "the title screen");
	}

	@Test
	public void loadBringsBackTheSavedGame() {
		Phone p = new Phone().title(false);
		p.entry(1);
		// Load with no record offers a new game instead, and select accepts.
		assertEquals("无纪录！新游戏吗？", p.c.tishi);
		p.press(Phone.FIRE);
		p.until(() -> p.c.gameState == p.c.ST_RUN, "the new game");
		p.talkUntil(() -> p.c.gs == p.c.GA_GAME);

		p.set(() -> {
			p.c.hero[0][0] = 321;
			p.c.hero[5][0] = 45;
			p.c.renshiGirl[2] = true;
			p.c.MM[2] = 77;
			p.c.nian = 3; p.c.yue = 5; p.c.ri = 20; p.c.zhou = 4;
			p.c.yuehaole = true;
			p.c.yue_nian = 3; p.c.yue_yue = 5; p.c.yue_ri = 23; p.c.yue_zhou = 7;
			p.c.yueDiDian = 6; p.c.yueMM = 2; p.c.yueYF = 1;
			p.c.gold = 1234;
		});
		save(p);
		// Changing the fields after saving shows that the loaded values come from the record, not
		// from memory.
		p.set(() -> {
			p.c.renshiGirl[2] = false;
			p.c.MM[2] = 0;
			p.c.nian = 2; p.c.yue_ri = 1; p.c.yueMM = 0;
			p.c.yuehaole = false;
			p.c.gold = 1;
		});
		quitToTitle(p);
		p.entry(1);
		p.until(() -> p.c.gameState == p.c.ST_RUN, "the saved game");
		// Loading goes straight to the main screen, without the opening story.
		assertEquals(p.c.GA_GAME, p.c.gs);
		assertEquals(321, p.c.hero[0][0]);
		assertEquals(45, p.c.hero[5][0]);
		assertTrue(p.c.renshiGirl[2]);
		assertEquals(77, p.c.MM[2]);
		assertArrayEquals(new int[] { 3, 5, 20, 4 }, new int[] { p.c.nian, p.c.yue, p.c.ri, p.c.zhou });
		assertTrue(p.c.yuehaole);
		assertArrayEquals(new int[] { 3, 5, 23, 7, 6, 2, 1 }, new int[] { p.c.yue_nian, p.c.yue_yue,
				p.c.yue_ri, p.c.yue_zhou, p.c.yueDiDian, p.c.yueMM, p.c.yueYF });
		assertEquals(1234, p.c.gold);
	}

	@Test
	public void suspendHoldsTheFrameLoopUntilShown() {
		Phone p = new Phone().title(false);
		// On the title, hiding does not set runOut; only play is suspended.
		p.c.hideNotify(); // only play is suspended
		assertFalse(p.c.runOut);
		p.c.showNotify();
		p.newGame();

		p.c.hideNotify();
		assertTrue(p.c.runOut);
		p.c.keyPressed(Phone.RSOFT);
		long end = System.currentTimeMillis() + 300; // three frames' time: the held key is not read
		while (System.currentTimeMillis() < end) {
			// While hidden, the pressed key stays unread: key never returns to 0 during about
			// three frames.
			assertFalse(p.test(() -> p.c.key == 0));
		}
		p.c.keyReleased(Phone.RSOFT);
		p.c.showNotify();
		int frame = p.c.runIndex;
		// Frames resume when shown, but runOut holds until a key. The right soft key then clears
		// it without opening the pause menu.
		p.until(() -> p.c.runIndex != frame, "the frame loop");
		assertTrue(p.c.runOut);
		p.press(Phone.RSOFT);
		assertFalse(p.c.runOut);
		assertFalse(p.c.isPause);
	}

	@Test
	public void feeStatesHoldFatigueDoubleAnActivityAndSave() {
		Phone p = new Phone().title(false).newGame();
		// Phone cleared dbGame, so no state is active at launch.
		assertFalse(GameMIDlet.LoadState(3));
		p.set(() -> {
			p.c.hero[5][0] = 50;
			p.midlet.SaveState(true, 4);
		});
		assertTrue(GameMIDlet.dbGame[3]);
		assertTrue(GameMIDlet.LoadState(3));
		p.until(() -> p.c.hero[5][0] == 0, "fatigue held at 0");
		p.activity(0); // knowledge, doubled
		int[] d = p.c.jjNL;
		// Doubled: knowledge and stat 3 gain twice their change, and fatigue goes from 0 to twice
		// its change.
		assertEquals(30 + 2 * d[0], p.c.hero[0][0]);
		assertEquals(30 + 2 * d[3], p.c.hero[3][0]);
		assertEquals(2 * d[5], p.c.hero[5][0]);
		assertFalse(GameMIDlet.dbGame[3]); // the day that passed ended it

		assertEquals(null, GameRMS.loadRMS("save"));
		// State 2 saves the game at once and raises the done tip. The phone then lists all five
		// girls as known.
		p.set(() -> p.midlet.SaveState(true, 2));
		assertTrue(GameMIDlet.dbGame[1]);
		assertTrue(GameMIDlet.LoadState(1));
		assertNotNull(GameRMS.loadRMS("save"));
		p.press(Phone.FIRE); // "保存完毕"
		p.icon(6); // the phone, with every girl known
		for (int i = 0; i < 5; i++) {
			assertTrue(p.c.renshiGirl[i]);
		}
	}
}
