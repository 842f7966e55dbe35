package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap fonts. A font image is a strip of 96 glyph cells of equal width, the characters 32 to
 * 127 in order. Fonts are numbered in the order they are loaded.
 */
public final class FontLoader {
	private static final int FIRST_CHAR = 32;

	private static final int CHAR_COUNT = 96;

	private static Graphics graphics;

	private static final int MAX_FONTS = 8;

	private static Image[] fonts;

	private static int[] spacing;

	private static int[] offset;

	private static int count;

	public static final void init(Graphics g) {
		graphics = g;
		fonts = new Image[MAX_FONTS];
		spacing = new int[MAX_FONTS];
		offset = new int[MAX_FONTS];
		count = 0;
	}

	/**
	 * Until setSpacing, characters advance by one cell.
	 */
	public static final void load(String path) {
		fonts[count] = ResourceLoader.loadImage(path);
		if (fonts[count] != null) {
			spacing[count] = fonts[count].getWidth() / CHAR_COUNT;
		}
		count++;
	}

	/**
	 * The advance from one character to the next, in pixels.
	 */
	public static final void setSpacing(int px, int font) {
		spacing[font] = px;
	}

	/**
	 * How far below y the glyphs are drawn, in pixels.
	 */
	public static final void setOffset(int px, int font) {
		offset[font] = px;
	}

	/**
	 * Writes text with its top left corner at x, y; characters outside the strip are skipped.
	 */
	public static final void drawString(String text, int x, int y, int font) {
		Image image = fonts[font];
		int cell = image.getWidth() / CHAR_COUNT;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) - FIRST_CHAR;
			if (c >= 0 && c < CHAR_COUNT) {
				graphics.drawRegion(image, c * cell, 0, cell, image.getHeight(), 0, x, y + offset[font], Graphics.TOP | Graphics.LEFT);
			}
			x += spacing[font];
		}
	}
}
