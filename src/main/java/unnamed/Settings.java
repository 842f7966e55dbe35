package unnamed;

/**
 * Race settings. The race only moves while active is set.
 */
public final class Settings {
	public static int difficulty = 0;

	public static boolean active = true;

	public static boolean fastRender = false;
}
