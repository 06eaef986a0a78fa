import javax.microedition.lcdui.Graphics;

/**
 * The logo screen that GameCanvas shows while gameState is ST_LOGO. Its drawing and its keys are
 * GameCanvas.paintLogo and keyLogo, which read the canvas's own logo, runIndex and key; the soft
 * key codes and the screen size handed in here are the ones the canvas already holds.
 */
public class LogoScreen {
	GameCanvas canvas;

	/**
	 * Only the canvas is kept; the soft key codes, screen size and type passed here are ignored.
	 */
	public LogoScreen(GameCanvas canvas, int leftSoftKey, int rightSoftKey,
			int width, int height, int type) {
		this.canvas = canvas;
	}

	public void paint(Graphics g) {
		canvas.paintLogo(g);
	}

	public void keyPressedEvent(int key) {
		canvas.keyLogo();
	}
}
