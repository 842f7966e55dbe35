package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws framed images onto the screen.
 */
public final class ScreenPainter {
	private static Graphics graphics;

	private static int screenWidth;

	private static int screenHeight;

	private static int color;

	private static boolean right = false;

	public static final void init(Graphics g, int width, int height) {
		graphics = g;
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * The colour of the outline around each framed image.
	 */
	public static final void setColor(int c) {
		color = c;
	}

	/**
	 * Fills the frame image's box, n pixels in from the bottom edge, in colour and outlines it,
	 * then draws the frame over it and the image in its middle. Calls alternate between the right and the left corner, so
	 * a pair of calls fills both soft key corners.
	 */
	public static final void draw(Image image, Image frame, int n, int colour) {
		right = !right;
		int x = right ? screenWidth - frame.getWidth() - n : n;
		int y = screenHeight - frame.getHeight() - n;
		graphics.setColor(colour);
		graphics.fillRect(x, y, frame.getWidth(), frame.getHeight());
		graphics.setColor(color);
		graphics.drawRect(x - 1, y - 1, frame.getWidth() + 1, frame.getHeight() + 1);
		graphics.drawImage(frame, x, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(image, x + (frame.getWidth() >> 1), y + (frame.getHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
	}
}
