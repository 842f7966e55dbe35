/*
 * Overrides nothing, so restart clears both finished flags and makes it current.
 */
package unnamed;

public final class RaceScene extends Scene {
}
