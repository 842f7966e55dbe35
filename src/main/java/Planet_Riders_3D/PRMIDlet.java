package Planet_Riders_3D;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameView;

/**
 * The MIDlet. Its first start shows the game's view and starts the frame loop: the keys are
 * taken, then the view draws its continue prompt while it is paused, or else runs a frame.
 */
public final class PRMIDlet extends MIDlet implements Runnable {
	private static final long FRAME_MILLIS = 40L;

	private GameView view;

	private volatile boolean running = false;

	protected final void startApp() {
		if (view == null) {
			view = new GameView(this);
			Display.getDisplay(this).setCurrent(view);
			running = true;
			new Thread(this).start();
		}
	}

	protected final void pauseApp() {
		suspend();
	}

	/**
	 * Public, so the game can end itself: destroyApp and then notifyDestroyed.
	 */
	public final void destroyApp(boolean unconditional) {
		running = false;
		synchronized (view) {
			view.shutdown();
		}
	}

	public final void suspend() {
		view.pauseGame();
	}

	public final void resume() {
		view.resumeGame();
	}

	public final void run() {
		while (running) {
			long start = System.currentTimeMillis();
			view.syncKeys();
			if (view.paused) {
				view.drawContinuePrompt();
			} else {
				view.tick();
			}
			long wait = FRAME_MILLIS - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
			}
		}
	}
}
