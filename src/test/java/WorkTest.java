/*
 * Runs the work menu (icon 8) and its three jobs, each from a new game's main screen. Each job is
 * started through its description and played to its end. The pay and the added fatigue are then
 * checked against how many tasks succeeded, and each job uses up exactly one day. Restaurant
 * customers are marked in order, cards are matched in pairs within three lives, and bar glasses
 * are slid to a customer. The card and bar games read their own fields, and moves are held or
 * timed against the frame loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The work menu and its three jobs, each run from the main screen. */
public class WorkTest {

	/** From a new game's main screen into job n (0–2) through its description. */
	static Phone startJob(int n) {
		Phone p = new Phone().title(false).newGame();
		p.set(() -> {
			p.c.renshiGirl[1] = true;
			p.c.renshiGirl[3] = true;
		});
		p.icon(8);
		for (int i = 0; i < n; i++) {
			p.press(Phone.DOWN);
		}
		p.press(Phone.FIRE);
		p.press(Phone.FIRE);
		return p;
	}

	static void assertPaid(Phone p, int gold, int fatigue) {
		// Pay lands once play is back on the main screen. One job takes one day, and the work menu
		// closes.
		p.until(() -> p.c.gs == p.c.GA_GAME, "the main screen");
		assertEquals(gold, p.c.gold);
		assertEquals(fatigue, p.c.hero[5][0]);
		assertEquals(2, p.c.ri);
		assertFalse(p.c.isWork);
	}

	@Test
	public void workMenuOpensKnownJobsAndTheirDescriptions() {
		Phone p = new Phone().title(false).newGame();
		p.icon(8);
		assertTrue(p.c.isWork);
		// Jobs 1 and 2 stay closed with a tip while their girls are unknown. Job 0 is always shown
		// with its description.
		for (int job = 1; job <= 2; job++) {
			p.press(Phone.DOWN);
			p.press(Phone.FIRE);
			assertEquals("打工项目未开启", p.c.tishi);
			assertFalse(p.c.isShuoMing);
			p.press(Phone.FIRE);
		}
		p.press(Phone.UP);
		p.press(Phone.UP);
		p.press(Phone.FIRE);
		assertTrue(p.c.isShuoMing);
		assertEquals("餐厅服务", p.c.smStr[0]);
		// The description scrolls while a key is held, so hold is used until smIndex moves.
		p.hold(Phone.DOWN, () -> p.c.smIndex == 1);
		p.hold(Phone.UP, () -> p.c.smIndex == 0);
		p.press(Phone.RSOFT);
		assertFalse(p.c.isShuoMing);
		// Three DOWNs from job 0 reach entry 3, which returns to the main screen.
		for (int i = 0; i < 3; i++) {
			p.press(Phone.DOWN);
		}
		p.press(Phone.FIRE); // 返回
		assertFalse(p.c.isWork);

		p.set(() -> p.c.renshiGirl[3] = true);
		p.icon(8);
		p.press(Phone.DOWN);
		p.press(Phone.DOWN);
		p.press(Phone.FIRE);
		assertEquals("酒吧吧员", p.c.smStr[0]);
		// The first right soft key closes the description, and the second closes the menu.
		p.press(Phone.RSOFT);
		p.press(Phone.RSOFT);
		assertFalse(p.c.isWork);
	}

	/**
	 * Moves the cursor toward the bubble one step per press, then marks it.
	 */
	static void mark(Phone p, int bubble) {
		while (p.c.work1_Index != bubble) {
			p.press(p.c.work1_Index < bubble ? Phone.DOWN : Phone.UP);
		}
		p.press(Phone.FIRE);
	}

	@Test
	public void restaurantPaysForEachBubbleMarkedInOrder() {
		Phone p = startJob(0);
		assertEquals(p.c.GA_WORK1, p.c.gs);
		// work1_showKR reaches 9 once all eight customers are out.
		p.until(() -> p.c.work1_showKR == 9, "all eight customers");
		for (int i = 0; i < 8; i++) {
			mark(p, i);
		}
		assertTrue(p.c.work1_over);
		// Marking all eight opens the confirmation, and the right soft key rejects it, clearing
		// every mark to -1.
		p.press(Phone.RSOFT);
		assertFalse(p.c.work1_over);
		for (int i = 0; i < 8; i++) {
			assertEquals(-1, p.c.work1_sx[i]);
		}

		int[] order = new int[8];
		for (int i = 0; i < 8; i++) {
			// Column 2 of each customer holds the bubble that is marked right for that place in
			// the order.
			order[i] = p.c.work1_kerenXY[i][2];
		}
		int last = order[7]; // the last two swapped: six right
		order[7] = order[6];
		order[6] = last;
		for (int i = 0; i < 8; i++) {
			mark(p, order[i]);
		}
		// Select confirms. Worked: 6 right pays 300 + 6 × 50 = 600, and fatigue is (8 - 6) × 2 +
		// 10 = 14.
		p.press(Phone.FIRE);
		assertEquals(6, p.c.okNum);
		assertPaid(p, 300 + 6 * 50, (8 - 6) * 2 + 10);
	}

	static void flip(Phone p, int h, int l) {
		p.until(() -> p.c.work2_CZ, "the cards to take keys");
		while (p.c.work2_IndexH != h || p.c.work2_IndexL != l) {
			int row = p.c.work2_IndexH, col = p.c.work2_IndexL;
			// The row is fixed first, then the column. Each hold lasts until the cursor leaves its
			// cell, since the cards act on a held key.
			int key = row < h ? Phone.DOWN : row > h ? Phone.UP : col < l ? Phone.RIGHT : Phone.LEFT;
			p.hold(key, () -> p.c.work2_IndexH != row || p.c.work2_IndexL != col);
		}
		p.press(Phone.FIRE);
	}

	/** The face-down card nearest to (h, l) whose suit is (or, when same is false, is not) its suit. */
	static int[] nearest(Phone p, int h, int l, boolean same) {
		// Cards whose column 2 is 0 are face down, and column 3 is the suit. A strict < keeps the
		// first of equal distances in row order, and null means no card fits.
		int[] best = null;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 8; j++) {
				int[] card = p.c.work2_paiXY[i][j];
				boolean match = card[3] == p.c.work2_paiXY[h][l][3];
				if ((i != h || j != l) && card[2] == 0 && match == same
						&& (best == null || Math.abs(i - h) + Math.abs(j - l) < Math.abs(best[0] - h) + Math.abs(best[1] - l))) {
					best = new int[] { i, j };
				}
			}
		}
		return best;
	}

	@Test
	public void cardsPayForPairsUntilTheLivesRunOut() {
		Phone p = startJob(1);
		assertEquals(p.c.GA_WORK2, p.c.gs);
		assertTrue(p.c.work2_Start);
		p.until(() -> p.c.work2_CZ, "the cards to turn face down");
		int[] pair = nearest(p, 0, 0, true);
		flip(p, 0, 0);
		flip(p, pair[0], pair[1]);
		p.until(() -> p.c.okNum == 1, "the pair to vanish");
		// A found pair vanishes, with column 2 set to -1.
		assertEquals(-1, p.c.work2_paiXY[0][0][2]);
		assertEquals(-1, p.c.work2_paiXY[pair[0]][pair[1]][2]);

		// Each wrong pair costs a life and turns both cards back down. The third loss ends the
		// job.
		for (int lives = 2; lives >= 0; lives--) {
			int[] first = nearest(p, 0, 0, false); // any face-down card near the corner
			int[] other = nearest(p, first[0], first[1], false);
			flip(p, first[0], first[1]);
			flip(p, other[0], other[1]);
			int left = lives - 1;
			p.until(() -> p.c.life == left, "a life to go");
			assertEquals(0, p.c.work2_paiXY[first[0]][first[1]][2]); // both turned back
			assertEquals(0, p.c.work2_paiXY[other[0]][other[1]][2]);
		}
		// 5 × 8 cards are 20 pairs, and one was found: pay 300 + 30, fatigue (20 - 1) × 2 + 10 =
		// 48.
		assertPaid(p, 300 + 30, (20 - 1) * 2 + 10);
	}

	/** Sends the glass when the power bar reads power; tells whether it stopped by the customer. */
	static boolean slide(Phone p, int power) {
		int glass = p.c.life;
		p.until(() -> {
			// Fires inside the lock, so the press lands on the very frame that shows this power.
			if (!p.c.work3_isBegin && p.c.work3_li == power) {
				p.c.keyPressed(Phone.FIRE);
				return true;
			}
			return false;
		}, "the power bar");
		p.until(() -> p.c.key == 0, "the glass to go");
		p.c.keyReleased(Phone.FIRE);
		// the glass covers a tenth of what is left each frame, until that is under one pixel
		int end = p.c.work3_beiXE, x = 27;
		while ((end - x) / 10 != 0) {
			x += (end - x) / 10;
		}
		boolean served = Math.abs(x - p.c.work3_yiX) <= 10;
		int served0 = p.c.okNum;
		p.until(() -> p.c.life != glass || p.c.gs != p.c.GA_WORK3, "the next glass");
		// The served count is checked only when life was under 3 before this glass.
		if (glass < 3) {
			assertEquals(served0 + (served ? 1 : 0), p.c.okNum);
		}
		return served;
	}

	/** Sends the glass with the power that stops it 0 to 5 px past the customer. */
	static boolean serve(Phone p) {
		// For example, a customer at x 100 gives power (100 - 28 + 6) / 7 = 11.
		return slide(p, (p.c.work3_yiX - 28 + 6) / 7);
	}

	@Test
	public void barServesTheGlassesThatStopByTheCustomer() {
		Phone p = startJob(2);
		assertEquals(p.c.GA_WORK3, p.c.gs);
		int served = 0;
		for (int glass = 0; glass < 2; glass++) {
			served += serve(p) ? 1 : 0;
		}
		assertTrue(served > 0);
		// Power 0 stops the glass far from the customer, so this glass misses.
		assertFalse(slide(p, 0));
		// Worked: 2 served pays 500, with fatigue (3 - 2) × 10 + 20 = 30.
		assertPaid(p, 300 + served * 100, (3 - served) * 10 + 20);
	}

	@Test
	public void barCountsAThirdGlassServed() {
		Phone p = startJob(2);
		for (int glass = 0; glass < 3; glass++) {
			assertTrue(serve(p));
		}
		// All three served adds only the base 20 fatigue.
		assertPaid(p, 300 + 3 * 100, 20);
	}
}
