/*
 * A Scene with nothing overridden, so exit ends it through GameState.finished.
 */
package unnamed;

public final class IntroScene extends Scene {
}
