package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Opens the game's resources. Lengths in the design are for a screen 176 pixels wide and are
 * scaled to the real width by toPixels.
 */
public final class ResourceLoader {
	private static final int DESIGN_WIDTH = 176;

	private static int screenWidth;

	/**
	 * Only the width scales lengths; the height is not used.
	 */
	public static final void init(int width, int height) {
		screenWidth = width;
	}

	public static final InputStream open(String path) throws IOException {
		InputStream in = ResourceLoader.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("Could not find " + path);
		}
		return in;
	}

	/**
	 * Returns null when the image can't be read.
	 */
	public static final Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println("Could not load " + path);
			return null;
		}
	}

	/**
	 * The image at path, scaled to width x height by taking the nearest pixel.
	 */
	public static final Image loadSizedImage(String path, int width, int height) {
		Image image = loadImage(path);
		if (image == null) {
			return null;
		}
		int w = image.getWidth();
		int h = image.getHeight();
		int[] source = new int[w * h];
		image.getRGB(source, 0, w, 0, 0, w, h);
		int[] scaled = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				scaled[y * width + x] = source[(y * h / height) * w + x * w / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}

	/**
	 * A length in design pixels, scaled to the screen width: 88 is half the screen.
	 */
	public static final int toPixels(int n) {
		return n * screenWidth / DESIGN_WIDTH;
	}

	/**
	 * The i-th numbered interface image.
	 */
	public static final Image imageAt(int i) {
		return GameState.imageSet[i];
	}
}
