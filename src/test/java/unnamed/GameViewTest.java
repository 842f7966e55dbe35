/*
 * Tests GameView's start-up loading, its per-frame key bits, pausing on hide, the parsing of
 * catalog app properties and shutdown. Some tests drive frames by hand through Emulator helpers;
 * others start the MIDlet's own loop and poll.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import Planet_Riders_3D.PRMIDlet;

public class GameViewTest {
	/** Takes the keys each frame hands to the current scene. */
	static final class KeyScene extends Scene {
		/**
		 * The key bits of the latest frame.
		 */
		int keys;

		public boolean isRunning() {
			return true;
		}

		public void tick(int keys) {
			this.keys = keys;
		}
	}

	@Test
	public void twoTicksLoadEverythingAndStartSceneFive() {
		GameView view = new GameView(Emulator.midlet());
		view.tick();
		assertFalse(view.loaded);
		view.tick();
		assertTrue(view.loaded);
		assertTrue(GameState.ready);
		assertSame(GameState.scenes[5], GameState.sceneManager.current);
		assertEquals(GameState.screenWidth, MenuImages.barBottom.getWidth());
		assertEquals(1, GameState.scenes[5].frameCount);
	}

	@Test
	public void keysHoldTheirBitFromPressThroughRepeatToRelease() {
		GameView view = Emulator.loadedView();
		KeyScene scene = new KeyScene();
		GameState.sceneManager.setScene(scene);
		// Keys -1, 53 and -6 give bits 0x2, 0x100 and 0x4000. A repeat of a held key keeps its
		// bit, and releasing -1 drops 0x2 while 53 stays held.
		view.keyPressed(-1);
		view.keyPressed(53);
		view.keyRepeated(-1);
		Emulator.ticks(view, 1);
		assertEquals(0x2 | 0x100, scene.keys);
		view.keyReleased(-1);
		view.keyPressed(-6);
		Emulator.ticks(view, 1);
		assertEquals(0x100 | 0x4000, scene.keys);
	}

	@Test
	public void hidingPausesAndReleasingFiveResumes() throws Exception {
		PRMIDlet midlet = Emulator.started();
		final GameView view = GameState.view;
		// Pressing 5 alone does not resume; only its release does, and since the loop thread
		// clears paused, the test polls for it.
		view.hideNotify();
		assertTrue(view.paused);
		view.keyPressed(53);
		Thread.sleep(200);
		assertTrue(view.paused);
		view.keyReleased(53);
		Emulator.await(new Emulator.Condition() { public boolean holds() { return !view.paused; } });
		// With skipPause set, hiding leaves the game running; it is cleared right away so later
		// tests pause again.
		Config.skipPause = true;
		view.hideNotify();
		Config.skipPause = false;
		assertFalse(view.paused);
		MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
	}

	@Test
	public void catalogTextsAreDecodedFromHexAndAMissingOneTurnsTheCatalogOff() {
		Emulator.loadedView(Emulator.catalog("UNITYGAMECATALOGQUIT", "1"));
		assertEquals(Emulator.URL, GameState.catalogUrl);
		assertEquals("Hi", GameState.catalogLanguages[1]);
		// The quit property adds bit 2: flags are 3 with it and 1 without, and 0 when a language
		// key is unknown or no properties are given.
		assertEquals(3, GameState.catalogFlags);
		Emulator.loadedView(Emulator.catalog());
		assertEquals(1, GameState.catalogFlags);
		String[] withoutItalian = Emulator.catalog();
		withoutItalian[8] = "UNITYGAMECATALOGXX";
		Emulator.loadedView(withoutItalian);
		assertEquals(0, GameState.catalogFlags);
		Emulator.loadedView();
		assertEquals(0, GameState.catalogFlags);
	}

	@Test
	public void destroyEndsTheLoopAndDisposesTheGame() throws Exception {
		PRMIDlet midlet = Emulator.started();
		final Scene tutorial = GameState.scenes[8];
		// The loop must reach the tutorial first; disposal is checked at once, and the loop then
		// gets 400 ms to stop.
		Emulator.await(new Emulator.Condition() { public boolean holds() { return tutorial.isRunning(); } });
		MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
		assertNull(GameState.imageSet);
		assertNull(AssetCache.getModel(0));
		Thread.sleep(400);
		assertFalse(tutorial.isRunning());
	}
}
