package unnamed;

/**
 * Draws the progress bar once for each loading step of a scene.
 */
public interface ProgressCallback {
	void draw();
}
