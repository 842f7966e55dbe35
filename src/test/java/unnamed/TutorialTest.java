/*
 * Runs the tutorial scene end to end, then tests the asset cache, the remapping of the track
 * texture, rider movement, camera placement and sprite attachment one at a time. The unit tests
 * make a new MIDlet or reset AssetCache first, so cache indices start from a known state.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TutorialTest {
	private static void confirm(GameView view) throws InterruptedException {
		// Waits 210 ms before each press, then holds confirm for one frame.
		Thread.sleep(210);
		Emulator.press(view, -5);
	}

	@Test
	public void tutorialRunsThroughBothPhasesAndHandsBackToSceneFive() throws Exception {
		GameView view = Emulator.loadedView();
		// Three frames reach scene 8 after loading, and seven more run into the tutorial.
		Emulator.ticks(view, 3 + 7);
		Scene tutorial = GameState.scenes[8];
		assertTrue(tutorial.isRunning());
		PlayerRider player = RaceState.raceData.riders[0];
		assertSame(GameState.riderAssets.node, player.node);

		confirm(view);
		confirm(view);
		// Two confirms bring the player to about 0.041 progress, and four more to about 0.965,
		// within 0.01.
		assertEquals(0.041f, player.progress, 0.01f);
		for (int i = 0; i < 4; i++) {
			confirm(view);
		}
		assertEquals(0.965f, player.progress, 0.01f);
		for (int i = 0; i < 10; i++) {
			confirm(view);
		}
		// Ten more confirms leave the tutorial current; the next one hands back to scene 5 with
		// the menu music.
		assertSame(tutorial, GameState.sceneManager.current);
		confirm(view);
		assertSame(GameState.scenes[5], GameState.sceneManager.current);
		assertFalse(tutorial.isRunning());
		assertEquals("/Planet_Riders_3D/content/sound/menu.mid", GameState.currentMusic);
	}

	@Test
	public void assetCacheKeepsModelsByNameAndHandsOutCopiesAfterTheFirst() {
		AssetCache.reset();
		int rider = AssetCache.addModel("rider_0");
		// The same name gives the same index; the first get returns the cached model, and later
		// gets return other instances.
		assertEquals(rider, AssetCache.addModel("rider_0"));
		Model3D first = AssetCache.getModel(rider);
		assertNotSame(first, AssetCache.getModel(rider));
		// Three releases still leave the first model in place.
		AssetCache.releaseModel("rider_0");
		AssetCache.releaseModel("rider_0");
		AssetCache.releaseModel("rider_0");
		assertSame(first, AssetCache.getModel(rider));
		Model3D shared = AssetCache.getModelByName("rider_0_setup");
		assertNotSame(shared, AssetCache.getModelByName("rider_0_setup"));
		// An unknown name gives index 0, index 2 holds nothing, and disposeAll empties index 0 as
		// well.
		assertEquals(0, AssetCache.addModel("missing"));
		assertNull(AssetCache.getModel(2));
		AssetCache.disposeAll();
		assertNull(AssetCache.getModel(0));
	}

	@Test
	public void trackTextureIsRemappedAndReloadsOnceWithPendingIndices() {
		Emulator.midlet();
		AssetCache.reset();
		// Indices 1,1,2,3 load a red texture; repeated gets return the same one until the indices
		// change.
		AssetCache.setTrackIndices(new int[] {1, 1, 2, 3});
		int track = AssetCache.addTexture("trk_acc");
		Texture red = AssetCache.getTexture(track);
		assertSame(red, AssetCache.getTexture(track));
		assertEquals(0xffff0000, pixel(red));
		// New indices keep the texture's index, release the old image and load green once; null
		// indices give 0xff404040.
		AssetCache.setTrackIndices(new int[] {2, 1, 2, 3});
		assertEquals(track, AssetCache.addTexture("trk_acc"));
		Texture green = AssetCache.getTexture(track);
		assertNull(red.image);
		assertEquals(0xff00ff00, pixel(green));
		assertSame(green, AssetCache.getTexture(track));
		AssetCache.setTrackIndices(null);
		assertEquals(0xff404040, pixel(AssetCache.getTexture(track)));
	}

	private static int pixel(Texture texture) {
		int[] argb = new int[1];
		// Reads the top-left pixel as ARGB.
		texture.image.getRGB(argb, 0, 1, 0, 0, 1, 1);
		return argb[0];
	}

	@Test
	public void ridersMoveAlongTheTrackAndTheCameraFollowsTheRiderAtItsPlace() {
		Emulator.midlet();
		AssetCache.reset();
		RaceState.load(GameState.levelPath + "02.prt", false);
		Camera camera = Camera.create(176, 220);
		SpriteModel sprite = new SpriteModel();
		Model3D model = new Model3D();
		sprite.attachModel(model);
		PlayerRider player = new PlayerRider(10, 20000, 619, 176, 220, RaceState.raceData, 400f, sprite, camera);
		// After one second at speed 1000 the model is at x 2000, z 1000 facing 0; the next update
		// moves it to x 1000, z 2000 at 270.
		player.place(0.25f, 0, 100, 50);
		player.setSpeed(1000f);
		player.update(1000);
		assertEquals(2000, model.x, 0.01);
		assertEquals(1000, model.z, 0.01);
		assertEquals(0, model.angleZ);
		player.update(2000);
		assertEquals(1000, model.x, 0.01);
		assertEquals(2000, model.z, 0.01);
		assertEquals(270, model.angleZ);

		AiRider ai = new AiRider(10, 20000, 619, 176, 220, RaceState.raceData, camera);
		ai.update(1000);
		assertEquals(619, ai.node.x, 0.01);
		assertEquals(1, ai.rank);
		// render's second argument chooses whom the camera follows: rank 1 puts it at the AI's x
		// of 619, rank 0 at the player's place, x 1100 and y 50.
		RaceState.render(new Stage(), ai.rank);
		assertEquals(619, camera.x, 0.01);
		RaceState.render(new Stage(), 0);
		assertEquals(1100, camera.x, 0.01);
		assertEquals(50, camera.y, 0.01);
	}

	@Test
	public void spriteAttachesOnlyItsFirstModel() {
		SpriteModel sprite = new SpriteModel();
		Model3D first = new Model3D();
		Model3D second = new Model3D();
		sprite.attachModel(first);
		// The second attach is ignored, so setAngle reaches only the first model.
		sprite.attachModel(second);
		assertSame(first, sprite.node);
		sprite.setAngle(30);
		assertEquals(30, first.angleZ);
		assertEquals(0, second.angleZ);
	}
}
