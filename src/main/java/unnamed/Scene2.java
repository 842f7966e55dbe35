package unnamed;

/**
 * An element of a SceneSequence. The sequence reads finished after update and then restarts
 * the pending scene.
 */
public abstract class Scene2 {
	public boolean finished = false;

	public abstract void update();

	public abstract void restart();

	public abstract void exit();

	public abstract void pause();

	public abstract void resume();

	public abstract void passKey(short keyCode);
}
