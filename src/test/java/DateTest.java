/*
 * Plays dates from a new game's main screen through the Phone helper: the phone icon (6) books a
 * date, the date icon (9) runs one as a story with answers, and resting (activity 5) lets a day
 * pass. Each test checks the canvas's fields after a key has been read by a frame, and Phone.set
 * edits fields under the canvas's lock so a frame never sees a half-made change. The tips a screen
 * raises must be dismissed with select before the next key reaches that screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone, dates and the endings, each run from the main screen. */
public class DateTest {

	/**
	 * The tip must already be up. The closing select dismisses it, so that the caller's next key
	 * goes to the screen beneath.
	 */
	static void assertTip(Phone p, String tip) {
		assertTrue(p.c.isTiShi);
		assertEquals(tip, p.c.tishi);
		p.press(Phone.FIRE);
	}

	@Test
	public void phoneBooksAWeekendDateWhenSheAccepts() {
		Phone p = new Phone().title(false).newGame(); // Monday 2/9/1, 300 gold
		// Favour 0 makes the call a refusal, so the first call shows what a refused call still
		// costs.
		p.set(() -> p.c.MM[0] = 0); // she turns every call down
		p.icon(6);
		assertEquals(p.c.GA_DIANHUA, p.c.gs);
		// Girl 1 is not met yet, so select on her does nothing. Girl 0 was met in the opening
		// story.
		p.press(Phone.RIGHT);
		p.press(Phone.FIRE); // an unknown girl cannot be called
		assertFalse(p.c.RingRing);
		p.press(Phone.LEFT);
		p.press(Phone.FIRE);
		assertEquals(1, p.c.RingRingSet);
		p.press(Phone.DOWN);
		assertEquals(7, p.c.yueShiJian);
		p.press(Phone.FIRE);
		assertEquals(2, p.c.RingRingSet);
		p.press(Phone.RIGHT);
		for (int i = 0; i < 7; i++) {
			p.press(Phone.DOWN);
		}
		assertEquals(14, p.c.yueDiDian); // 滑雪场: December to February only
		p.press(Phone.FIRE);
		assertTip(p, "地点未开放");
		p.press(Phone.UP); // 海边: open in September, 800
		p.press(Phone.FIRE);
		// Not enough money: 300 gold is below the 800 that this place costs.
		assertTip(p, "资金不够");
		p.press(Phone.LEFT);
		for (int i = 0; i < 6; i++) {
			p.press(Phone.UP);
		}
		assertEquals(1, p.c.yueDiDian);
		p.press(Phone.FIRE);
		// Step 3 places the call. With favour 0 she refuses: nothing is booked and no gold is
		// spent, but ri still goes from 1 to 2.
		assertEquals(3, p.c.RingRingSet);
		p.talkUntil(() -> p.c.gs == p.c.GA_GAME);
		assertFalse(p.c.yuehaole);
		assertEquals(300, p.c.gold);
		assertEquals(2, p.c.ri);

		p.set(() -> p.c.MM[0] = 100); // now she accepts
		p.icon(6);
		// Three selects take the defaults: girl 0, Saturday, place 1.
		p.press(Phone.FIRE);
		p.press(Phone.FIRE); // Saturday
		p.press(Phone.FIRE); // 公园, 50
		p.talkUntil(() -> p.c.gs == p.c.GA_GAME);
		assertTrue(p.c.yuehaole);
		// The place is paid when the date is booked: 300 - 50 = 250.
		assertEquals(250, p.c.gold);
		assertEquals(3, p.c.ri);
		assertEquals(0, p.c.yueMM);
		assertEquals(1, p.c.yueDiDian);
		assertEquals(6, p.c.yue_ri); // Tuesday the 2nd booked Saturday the 6th
		assertEquals(6, p.c.yue_zhou);

		p.icon(6);
		assertTip(p, "这周已经有约了");
		// The booking still holds, yet on day 6 the tip changes. The day-of-week check therefore
		// comes before the already-booked check.
		p.set(() -> p.c.zhou = 6);
		p.icon(6);
		assertTip(p, "今天不能约人");
	}

	@Test
	public void dateChoicesChangeHerFavourAndAMissedDateCostsTen() {
		Phone p = new Phone().title(false).newGame();
		// With yuehaole false, the date icon only raises its tip.
		p.icon(9);
		assertTip(p, "没有约会");
		p.set(() -> {
			p.c.yuehaole = true;
			p.c.yueMM = 4;
			p.c.yueDiDian = 13; // 海边
			p.c.yueYF = 2;
			p.c.yue_nian = 2; p.c.yue_yue = 9; p.c.yue_ri = 6; p.c.yue_zhou = 6;
			p.c.MM[4] = 50;
		});
		// Icon 9 is still the selection, so select opens the date again. Day 1 is before the
		// booked day 6.
		p.press(Phone.FIRE);
		assertTip(p, "没到约好的时间");
		p.set(() -> {
			p.c.ri = 6;
			p.c.zhou = 6;
		});
		p.press(Phone.FIRE);
		assertEquals(p.c.GA_STORY, p.c.gs);
		assertEquals("林水心|海边……我很少来这种地方。大海好蓝啊。", p.c.talkStr[0]);
		p.talkUntil(() -> p.c.selectTalk);
		p.press(Phone.FIRE); // the first answer
		// The first answer adds 3 to her favour (50 to 53) and sets yueBQ to 3.
		assertEquals(53, p.c.MM[4]);
		assertEquals(3, p.c.yueBQ);
		p.talkUntil(() -> p.c.selectTalk);
		assertEquals(5, p.c.talkIndex);
		for (int i = 0; i < 3; i++) {
			p.press(Phone.DOWN);
		}
		p.press(Phone.FIRE); // the third answer
		// The third answer takes the 3 back and sets yueBQ to 2. The next line is the hero's reply
		// to it.
		assertEquals(50, p.c.MM[4]);
		assertEquals(2, p.c.yueBQ);
		assertEquals("主角|沙子进鞋了，真烦。", p.c.talkStr[p.c.talkIndex]);
		p.talkUntil(() -> p.c.gs == p.c.GA_GAME);
		assertFalse(p.c.yuehaole);
		assertEquals(7, p.c.ri);
		// When the date ends, the booking clears, the day moves from 6 to 7, and image slot 20 is
		// emptied.
		assertNull(p.c.mmImg[20]);

		p.set(() -> {
			p.c.yuehaole = true;
			p.c.yue_ri = 7;
		});
		// The booking is for today, 7, and resting ends the day without the date: favour 50 drops
		// to 40.
		p.activity(5); // the day passes without her
		assertTip(p, "爽约！好感下降");
		assertEquals(40, p.c.MM[4]);
		assertFalse(p.c.yuehaole);
	}

	/**
	 * Sets 4/6/29, the last day, with girl 4's favour. Resting past that day starts the ending,
	 * and it runs until ST_OVER.
	 */
	static void lastDay(Phone p, int favour) {
		p.set(() -> {
			p.c.nian = 4; p.c.yue = 6; p.c.ri = 29;
			p.c.MM[4] = favour;
		});
		p.activity(5);
		p.until(() -> p.c.gameState == p.c.ST_OVER, "the ending");
	}

	@Test
	public void endingPlaysTheGirlAtFullFavourElseTheFinalOne() {
		Phone p = new Phone().title(false).newGame();
		lastDay(p, 100);
		assertEquals("林水心|图书馆靠窗的这个位置，以后就没有人陪我一起坐了吧。", p.c.talkStr[0]);
		int pageEnd = p.c.te + p.c.overLen; // two rows of overLen characters
		p.press(Phone.FIRE);
		assertEquals(pageEnd, p.c.ts); // the next page starts where this one ended
		// After the ending the game returns to the title, so newGame can start a second run on the
		// same Phone.
		p.talkUntil(() -> p.c.gameState == p.c.ST_START);

		p.newGame();
		lastDay(p, 99);
		assertEquals("主角|毕业了，两年的校园生活就这样结束了。", p.c.talkStr[0]);
		p.talkUntil(() -> p.c.gameState == p.c.ST_START);
	}
}
