package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.io.ConnectionNotFoundException;

/**
 * The game catalog, shown first when the catalog app properties are set. Confirm opens the
 * catalog's address on the phone and then ends the game when the quit flag is set; otherwise
 * confirm or exit hands on to the race tutorial, and without a catalog that happens at once.
 */
public final class ShopScene extends Scene {
	public final void tick(int keys) {
		if ((GameState.catalogFlags & 1) == 0) {
			handOn();
			return;
		}

		GameState.graphics.setColor(0x000000);
		GameState.graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		GameState.graphics.setColor(0xffffff);
		GameState.graphics.setFont(GameState.font);
		GameState.graphics.drawString(GameState.catalogLanguages[GameState.language], GameState.screenWidth >> 1,
		                              GameState.screenHeight >> 1, Graphics.HCENTER | Graphics.BASELINE);

		if ((keys & GameCanvas.FIRE_PRESSED) != 0 || (keys & 0x2000) != 0) {
			try {
				GameState.midlet.platformRequest(GameState.catalogUrl);
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			if ((GameState.catalogFlags & 2) != 0) {
				GameState.midlet.destroyApp(true);
				GameState.midlet.notifyDestroyed();
				return;
			}
			handOn();
		} else if ((keys & 0x4000) != 0) {
			handOn();
		}
	}

	private static void handOn() {
		GameState.sequence.setPendingIndex(GameState.sceneIndices[1]);
		GameState.finished = true;
	}
}
