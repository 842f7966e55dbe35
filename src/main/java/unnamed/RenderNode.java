package unnamed;

/**
 * Something the stage draws, standing at x, y, z in the world.
 */
public class RenderNode {
	public float x;

	public float y;

	public float z;
}
