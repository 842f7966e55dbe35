/*
 * Stand-in for the 3D renderer, which is not rebuilt here. It draws each node of the stage flat:
 * a small marker where the node stands, seen from the stage's camera, farther nodes nearer the
 * middle of the screen. Models, textures and light are not drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Screen3D {
	/**
	 * Empties the stage for the nodes of a new frame.
	 */
	public final void startFrame(Graphics g) {
		GameState.stage.count = 0;
	}

	public final void endFrame(Graphics g) {
		Stage stage = GameState.stage;
		Camera camera = stage.camera;
		g.setColor(0xffffff);
		for (int i = 0; i < stage.count; i++) {
			RenderNode node = stage.nodes[i];
			float dx = node.x - camera.x;
			float dz = node.z - camera.z;
			// Depth along the camera's direction, and the distance to the right of it.
			float depth = dx * camera.dirX + dz * camera.dirZ;
			float side = dx * camera.dirZ - dz * camera.dirX;
			if (depth > 1) {
				int x = (camera.width >> 1) + (int) (side * (camera.width >> 1) / depth);
				int y = (camera.height >> 1) - (int) ((node.y - camera.y) * (camera.width >> 1) / depth);
				g.fillRect(x - 2, y - 2, 5, 5);
			}
		}
	}
}
