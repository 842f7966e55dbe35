/*
 * Builds, once per JVM in a static initializer, a windowless emulator device and bridge so the
 * game's classes can run under JUnit. Each helper makes a new PRMIDlet from key-value app
 * properties. It then either runs the first two frames by hand or starts the MIDlet's own loop and
 * waits for loading. The static properties, requestedUrl and destroyed are shared by all tests and
 * reset only by midlet(), so a test must make its MIDlet before reading them.
 */
package unnamed;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

import static org.junit.Assert.assertTrue;

import Planet_Riders_3D.PRMIDlet;

/**
 * The emulator's device without a window, for tests: app properties come from a map, and the
 * URLs asked for and the MIDlets that ended are recorded.
 */
final class Emulator {
	/**
	 * Read by getAppProperty; a key that is not here gives null.
	 */
	static final Map<String, String> properties = new HashMap<String, String>();

	static final String URL = "http://localhost/catalog";

	/**
	 * Null means no URL was asked for since the last midlet call.
	 */
	static String requestedUrl;

	static boolean destroyed;

	static {
		// Device context: a no-UI display component, with resources loaded from the test class
		// path.
		EmulatorContext context = new EmulatorContext() {
			private final DisplayComponent component = new NoUiDisplayComponent();
			private final InputMethod input = new J2SEInputMethod();
			private final DeviceDisplay display = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return display; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		// A device that fails to build is rethrown unchecked, so class initialisation fails and
		// every test using Emulator errors.
		try {
			DeviceFactory.setDevice(DeviceImpl.create(context, Emulator.class.getClassLoader(),
					DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			private final RecordStoreManager store = new MemoryRecordStoreManager();

			public RecordStoreManager getRecordStoreManager() { return store; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return properties.get(key); }
			public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
			public void notifyDestroyed(MIDletContext c) { destroyed = true; }
			public void destroyMIDletContext(MIDletContext c) { }
			public int checkPermission(String permission) { return 1; }
			// Records the URL, then returns false, the result the game gets back from its
			// platformRequest.
			public boolean platformRequest(String url) { requestedUrl = url; return false; }
		});
	}

	/**
	 * A new MIDlet with these app properties (key, value, ...), current in the emulator.
	 */
	static PRMIDlet midlet(String... keyValues) {
		properties.clear();
		// Reads pairs two at a time, so keyValues must have even length; a lone last key would
		// index past the end.
		for (int i = 0; i < keyValues.length; i += 2) {
			properties.put(keyValues[i], keyValues[i + 1]);
		}
		requestedUrl = null;
		destroyed = false;
		PRMIDlet midlet = new PRMIDlet();
		// Registered as current before the caller runs any game code against it.
		MIDletBridge.setCurrentMIDlet(midlet);
		return midlet;
	}

	/**
	 * A view of a new MIDlet after its first two frames: the start-up loading done.
	 */
	static GameView loadedView(String... keyValues) {
		GameView view = new GameView(midlet(keyValues));
		// The first tick does not finish loading; the second does.
		view.tick();
		view.tick();
		return view;
	}

	/**
	 * A new MIDlet started as the emulator starts it, its frame loop running, once loading is
	 * done.
	 */
	static PRMIDlet started(String... keyValues) throws Exception {
		PRMIDlet midlet = midlet(keyValues);
		MIDletBridge.getMIDletAccess(midlet).startApp();
		// Copied into a final local so the anonymous Condition can read it while the loop runs on
		// its own thread.
		final GameView view = GameState.view;
		await(new Condition() { public boolean holds() { return view.loaded; } });
		return midlet;
	}

	/**
	 * The catalog app properties, "Hi" in English, and any more key-value pairs.
	 */
	static String[] catalog(String... more) {
		// Language texts are hex strings; index 8 holds the Italian key, which tests replace to
		// drop one language.
		String[] all = {"UNITYGAMECATALOGURL", URL, "UNITYGAMECATALOGDE", "48616C6C6F", "UNITYGAMECATALOGEN", "4869",
				"UNITYGAMECATALOGFR", "53616C7574", "UNITYGAMECATALOGIT", "4369616F", "UNITYGAMECATALOGES", "486F6C61"};
		String[] result = new String[all.length + more.length];
		System.arraycopy(all, 0, result, 0, all.length);
		System.arraycopy(more, 0, result, all.length, more.length);
		return result;
	}

	interface Condition {
		boolean holds();
	}

	static void await(Condition condition) throws InterruptedException {
		// Polls every 20 ms up to 250 times, about five seconds.
		for (int i = 0; i < 250 && !condition.holds(); i++) {
			Thread.sleep(20);
		}
		// Checked once more and asserted, so a timeout fails the test instead of returning
		// quietly.
		assertTrue(condition.holds());
	}

	static void ticks(GameView view, int n) {
		for (int i = 0; i < n; i++) {
			// Keys pressed or released since the last frame are taken in before each tick.
			view.syncKeys();
			view.tick();
		}
	}

	/**
	 * One frame with the key held, then it is released.
	 */
	static void press(GameView view, int keyCode) {
		view.keyPressed(keyCode);
		ticks(view, 1);
		view.keyReleased(keyCode);
		// The release is taken in here, so the next tick no longer sees the key.
		view.syncKeys();
	}
}
