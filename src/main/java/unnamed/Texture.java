package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Texture {
	public Image image;

	/**
	 * A square texture from its ARGB pixels, row by row.
	 */
	public static final Texture create(int[] pixels) {
		int side = (int) Math.sqrt(pixels.length);
		Texture texture = new Texture();
		texture.image = Image.createRGBImage(pixels, side, side, true);
		return texture;
	}

	/**
	 * The texture in the PNG file at path followed by ".png".
	 */
	public static final Texture create(String path) throws IOException {
		Texture texture = new Texture();
		texture.image = Image.createImage(path + ".png");
		return texture;
	}

	public final void release() {
		image = null;
	}
}
