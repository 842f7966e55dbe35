package unnamed;

/**
 * The world of one frame: the nodes added since the frame started, the camera they are seen
 * from and the time they are shown at.
 */
public final class Stage {
	public Camera camera;

	public long time;

	RenderNode[] nodes = new RenderNode[8];

	int count = 0;

	public final void setCamera(Camera camera) {
		this.camera = camera;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void add(RenderNode node) {
		if (count == nodes.length) {
			RenderNode[] grown = new RenderNode[count * 2];
			System.arraycopy(nodes, 0, grown, 0, count);
			nodes = grown;
		}
		nodes[count++] = node;
	}
}
