package unnamed;

/**
 * The game logic's run state: pause holds it, stop ends it.
 */
public final class GameLogic {
	public boolean paused;

	public final void pause() {
		paused = true;
	}

	public final void stop() {
		GameState.logicRunning = false;
	}
}
