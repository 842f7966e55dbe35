package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows frame index of an image set, centred on x with its bottom at y.
 */
public final class TextOverlay {
	private Graphics graphics;

	private Image[] images;

	public int index;

	private int x;

	private int y;

	/**
	 * The scene that showed the overlay, if it gave one.
	 */
	public Scene2 owner;

	public TextOverlay(Graphics g, Image[] images, int index, int x, int y) {
		graphics = g;
		this.images = images;
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public final void activate(Scene2 owner) {
		this.owner = owner;
	}

	public final void draw() {
		graphics.drawImage(images[index], x, y, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
