/*
 * Behaves exactly as Scene, running once frameCount reaches three loading steps.
 */
package unnamed;

public final class OptionsScene extends Scene {
}
