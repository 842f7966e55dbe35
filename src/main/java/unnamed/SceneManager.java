package unnamed;

import Planet_Riders_3D.PRMIDlet;

/**
 * Runs the current scene: while it is not running, one loading step and one progress bar draw a
 * frame; then one tick a frame, after which the scene sequence may hand on to another scene.
 */
public final class SceneManager {
	private ProgressCallback progress;

	public Scene current;

	/**
	 * The scenes reach the MIDlet and the view through GameState.
	 */
	public SceneManager(PRMIDlet midlet, GameView view, ProgressCallback progress) {
		this.progress = progress;
	}

	/**
	 * The old scene is unloaded; the new one loads over the next frames.
	 */
	public final void setScene(Scene scene) {
		if (current != null) {
			current.unload();
		}
		current = scene;
	}

	public final void update(int keys) {
		if (!current.isRunning()) {
			current.advanceLoading();
			progress.draw();
			return;
		}
		current.tick(keys);
		GameState.sequence.update();
	}
}
