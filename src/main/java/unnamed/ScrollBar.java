package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A panel that shows frame index of an image set in a box, x and y in from the screen's edges,
 * with image (such as a portrait) at the box's top left. previous and next scroll a panel that
 * is taller than its box; the scroll images show where it stands.
 */
public final class ScrollBar {
	public static Image scrollImage;

	public static Image scrollUpImage;

	public static Image scrollDownImage;

	private static final int STEP = 8;

	private Graphics graphics;

	private Image[] images;

	public int index;

	private Image frame;

	public Image image;

	private int x;

	private int y;

	private int width;

	private int height;

	private int screenWidth;

	private int screenHeight;

	private int scroll = 0;

	/**
	 * The scene that showed the panel, if it gave one.
	 */
	public Scene2 owner;

	public ScrollBar(Graphics g, Image[] images, int index, Image frame, int x, int y, int screenWidth,
	                 int screenHeight) {
		graphics = g;
		this.images = images;
		this.index = index;
		this.frame = frame;
		this.x = x;
		this.y = y;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		width = screenWidth - 2 * x;
		height = screenHeight - 2 * y;
	}

	/**
	 * Shows the panel from its top.
	 */
	public final void activate(Scene2 owner) {
		this.owner = owner;
		scroll = 0;
	}

	public final void previous() {
		scroll = Math.max(0, scroll - STEP);
	}

	public final void next() {
		scroll = Math.max(0, Math.min(images[index].getHeight() - height, scroll + STEP));
	}

	public final void draw() {
		Image panel = images[index];
		graphics.drawImage(frame, x, y, Graphics.BOTTOM | Graphics.RIGHT);
		graphics.setClip(x, y, width, height);
		graphics.drawImage(panel, x + (width >> 1), y - scroll, Graphics.HCENTER | Graphics.TOP);
		if (image != null) {
			graphics.drawImage(image, x, y - scroll, Graphics.TOP | Graphics.LEFT);
		}
		graphics.setClip(0, 0, screenWidth, screenHeight);
		if (panel.getHeight() > height) {
			int right = x + width + 1;
			graphics.drawImage(scrollImage, right, y + scroll * (height - scrollImage.getHeight()) / (panel.getHeight() - height),
			                   Graphics.TOP | Graphics.LEFT);
			if (scroll > 0) {
				graphics.drawImage(scrollUpImage, right, y, Graphics.BOTTOM | Graphics.LEFT);
			}
			if (scroll < panel.getHeight() - height) {
				graphics.drawImage(scrollDownImage, right, y + height, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
