package unnamed;

/**
 * A thing in the world that the stage shows through its node.
 */
public class Actor {
	public RenderNode node;

	public final void attachNode(RenderNode node) {
		this.node = node;
	}
}
