/*
 * Keeps the first Model3D passed to attachModel and attaches only that one to this Actor, while
 * later calls just count. setAngle and setScale act on that model, so attachModel must be called
 * first.
 */
package unnamed;

public final class SpriteModel extends Actor {
	private Model3D model;

	public int angle = 0;

	private int attachCount = 0;

	public final void attachModel(Model3D m) {
		if (attachCount == 0) {
			model = m;
		}
		if (attachCount < 1) {
			attachNode(m);
		}
		attachCount++;
	}

	private void applyRotation() {
		model.rotate(0, 0, angle);
	}

	public final void setAngle(int i) {
		angle = i;
		applyRotation();
	}

	public final void setScale(int s) {
		model.scale(s, s, s);
	}
}
