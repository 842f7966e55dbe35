/*
 * Adds no members, so loading, ticking and ending follow Scene as is.
 */
package unnamed;

public final class LevelSelectScene extends Scene {
}
