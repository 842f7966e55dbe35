package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A model: its vertices, its turn about the three axes in degrees and its scale. A model file
 * holds a vertex count (a short) and then x, y and z (shorts) for each vertex.
 */
public final class Model3D extends RenderNode {
	private short[] vertices;

	public int angleX;

	public int angleY;

	public int angleZ;

	public int scaleX = 1;

	public int scaleY = 1;

	public int scaleZ = 1;

	public static final Model3D load(String path) throws IOException {
		return loadLimited(path, Integer.MAX_VALUE);
	}

	/**
	 * Keeps at most max vertices; the rest of the file is not read.
	 */
	public static final Model3D loadLimited(String path, int max) throws IOException {
		DataInputStream in = new DataInputStream(ResourceLoader.open(path));
		try {
			int n = Math.min(in.readShort(), max);
			Model3D model = new Model3D();
			model.vertices = new short[n * 3];
			for (int i = 0; i < model.vertices.length; i++) {
				model.vertices[i] = in.readShort();
			}
			return model;
		} finally {
			in.close();
		}
	}

	/**
	 * A new node that shares this model's vertices and starts where this one stands.
	 */
	public final RenderNode copy() {
		Model3D model = new Model3D();
		model.vertices = vertices;
		model.x = x;
		model.y = y;
		model.z = z;
		model.angleX = angleX;
		model.angleY = angleY;
		model.angleZ = angleZ;
		model.scaleX = scaleX;
		model.scaleY = scaleY;
		model.scaleZ = scaleZ;
		return model;
	}

	public final void dispose() {
		vertices = null;
	}

	/**
	 * Sets the turn; it does not add to the last one.
	 */
	public final void rotate(int ax, int ay, int az) {
		angleX = ax;
		angleY = ay;
		angleZ = az;
	}

	public final void scale(int sx, int sy, int sz) {
		scaleX = sx;
		scaleY = sy;
		scaleZ = sz;
	}
}
