/*
 * Keeps Scene's behaviour unchanged: three loading steps, then ticks that do nothing.
 */
package unnamed;

public final class CreditsScene extends Scene {
}
