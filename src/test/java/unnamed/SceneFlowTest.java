/*
 * Checks how scenes hand on to each other: the shop with and without catalog properties and with
 * the quit flag. It also traces SceneSequence's fallback, jumps and forwarding through a shared
 * log of calls.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SceneFlowTest {
	/** Writes each call the sequence forwards to it into a shared log. */
	static final class LogScene extends Scene2 {
		final String name;
		final StringBuffer log;

		LogScene(String name, StringBuffer log) {
			this.name = name;
			this.log = log;
		}

		public void update() { log.append(name).append("update "); }
		public void restart() { log.append(name).append("restart "); }
		public void exit() { log.append(name).append("exit "); }
		public void pause() { log.append(name).append("pause "); }
		public void resume() { log.append(name).append("resume "); }
		public void passKey(short keyCode) { log.append(name).append("key").append(keyCode).append(' '); }
	}

	@Test
	public void aFinishedSceneHandsOnToThePendingSceneAndIsUnloaded() {
		GameView view = Emulator.loadedView();
		Scene shop = GameState.scenes[5];
		// After the two loading frames, two more leave the shop running; without catalog
		// properties the third frame finishes it, switches to scene 8 and clears finished.
		Emulator.ticks(view, 2);
		assertTrue(shop.isRunning());
		Emulator.ticks(view, 1);
		assertSame(GameState.scenes[8], GameState.sceneManager.current);
		assertFalse(GameState.finished);
		assertFalse(shop.isRunning());
		assertEquals(8, GameState.sequence.currentIndex);
	}

	@Test
	public void catalogConfirmOpensTheUrlAndHandsOnAndExitOnlyHandsOn() {
		GameView view = Emulator.loadedView(Emulator.catalog());
		Emulator.ticks(view, 2);
		assertSame(GameState.scenes[5], GameState.sceneManager.current);
		// Key -5 confirms, so the URL is asked for and the shop hands on; key -6 (bit 0x4000)
		// hands on with no request.
		Emulator.press(view, -5);
		assertEquals(Emulator.URL, Emulator.requestedUrl);
		assertSame(GameState.scenes[8], GameState.sceneManager.current);

		view = Emulator.loadedView(Emulator.catalog());
		Emulator.ticks(view, 2);
		Emulator.press(view, -6);
		assertNull(Emulator.requestedUrl);
		assertSame(GameState.scenes[8], GameState.sceneManager.current);
	}

	@Test
	public void catalogConfirmWithTheQuitFlagEndsTheMidlet() throws Exception {
		// The real loop runs here, so destroyApp happens; afterwards the image set is gone and the
		// shop stays current because handOn is never reached.
		Emulator.started(Emulator.catalog("UNITYGAMECATALOGQUIT", "1"));
		final Scene shop = GameState.scenes[5];
		Emulator.await(new Emulator.Condition() { public boolean holds() { return shop.isRunning(); } });
		GameState.view.keyPressed(-5);
		Emulator.await(new Emulator.Condition() { public boolean holds() { return Emulator.destroyed; } });
		GameState.view.keyReleased(-5);
		assertEquals(Emulator.URL, Emulator.requestedUrl);
		assertNull(GameState.imageSet);
		assertSame(shop, GameState.sceneManager.current);
	}

	@Test
	public void sequenceFallsBackToTheFirstSceneJumpsAndForwardsToTheCurrentOne() {
		StringBuffer log = new StringBuffer();
		SceneSequence sequence = new SceneSequence();
		LogScene first = new LogScene("a", log);
		LogScene second = new LogScene("b", log);
		sequence.addScene(first);
		sequence.addScene(second);
		// jumpTo(1) restarts b. Pending index 2 is past both scenes, so once b finishes, update
		// still forwards to b and then falls back to index 0 and restarts a.
		sequence.jumpTo(1);
		sequence.setPendingIndex(2);
		second.finished = true;
		sequence.update();
		assertEquals(0, sequence.currentIndex);
		// The next calls all forward to a.
		sequence.pauseScene();
		sequence.resumeScene();
		sequence.passKey((short) 5);
		sequence.exitScene();
		// restart goes back to the first scene, giving "brestart arestart", and keys then reach a.
		sequence.jumpTo(1);
		sequence.restart();
		sequence.passKey((short) 6);
		assertEquals("brestart bupdate arestart apause aresume akey5 aexit brestart arestart akey6 ", log.toString());
	}
}
