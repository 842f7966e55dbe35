package unnamed;

import Planet_Riders_3D.PRMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * What the view, the scenes and their parts share. The view fills the first part as it loads;
 * init makes the rest, and dispose drops it again.
 */
public final class GameState {
	public static GameView view;

	public static int frameCount;

	public static LanguageSettings languageSettings;

	/**
	 * 0 DE, 1 EN, 2 FR, 3 IT, 4 ES, taken from the phone's locale; English for any other.
	 */
	public static int language = languageOf(System.getProperty("microedition.locale"));

	public static Font font;

	public static Graphics graphics;

	public static DeviceInfo deviceInfo;

	public static InputHandler inputHandler;

	public static int screenWidth;

	public static int screenHeight;

	public static int quarterHeight;

	public static GameLogic logic;

	public static boolean logicRunning = false;

	public static PRMIDlet midlet;

	public static String catalogUrl;

	/**
	 * Bit 0: the catalog is shown; bit 1: the MIDlet ends once the catalog is opened.
	 */
	public static int catalogFlags;

	public static String[] catalogLanguages;

	public static SceneManager sceneManager;

	public static Scene[] scenes;

	/**
	 * One flag for each part that init makes, set once it is there: the numbered images, the
	 * music player, the rider's model, the stage, the screen and the scene sequence.
	 */
	public static boolean[] loadedFlags;

	public static boolean ready;

	public static boolean soundOn = true;

	public static MusicPlayer music;

	/**
	 * Whether the music player could be made.
	 */
	public static boolean musicReady;

	public static int musicToggle = 0;

	public static String currentMusic;

	public static int defaultDifficulty = 0;

	/**
	 * The race files are this path followed by their number and ".prt".
	 */
	public static String levelPath = "/Planet_Riders_3D/content/levels/track";

	public static Stage stage;

	public static Screen3D screen;

	public static SpriteModel riderAssets;

	/**
	 * The numbered interface images, frames 0 to 82.
	 */
	public static Image[] imageSet;

	public static SceneSequence sequence;

	/**
	 * The first scene, the race tutorial, and the scene the tutorial hands back to.
	 */
	public static int[] sceneIndices;

	public static boolean finished = false;

	private static int languageOf(String locale) {
		String[] codes = {"de", "en", "fr", "it", "es"};
		for (int i = 0; locale != null && i < codes.length; i++) {
			if (locale.toLowerCase().startsWith(codes[i])) {
				return i;
			}
		}
		return 1;
	}

	public static final void init() {
		loadedFlags = new boolean[6];

		imageSet = new Image[83];
		loadedFlags[0] = true;
		for (int i = 0; i < imageSet.length; i++) {
			imageSet[i] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/frames/" + i + ".png");
			if (imageSet[i] == null) {
				loadedFlags[0] = false;
			}
		}

		music = new MusicPlayer();
		currentMusic = "/Planet_Riders_3D/content/sound/menu.mid";
		musicReady = music.play(currentMusic);
		loadedFlags[1] = musicReady;

		riderAssets = new SpriteModel();
		riderAssets.attachModel(AssetCache.getModel(AssetCache.addModel("rider_0")));
		loadedFlags[2] = riderAssets.node != null;

		stage = new Stage();
		loadedFlags[3] = stage != null;
		screen = new Screen3D();
		loadedFlags[4] = screen != null;

		sequence = new SceneSequence();
		sceneIndices = new int[] {5, 8, 5};
		finished = false;
		loadedFlags[5] = sequence != null;
	}

	/**
	 * Stops the music and drops what init loaded. Sound is switched off, so a scene unloaded
	 * afterwards starts no music again; the stopped player stays for the scenes' pause calls
	 * that the host still makes while it closes the game.
	 */
	public static final void dispose() {
		soundOn = false;
		music.stop();
		imageSet = null;
		riderAssets = null;
		stage = null;
		screen = null;
	}
}
