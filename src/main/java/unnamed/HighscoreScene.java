/*
 * Inherits all of Scene: it runs after three loading steps and ignores keys.
 */
package unnamed;

public final class HighscoreScene extends Scene {
}
