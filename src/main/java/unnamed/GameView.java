/*
 * Drives the game's canvas: key callbacks build a bit mask in keyState, syncKeys copies it into
 * heldKeys, and tick hands heldKeys to the scene manager and flushes the screen each frame. The
 * first tick only shows a frame, and the second does all one-time setup into the shared GameState
 * statics before its first update. That setup covers graphics, font, input, scenes, interface
 * images, fonts and catalog properties. pauseGame and resumeGame pause and resume the current
 * scene, and drawContinuePrompt waits for fire to be held and released before asking the MIDlet to
 * resume. shutdown tears down the asset cache, logic, state and scene in that order.
 */
package unnamed;

import Planet_Riders_3D.PRMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas {
	private PRMIDlet midlet;

	/**
	 * Snapshot read by tick and drawContinuePrompt. It changes only in syncKeys.
	 */
	private int heldKeys;

	/**
	 * Live mask written by the key callbacks.
	 */
	private int keyState;

	/**
	 * tick moves through three phases: loading true on the first call, then loading and loaded
	 * both false for the setup call, then loaded true for normal frames.
	 */
	public boolean loading;
	public boolean loaded;

	public boolean paused = false;

	/**
	 * Records that fire was seen held on the continue prompt, so resuming waits for its release.
	 */
	private boolean selectKeyDown = false;

	public GameView(PRMIDlet midlet) {
		// Passing false keeps key events flowing to keyPressed and keyReleased.
		super(false);

		loading = true;
		loaded = false;

		this.midlet = midlet;

		setFullScreenMode(true);
		GameState.view = this;
	}

	/**
	 * Synchronized with syncKeys, so heldKeys cannot change partway through a frame.
	 */
	public final synchronized void tick() {
		if (loading)
		{
			// The first call only flushes, so a frame is on screen before the slow setup of the
			// next call.
			loading = false;

			flushGraphics();

			return;
		}
		else if (!loaded)
		{
			String[] langCodes;

			GameState.frameCount = 0;

			GameState.languageSettings = new LanguageSettings();
			GameState.languageSettings.setLanguage(GameState.language);

			GameState.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

			// The canvas's own Graphics draws into the off-screen buffer, which flushGraphics then
			// shows.
			GameState.graphics = getGraphics();
			GameState.deviceInfo = DeviceInfo.getInfo();

			GameState.inputHandler = new InputHandler(GameState.deviceInfo);
			GameState.inputHandler.setEnabled(true);

			GameState.screenWidth = getWidth();
			GameState.screenHeight = getHeight();
			// Used as the progress bar's y position; for example, a height of 320 gives 80.
			GameState.quarterHeight = GameState.screenHeight >> 2;

			GameState.logic = new GameLogic();
			GameState.midlet = midlet;

			// Empties the asset cache before any scene is created.
			AssetCache.reset();

			// Given the screen size before any image below is loaded through it.
			ResourceLoader.init(getWidth(), getHeight());
			ScreenPainter.init(GameState.graphics, GameState.screenWidth, GameState.screenHeight);

			ScreenPainter.setColor(0xf00f);

			GameState.graphics.setFont(GameState.font);

			GameState.init();

			try
			{
				// All catalog reading sits in one try block, so any exception, including an
				// unsupported encoding, ends with catalogFlags set to 0.
				GameState.catalogUrl = midlet.getAppProperty("UNITYGAMECATALOGURL");
				if (GameState.catalogUrl == null)
				{
					GameState.catalogFlags = 0;
				}
				else
				{
					GameState.catalogLanguages = new String[5];

					// Read in this order, so catalogLanguages entries 0 to 4 follow DE, EN, FR,
					// IT, ES.
					langCodes = new String[] {"DE", "EN", "FR", "IT", "ES"};
					for (int i = 0; i < GameState.catalogLanguages.length; i++)
					{
						GameState.catalogLanguages[i] = midlet.getAppProperty("UNITYGAMECATALOG" + langCodes[i]);
						if (GameState.catalogLanguages == null)
						{
							GameState.catalogFlags = 0;
						}
						else
						{
							// Each language sets the flags back to 1; the value 2 can only be ORed
							// in after the loop.
							GameState.catalogFlags = 1;
							// the property holds the text as uppercase hex digits
							byte[] bytes;
							// Two hex digits make one byte, and an odd trailing character is
							// dropped because the length is halved with a shift.
							bytes = new byte[(GameState.catalogLanguages[i].length() >> 1)];
							for (int i2 = 0; i2 < bytes.length; i2++)
							{
								// 'F' down to '1' fill the upper nibble, while '0' or any other
								// character leaves it at the array's initial 0. For example, "4E"
								// gives 0x40 here.
								switch (GameState.catalogLanguages[i].charAt(i2 << 1))
								{
									case 'F': bytes[i2] = (byte)0xF0; break;
									case 'E': bytes[i2] = (byte)0xE0; break;
									case 'D': bytes[i2] = (byte)0xD0; break;
									case 'C': bytes[i2] = (byte)0xC0; break;
									case 'B': bytes[i2] = (byte)0xB0; break;
									case 'A': bytes[i2] = (byte)0xA0; break;
									case '9': bytes[i2] = (byte)0x90; break;
									case '8': bytes[i2] = (byte)0x80; break;
									case '7': bytes[i2] = (byte)0x70; break;
									case '6': bytes[i2] = (byte)0x60; break;
									case '5': bytes[i2] = (byte)0x50; break;
									case '4': bytes[i2] = (byte)0x40; break;
									case '3': bytes[i2] = (byte)0x30; break;
									case '2': bytes[i2] = (byte)0x20; break;
									case '1': bytes[i2] = (byte)0x10; break;
									default: break;
								}
								// The low digit is ORed in, so "4E" becomes 0x40 | 0x0E = 0x4E.
								// Lowercase letters count as 0, like any unlisted character.
								switch (GameState.catalogLanguages[i].charAt((i2 << 1) + 1))
								{
									case 'F': bytes[i2] |= (byte)0xF; break;
									case 'E': bytes[i2] |= (byte)0xE; break;
									case 'D': bytes[i2] |= (byte)0xD; break;
									case 'C': bytes[i2] |= (byte)0xC; break;
									case 'B': bytes[i2] |= (byte)0xB; break;
									case 'A': bytes[i2] |= (byte)0xA; break;
									case '9': bytes[i2] |= (byte)0x9; break;
									case '8': bytes[i2] |= (byte)0x8; break;
									case '7': bytes[i2] |= (byte)0x7; break;
									case '6': bytes[i2] |= (byte)0x6; break;
									case '5': bytes[i2] |= (byte)0x5; break;
									case '4': bytes[i2] |= (byte)0x4; break;
									case '3': bytes[i2] |= (byte)0x3; break;
									case '2': bytes[i2] |= (byte)0x2; break;
									case '1': bytes[i2] |= (byte)0x1; break;
									default: break;
								}
							}
							// The decoded bytes are read as UTF-8, so one character may span
							// several hex pairs.
							GameState.catalogLanguages[i] = new String(bytes, "utf-8");
						}
					}

					try
					{
						String s;
						// Only the exact string "1" adds the value 2. A failure here is swallowed
						// and keeps the flags already set.
						if ((s = midlet.getAppProperty("UNITYGAMECATALOGQUIT")) != null)
						{
							if (s.equals("1"))
							{
								GameState.catalogFlags |= 2;
							}
						}
					}
					catch (Exception e)
					{
					}
				}
			}
			catch (Exception e)
			{
				GameState.catalogFlags = 0;
			}

			GameState.sceneManager = new SceneManager(midlet, this, new ProgressCallback()
			{
				public int step = 0;

				// Draws three dark slots, each screenWidth/9 wide, starting at screenWidth/3 + 4,
				// plus a highlight 1 pixel inside slot step. At width 240 the slots sit at x 84,
				// 110 and 136 and are 22 wide, and the highlight is at 85 + 26*step and 21 wide.
				// Nothing is drawn while paused, so step does not advance then.
				public final void draw()
				{
					if (!paused)
					{
						GameState.graphics.setColor(0x000000);
						for (int i = 0; i < 3; i++)
						{
							GameState.graphics.fillRect(GameState.screenWidth / 3 + 4 + (GameState.screenWidth / 9) * i, GameState.quarterHeight - 2, (GameState.screenWidth / 9) - 4, 4);
						}
		
						GameState.graphics.setColor(0x0cf4cb);
						GameState.graphics.fillRect(GameState.screenWidth / 3 + 5 + (GameState.screenWidth / 9) * step, GameState.quarterHeight - 1, (GameState.screenWidth / 9) - 5, 3);
		
						step++;
						if (step > 2)
						{
							step = 0;
						}
					}
				}
			});

			// These array indices are fixed; setScene below starts at index 5.
			GameState.scenes = new Scene[9];

			GameState.scenes[0] = new IntroScene();
			GameState.scenes[1] = new MenuScene();
			GameState.scenes[2] = new OptionsScene();
			GameState.scenes[3] = new LevelSelectScene();
			GameState.scenes[4] = new RaceScene();
			GameState.scenes[5] = new ShopScene();
			GameState.scenes[6] = new CreditsScene();
			GameState.scenes[7] = new HighscoreScene();
			GameState.scenes[8] = new PauseScene();
			// Scenes join GameState.sequence in array order.
			for (int i = 0; i < GameState.scenes.length; i++) {
				GameState.sequence.addScene(GameState.scenes[i]);
			}

			ScrollBar.scrollImage = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/soft_scroll.png");
			ScrollBar.scrollUpImage = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/soft_scroll_up.png");
			ScrollBar.scrollDownImage = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/soft_scroll_down.png");

			// The width goes through ResourceLoader.toPixels, while the height is passed as given.
			MenuImages.deckel = ResourceLoader.loadSizedImage("/Planet_Riders_3D/content/interface/menu/menu_deckel.png", ResourceLoader.toPixels(130), 41);

			MenuImages.button1 = ResourceLoader.loadSizedImage("/Planet_Riders_3D/content/interface/menu/button_1.png", ResourceLoader.toPixels(39), 9);

			MenuImages.button2 = ResourceLoader.loadSizedImage("/Planet_Riders_3D/content/interface/menu/button_2.png", ResourceLoader.toPixels(39), 9);

			MenuImages.selectHighlight = ResourceLoader.loadSizedImage("/Planet_Riders_3D/content/interface/menu/select_highlight.png", ResourceLoader.toPixels(116), 12);

			MenuImages.barBottom = ResourceLoader.loadSizedImage("/Planet_Riders_3D/content/interface/menu/balken_unten.png", ResourceLoader.toPixels(176), 22);

			MenuImages.bracketArrows = new Image[8];
			MenuImages.bracketArrows[0] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_0.png");
			MenuImages.bracketArrows[1] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_1.png");
			MenuImages.bracketArrows[2] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_2.png");
			MenuImages.bracketArrows[3] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_3.png");
			MenuImages.bracketArrows[4] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_4.png");
			MenuImages.bracketArrows[5] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_5.png");
			MenuImages.bracketArrows[6] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_6.png");
			MenuImages.bracketArrows[7] = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/klammer_pfeil_7.png");

			// FontLoader gets the graphics set above before any font image is loaded.
			FontLoader.init(GameState.graphics);

			FontLoader.load("/Planet_Riders_3D/content/interface/font700_2.png");
			FontLoader.load("/Planet_Riders_3D/content/interface/font700.png");
			FontLoader.load("/Planet_Riders_3D/content/interface/font700_3.png");

			FontLoader.setSpacing(10, 0);
			FontLoader.setSpacing(10, 1);
			FontLoader.setSpacing(10, 2);

			FontLoader.setOffset(0, 0);
			FontLoader.setOffset(0, 1);
			FontLoader.setOffset(0, 2);

			// ready ends true only when all of the first six loadedFlags are set.
			GameState.ready = true;

			for (int i = 0; i < 6; i++)
			{
				if (!GameState.loadedFlags[i]) GameState.ready = false;
			}

			GameState.sceneManager.setScene(GameState.scenes[5]);

			// Set last, so an exception above leaves loaded false and the next tick runs setup
			// again. On success, execution falls through, so setup and the first scene update
			// share one frame.
			loaded = true;
		}

		// update game logic
		GameState.sceneManager.update(heldKeys);

		flushGraphics();
	}

	/**
	 * The platform calls this when the canvas is hidden; Config.skipPause turns off the suspend.
	 */
	public final void hideNotify() {
		if(Config.skipPause){
			return;
		}
		midlet.suspend();
	}

	/**
	 * The null checks let this run before setup has created the logic or the scene manager. The
	 * logic is paused only while logicRunning is set.
	 */
	public final void pauseGame() {
		paused = true;

		if (GameState.logic != null && GameState.logicRunning) {
			GameState.logic.pause();
		}
		if (GameState.sceneManager != null && GameState.sceneManager.current != null) {
			GameState.sceneManager.current.pause();
		}
	}

	/**
	 * Meant to be called repeatedly: it redraws the prompt each time and resumes only after one
	 * call sees fire held and a later call sees it released.
	 */
	public final void drawContinuePrompt() {
		GameState.graphics.setColor(0x000000);
		GameState.graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		GameState.graphics.setColor(0xffffff);

		// Language index 1 and any unlisted index show English.
		switch (GameState.language) {
			case 0:
				// Each line pair is centred horizontally and placed one font height above and
				// below the middle; anchor 0 means top-left in MIDP.
				GameState.graphics.drawString("Drücke 5", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("Drücke 5") >> 1), (GameState.screenHeight >> 1) - GameState.font.getHeight(), 0);
				GameState.graphics.drawString("zum weiterspielen!", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("zum weiterspielen!") >> 1), (GameState.screenHeight >> 1) + GameState.font.getHeight(), 0);
				break;
			case 1: //English
			default:
				GameState.graphics.drawString("Press 5", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("Press 5") >> 1), (GameState.screenHeight >> 1) - GameState.font.getHeight(), 0);
				GameState.graphics.drawString("to continue!", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("to continue!") >> 1), (GameState.screenHeight >> 1) + GameState.font.getHeight(), 0);
				break;
			case 2:
				GameState.graphics.drawString("Appuyer 5", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("Appuyer 5") >> 1), (GameState.screenHeight >> 1) - GameState.font.getHeight(), 0);
				GameState.graphics.drawString("pour continuer!", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("pour continuer!") >> 1), (GameState.screenHeight >> 1) + GameState.font.getHeight(), 0);
				break;
			case 3:
				GameState.graphics.drawString("Prema 5", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("Prema 5") >> 1), (GameState.screenHeight >> 1) - GameState.font.getHeight(), 0);
				GameState.graphics.drawString("per continuare!", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("per continuare!") >> 1), (GameState.screenHeight >> 1) + GameState.font.getHeight(), 0);
				break;
			case 4:
				GameState.graphics.drawString("Pulsar 5", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("Pulsar 5") >> 1), (GameState.screenHeight >> 1) - GameState.font.getHeight(), 0);
				GameState.graphics.drawString("para continuar!", (GameState.screenWidth >> 1) - (GameState.font.stringWidth("para continuar!") >> 1), (GameState.screenHeight >> 1) + GameState.font.getHeight(), 0);
				break;
    }

		// This reads heldKeys, so syncKeys must run between calls for the prompt to see key
		// changes.
		if ((heldKeys & FIRE_PRESSED) != 0) {
			selectKeyDown = true;
		}

		if (selectKeyDown && (heldKeys & FIRE_PRESSED) == 0) {
			selectKeyDown = false;
			midlet.resume();
		}

		flushGraphics();
}

	/**
	 * The current scene is resumed before paused is cleared, then the screen is blanked to black
	 * for one flushed frame.
	 */
	public final void resumeGame() {
		if (GameState.sceneManager != null && GameState.sceneManager.current != null) {
			GameState.sceneManager.current.resume();
		}
		paused = false;

		GameState.graphics.setColor(0x000000);
		GameState.graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

		flushGraphics();
	}

	/**
	 * Needs setup to have run, because sceneManager and its current scene are used without null
	 * checks. The asset cache goes first, then the logic if it is running, then GameState, and the
	 * scene unload comes last.
	 */
	public final void shutdown() {
		AssetCache.disposeAll();
		if (GameState.logicRunning) {
			GameState.logic.stop();
		}
		GameState.dispose();
		GameState.sceneManager.current.unload();
	}

	/**
	 * Copies the live mask under the same lock as tick. A key pressed and released entirely
	 * between two calls never reaches heldKeys.
	 */
	public final synchronized void syncKeys() {
		heldKeys = keyState;
	}

	@Override
	public final void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	/**
	 * The arrow keys and fire set GameCanvas's own pressed flags; the other bits are the game's.
	 * Several codes can set the same bit, so they act as one key.
	 */
	@Override
	public final void keyPressed(int keyCode) {
		if (keyCode == -1 || keyCode == KEY_NUM2 || keyCode == 116) {
			keyState |= UP_PRESSED;
		}

		if (keyCode == -2 || keyCode == KEY_NUM8 || keyCode == 98) {
			keyState |= DOWN_PRESSED;
		}

		if (keyCode == -3 || keyCode == KEY_NUM4 || keyCode == 102) {
			keyState |= LEFT_PRESSED;
		}

		if (keyCode == -4 || keyCode == KEY_NUM6 || keyCode == 104) {
			keyState |= RIGHT_PRESSED;
		}

		if (keyCode == -5 || keyCode == KEY_NUM5 || keyCode == 103) {
			keyState |= FIRE_PRESSED;
		}

		if (keyCode == KEY_NUM7 || keyCode == 118) {
			keyState |= 4194304;
		}

		if (keyCode == KEY_NUM9 || keyCode == 110) {
			keyState |= 8388608;
		}

		if (keyCode == KEY_STAR || keyCode == 117) {
			keyState |= 2048;
		}

		if (keyCode == KEY_POUND || keyCode == 106) {
			keyState |= 4096;
		}

		if (keyCode == -7) {
			keyState |= 8192;
		}

		if (keyCode == -6) {
			keyState |= 16384;
		}

		if (keyCode == KEY_NUM1 || keyCode == 114) {
			keyState |= 32768;
		}

		if (keyCode == KEY_NUM3 || keyCode == 121) {
			keyState |= 65536;
		}

		if (keyCode == KEY_NUM0 || keyCode == 109) {
			keyState |= 131072;
		}

		if (keyCode == -11) {
			keyState |= 262144;
		}

		if (keyCode == -8) {
			keyState |= 524288;
		}

		if (keyCode == -13) {
			keyState |= 1048576;
		}

		if (keyCode == -14){
			keyState |= 2097152;
		}
	}

	@Override
	public final void keyReleased(int keyCode) {
		if (keyCode == -7) {
			keyState &= ~8192;
		}

		if (keyCode == -6) {
			keyState &= ~16384;
		}

		if (keyCode == KEY_NUM1 || keyCode == 114) {
			keyState &= ~32768;
		}

		if (keyCode == KEY_NUM3 || keyCode == 121) {
			keyState &= ~65536;
		}

		if (keyCode == KEY_NUM0 || keyCode == 109) {
			keyState &= ~131072;
		}

		if (keyCode == -11) {
			keyState &= ~262144;
		}

		if (keyCode == -8) {
			keyState &= ~524288;
		}

		if (keyCode == -13) {
			keyState &= ~1048576;
		}

		if (keyCode == -14){
			keyState &= ~2097152;
		}

		if (keyCode == -1 || keyCode == KEY_NUM2 || keyCode == 116) {
			keyState &= ~UP_PRESSED;
		}
		if (keyCode == -2 || keyCode == KEY_NUM8 || keyCode == 98) {
			keyState &= ~DOWN_PRESSED;
		}
		if (keyCode == -3 || keyCode == KEY_NUM4 || keyCode == 102) {
			keyState &= ~LEFT_PRESSED;
		}
		if (keyCode == -4 || keyCode == KEY_NUM6 || keyCode == 104) {
			keyState &= ~RIGHT_PRESSED;
		}
		if (keyCode == -5 || keyCode == KEY_NUM5 || keyCode == 103) {
			keyState &= ~FIRE_PRESSED;
		}
		if (keyCode == KEY_NUM7 || keyCode == 118) {
			keyState &= ~4194304;
		}
		if (keyCode == KEY_NUM9 || keyCode == 110) {
			keyState &= ~8388608;
		}
		if (keyCode == KEY_STAR || keyCode == 117) {
			keyState &= ~2048;
		}
		if (keyCode == KEY_POUND || keyCode == 106) {
			keyState &= ~4096;
		}
	}
}
