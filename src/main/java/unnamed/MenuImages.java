package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The menu images that the view loads at start-up.
 */
public final class MenuImages {
	public static Image deckel;

	public static Image button1;

	public static Image button2;

	public static Image selectHighlight;

	public static Image barBottom;

	public static Image[] bracketArrows;
}
