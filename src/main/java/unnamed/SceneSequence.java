/*
 * Keeps an ordered list of Scene2 objects and forwards lifecycle calls and keys to the scene at
 * currentIndex. update runs that scene and, once its finished flag is set, restarts the scene at
 * the pending index and makes it current. setPendingIndex and jumpTo choose which scene comes
 * next.
 */
package unnamed;

public final class SceneSequence {

    private Scene2[] scenes = null;

    public static short defaultKey;

    public int currentIndex = 0;
    private int nextIndex = 0;

    public final void restart() {
        if (scenes != null) {
            currentIndex = 0;
            scenes[0].restart();
        }
    }

    /**
     * Advances the sequence. If the active scene signals finish,
     * transitions to the next scene.
     */
    public final void update() {
        // With no scenes, or currentIndex past the end, update and every forwarding call do
        // nothing.
        if (scenes == null || currentIndex >= scenes.length) return;
        scenes[currentIndex].update();
        if (scenes[currentIndex].finished) {
            scenes[nextIndex].restart();
            currentIndex = nextIndex;
        }
    }

    public final void addScene(Scene2 scene) {
        if (scenes == null) {
            scenes = new Scene2[1];
            scenes[0] = scene;
            return;
        }
        // The array grows by exactly one slot per call and the old entries are copied, so the
        // order of adding fixes each scene's index.
        Scene2[] tmp = new Scene2[scenes.length + 1];
        for (int i = 0; i < scenes.length; i++)
            tmp[i] = scenes[i];
        tmp[scenes.length] = scene;
        scenes = tmp;
    }

    public final void exitScene() {
        if (scenes != null && currentIndex < scenes.length)
            scenes[currentIndex].exit();
    }

    public final void pauseScene() {
        if (scenes != null && currentIndex < scenes.length)
            scenes[currentIndex].pause();
    }

    public final void resumeScene() {
        if (scenes != null && currentIndex < scenes.length)
            scenes[currentIndex].resume();
    }

    public final void passKey(short keyCode) {
        if (scenes != null && currentIndex < scenes.length)
            scenes[currentIndex].passKey(keyCode);
    }

    /**
     * An index past the end, or an empty sequence, falls back to 0, the first scene.
     */
    public final void setPendingIndex(int index) {
        if (scenes != null && index < scenes.length)
            nextIndex = index;
        else
            nextIndex = 0;
    }

    public final void jumpTo(int index) {
        if (scenes != null && index < scenes.length) {
            currentIndex = index;
            scenes[currentIndex].restart();
        }
    }
}
