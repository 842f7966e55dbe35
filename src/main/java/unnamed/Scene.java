package unnamed;

/**
 * A scene that the SceneManager loads a step at a time and then ticks once a frame.
 * GameState.finished is this scene's finished flag under another name: a scene ends by setting
 * it, and restart clears both and makes the scene current.
 */
public class Scene extends Scene2 {
	/**
	 * A scene with no loading of its own takes one step for each slot of the progress bar.
	 */
	private static final int LOADING_STEPS = 3;

	public int frameCount = 0;

	public void advanceLoading() {
		frameCount++;
	}

	public void unload() {
		frameCount = 0;
	}

	public boolean isRunning() {
		return frameCount >= LOADING_STEPS;
	}

	public void tick(int keys) {
	}

	public void update() {
		finished = GameState.finished;
	}

	public void restart() {
		finished = false;
		GameState.finished = false;
		GameState.sceneManager.setScene(this);
	}

	/**
	 * Ends the scene; the sequence then hands on to the pending scene.
	 */
	public void exit() {
		GameState.finished = true;
	}

	public void pause() {
		pauseMusic();
	}

	public void resume() {
		resumeMusic();
	}

	public void passKey(short keyCode) {
		tick(keyCode);
	}

	public void pauseMusic() {
		GameState.music.pause();
	}

	public void resumeMusic() {
		GameState.music.resume();
	}
}
