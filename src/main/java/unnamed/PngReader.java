package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Reads a palette PNG whose palette indices can be remapped: with indices set, a pixel that
 * uses palette entry i shows entry indices[i]. The remapping is done on the palette, so the
 * image itself is decoded by the phone.
 */
public final class PngReader {
	private byte[] data;

	private int[] indices;

	public PngReader(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		data = out.toByteArray();
	}

	public final void setIndices(int[] indices) {
		this.indices = indices;
	}

	/**
	 * The image's ARGB pixels, row by row, with the palette remapped.
	 */
	public final int[] getPixels() {
		byte[] png = new byte[data.length];
		System.arraycopy(data, 0, png, 0, data.length);
		// Chunks follow the 8-byte signature: length, type, data, CRC over type and data.
		for (int pos = 8; indices != null && pos + 8 <= png.length; pos += 12 + readInt(png, pos)) {
			int length = readInt(png, pos);
			if (png[pos + 4] == 'P' && png[pos + 5] == 'L' && png[pos + 6] == 'T' && png[pos + 7] == 'E') {
				for (int i = 0; i < indices.length && i < length / 3; i++) {
					System.arraycopy(data, pos + 8 + indices[i] * 3, png, pos + 8 + i * 3, 3);
				}
				int crc = crc(png, pos + 4, length + 4);
				for (int i = 0; i < 4; i++) {
					png[pos + 8 + length + i] = (byte) (crc >>> (24 - 8 * i));
				}
				break;
			}
		}
		Image image = Image.createImage(png, 0, png.length);
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	private static int readInt(byte[] b, int pos) {
		return ((b[pos] & 0xff) << 24) | ((b[pos + 1] & 0xff) << 16) | ((b[pos + 2] & 0xff) << 8) | (b[pos + 3] & 0xff);
	}

	/**
	 * The CRC-32 that PNG chunks carry.
	 */
	private static int crc(byte[] b, int off, int len) {
		int c = 0xffffffff;
		for (int i = off; i < off + len; i++) {
			c ^= b[i] & 0xff;
			for (int k = 0; k < 8; k++) {
				c = (c >>> 1) ^ (0xedb88320 & -(c & 1));
			}
		}
		return ~c;
	}
}
