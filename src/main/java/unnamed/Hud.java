package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The race's head-up display, written with the bitmap fonts.
 */
public final class Hud {
	public static Image readyImage;

	/**
	 * Runs the blinking of a flagged status; it is shown for the first 200 ms of every 400.
	 */
	private static long blinkTimer = 0;

	public static final void reset() {
		readyImage = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/ready.png");
		blinkTimer = 0;
	}

	public static final void release() {
		readyImage = null;
	}

	/**
	 * Writes the whole seconds left until limit, time having passed, in the middle of the top
	 * quarter in font 1; at x, y in font 0 the lap (lap/laps) and the place (place/places), icon
	 * beside them when there is one; and the page (page + 1) at the right edge.
	 */
	public static final void drawCountdown(float time, float limit, int x, int y, int lap, int laps, int place,
	                                       int places, Image icon, long elapsed, int page) {
		int seconds = (int) Math.ceil(limit - time);
		FontLoader.drawString(String.valueOf(seconds), (GameState.screenWidth >> 1) - 5, GameState.quarterHeight >> 1, 1);
		FontLoader.drawString(lap + "/" + laps, x, y, 0);
		FontLoader.drawString(place + "/" + places, x, y + 12, 0);
		if (icon != null) {
			GameState.graphics.drawImage(icon, x + 50, y, Graphics.TOP | Graphics.LEFT);
		}
		FontLoader.drawString(String.valueOf(page + 1), GameState.screenWidth - 15, y, 0);
	}

	/**
	 * Draws icon, when there is one, at the top or the bottom of the screen; a flagged status
	 * blinks.
	 */
	public static final void drawStatus(Image icon, boolean top, boolean flagged, long elapsed) {
		blinkTimer = (blinkTimer + elapsed) % 400;
		Image image = icon != null ? icon : readyImage;
		if (!flagged || blinkTimer < 200) {
			GameState.graphics.drawImage(image, GameState.screenWidth >> 1, top ? 0 : GameState.screenHeight - 30,
			                             Graphics.HCENTER | Graphics.TOP);
		}
	}
}
