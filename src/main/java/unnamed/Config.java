package unnamed;

/**
 * Switches read by the view. skipPause keeps the game running when the canvas is hidden.
 */
public final class Config {
	public static boolean skipPause = false;
}
