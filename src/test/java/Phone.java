import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Test helper: starts the real GameMIDlet in MicroEmulator's headless mode inside this JVM and
 * plays it with the phone's key codes. Every wait is on the game's own state, with a time limit.
 */
class Phone {
	/**
	 * The negative codes the canvas takes for the four directions, select and the two soft keys.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSOFT = -6, RSOFT = -7;

	/** What the emulator was asked to show, platformRequest's URLs among them. */
	static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	static {
		Message.addListener((level, title, text, cause) -> messages.add(text));
	}

	final GameMIDlet midlet;
	final GameCanvas c;

	Phone() {
		// Both fields are static. They are cleared so the wait below sees this launch's MIDlet and
		// no fee state carries over from an earlier test.
		GameMIDlet.instance = null;
		Arrays.fill(GameMIDlet.dbGame, false);
		Headless.main(new String[] { "--usesystemclassloader", "GameMIDlet" });
		waitFor(() -> GameMIDlet.instance != null && GameMIDlet.instance.gamecanvas != null, "the MIDlet");
		midlet = GameMIDlet.instance;
		c = midlet.gamecanvas;
	}

	static void waitFor(BooleanSupplier cond, String what) {
		// Each wait gets 30 seconds before it fails.
		long end = System.currentTimeMillis() + 30000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(2); // a poll, so the frame loop gets the canvas's lock between reads
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until cond holds, read under the canvas's lock, between two frames. */
	void until(BooleanSupplier cond, String what) {
		waitFor(() -> {
			synchronized (c) {
				return cond.getAsBoolean();
			}
		}, what);
	}

	/** Presses a key, holds it until the frame loop has read it, then lets that frame end. */
	void press(int code) {
		c.keyPressed(code);
		// The frame loop sets key back to 0 once it has read it. Waiting for that before the
		// release makes sure the press is handled.
		until(() -> c.key == 0, "key " + code + " to be read");
		int frame;
		synchronized (c) {
			frame = c.runIndex;
		}
		c.keyReleased(code);
		// Waiting for runIndex to change lets the frame that read the key finish before the caller
		// checks the state.
		until(() -> c.runIndex != frame, "the next frame");
	}

	/** Holds a key until cond holds, for screens that act on a held key every frame. */
	void hold(int code, BooleanSupplier cond) {
		c.keyPressed(code);
		until(cond, "key " + code + " to take effect");
		c.keyReleased(code);
	}

	/** From the launch to the title screen, with music on or off. */
	Phone title(boolean music) {
		until(() -> c.gameState == c.ST_MUSIC, "the music question");
		press(music ? LSOFT : RSOFT);
		until(() -> c.gameState == c.ST_START, "the title screen");
		return this;
	}

	/** On the title screen: brings the menu in, moves to the entry and selects it. */
	void entry(int entry) {
		if (!c.isStart) {
			press(FIRE);
		}
		// The menu takes keys only once isDW shows it has flown in.
		until(() -> c.isDW, "the menu to fly in");
		while (c.menuIndex != entry) {
			press(DOWN);
		}
		press(FIRE);
	}

	/** Presses select until cond holds: plays dialogue through. */
	void talkUntil(BooleanSupplier cond) {
		while (!test(cond)) {
			press(FIRE);
		}
	}

	/** From the title screen through the opening story to the main screen. */
	Phone newGame() {
		entry(0);
		until(() -> c.gameState == c.ST_RUN, "the new game");
		talkUntil(() -> c.gs == c.GA_GAME);
		return this;
	}

	/** On the main screen: moves to one of the ten icons and selects it. */
	void icon(int n) {
		while (c.select != n) {
			press(RIGHT);
		}
		press(FIRE);
	}

	/** Runs one activity from the main screen until its day has passed. */
	void activity(int n) {
		icon(n);
		until(() -> !c.isAuto, "the activity to end");
	}

	boolean test(BooleanSupplier cond) {
		synchronized (c) {
			return cond.getAsBoolean();
		}
	}

	/** Calls a method of the game under the canvas's lock, between two frames. */
	void set(Runnable change) {
		synchronized (c) {
			change.run();
		}
	}
}
