package unnamed;

/**
 * Where the world is seen from: a point, and the direction on the ground that it looks along
 * (a unit vector, dirX and dirZ).
 */
public final class Camera {
	public int width;

	public int height;

	public float x;

	public float y;

	public float z;

	public float dirX = 0;

	public float dirZ = 1;

	public static final Camera create(int width, int height) {
		Camera camera = new Camera();
		camera.width = width;
		camera.height = height;
		return camera;
	}
}
