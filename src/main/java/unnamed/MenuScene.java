/*
 * A plain Scene subclass: each key goes to an empty tick, and exit ends it.
 */
package unnamed;

public final class MenuScene extends Scene {
}
