/*
 * Launches the MIDlet through Phone and drives the title screen: the logo, the music question, and
 * each of the seven menu entries. The help and about pages are shared by turnTwoPagesAndBack. The
 * exit entry asks two questions, and the exit and more-games entries end the MIDlet, which sets
 * GameMIDlet.instance to null. The page the game asks the platform to open shows up in
 * Phone.messages, so those tests watch that list for LINK.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The launch and every entry of the title menu. */
public class TitleTest {
	/**
	 * Tests clear Phone.messages just before the key that may open this page, so a match comes
	 * from that key alone.
	 */
	static final String LINK = "http://portal.example/cms/go/page";

	@Test
	public void launchShowsTheLogoThenAsksForMusic() {
		Phone p = new Phone();
		// A fresh launch starts on the logo, before the music question.
		assertEquals(p.c.ST_LOGO, p.c.gameState);
		p.title(true);
		assertTrue(p.c.isMusic);
		// Music chosen at the question plays title music, musicIndex 1.
		assertEquals(1, p.c.musicIndex);

		p = new Phone().title(false);
		assertFalse(p.c.isMusic);
	}

	@Test
	public void titleMenuFliesInAndWraps() {
		Phone p = new Phone().title(false);
		// The menu waits for a first key. LEFT starts it, and the menu flies in before it takes
		// keys.
		assertFalse(p.c.isStart);
		p.press(Phone.LEFT);
		assertTrue(p.c.isStart);
		p.until(() -> p.c.isDW, "the menu to fly in");
		// Seven entries, 0 to 6: UP from 0 wraps to 6, and DOWN from 6 wraps back to 0.
		p.press(Phone.UP);
		assertEquals(6, p.c.menuIndex);
		p.press(Phone.DOWN);
		assertEquals(0, p.c.menuIndex);
		p.press(Phone.DOWN);
		assertEquals(1, p.c.menuIndex);
	}

	/** Right turns to page 2 and stops there, left turns back; the right soft key leaves. */
	static void turnTwoPagesAndBack(Phone p) {
		// Two RIGHTs from page 1 still read page 2, the last page.
		p.press(Phone.RIGHT);
		p.press(Phone.RIGHT);
		assertEquals(2, p.c.logo);
		p.press(Phone.LEFT);
		assertEquals(1, p.c.logo);
		p.press(Phone.RSOFT);
		assertEquals(p.c.ST_START, p.c.gameState);
	}

	@Test
	public void helpTurnsPagesOfTwelveLines() {
		Phone p = new Phone().title(false);
		p.entry(3);
		p.until(() -> p.c.gameState == p.c.ST_HELP, "help");
		// 24 lines at 12 a page make logoEnd 2.
		assertEquals(24, p.c.helpStr.length);
		assertEquals(2, p.c.logoEnd);
		turnTwoPagesAndBack(p);
	}

	@Test
	public void settingsTurnMusicOnAndOff() {
		Phone p = new Phone().title(false);
		p.entry(4);
		p.until(() -> p.c.gameState == p.c.ST_SET, "settings");
		p.press(Phone.FIRE);
		assertTrue(p.c.isMusic);
		p.press(Phone.FIRE);
		assertFalse(p.c.isMusic);
		// Turning music off sets musicIndex to -1.
		assertEquals(-1, p.c.musicIndex);
		p.press(Phone.RSOFT);
		assertEquals(p.c.ST_START, p.c.gameState);
	}

	@Test
	public void aboutTurnsPagesOfSevenLines() {
		Phone p = new Phone().title(false);
		p.entry(5);
		p.until(() -> p.c.gameState == p.c.ST_ABOUT, "about");
		// 9 lines at 7 a page also need 2 pages.
		assertEquals(9, p.c.aboutStr.length);
		assertEquals("游戏类型：校园恋爱养成", p.c.aboutStr[0]);
		turnTwoPagesAndBack(p);
	}

	@Test
	public void exitAsksThenOpensTheLinkOrQuits() {
		Phone p = new Phone().title(false);
		p.entry(6);
		// While the exit question is up, DOWN leaves menuIndex at 6. After the right soft key
		// cancels, DOWN wraps the menu to 0.
		p.press(Phone.DOWN); // "确定退出吗？" takes the keys, not the menu
		assertEquals(6, p.c.menuIndex);
		p.press(Phone.RSOFT);
		p.press(Phone.DOWN);
		assertEquals(0, p.c.menuIndex);
		p.entry(6);
		// The first left soft key only reaches a second question, so the MIDlet is still alive.
		p.press(Phone.LSOFT);
		assertTrue(GameMIDlet.instance != null);
		Phone.messages.clear();
		p.press(Phone.LSOFT);
		assertNull(GameMIDlet.instance);
		Phone.waitFor(() -> Phone.messages.toString().contains(LINK), "the link");

		Phone q = new Phone().title(false);
		q.entry(6);
		q.press(Phone.LSOFT);
		Phone.messages.clear();
		q.press(Phone.RSOFT);
		assertNull(GameMIDlet.instance);
		assertFalse(Phone.messages.toString().contains(LINK));
	}

	@Test
	public void moreGamesOpensTheLinkAndQuits() {
		Phone p = new Phone().title(false);
		Phone.messages.clear();
		// More games opens the page and quits in one step.
		p.entry(2);
		assertNull(GameMIDlet.instance);
		Phone.waitFor(() -> Phone.messages.toString().contains(LINK), "the link");
	}
}
