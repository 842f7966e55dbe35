/*
 * Runs a two-phase in-game scene that loads a race over seven advanceLoading calls and then drives
 * it one tick at a time. Phase 1 moves a player rider through four preset placements, each reached
 * by confirming a pilot panel. Phase 2 steps an AI rider while confirms page through rank panels
 * with a countdown HUD, and the scene then ends by requesting scene index 2. The static phase,
 * menuOpen, cameraTarget and blinkTimer fields are shared between input handling and drawing. tick
 * does nothing until advanceLoading reaches step 7, and unload resets loading to step 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class PauseScene extends Scene {

    private Camera camera;
    private PlayerRider playerRider;
    private AiRider aiRider;

    private Image softPlayImage;
    private Image softPlayImageTurned;

    private ScrollBar menu;
    private TextOverlay overlay;

    /**
     * Panel frame shown in the ScrollBar for each pilotIndex; there is one entry per levelParams
     * row, so pilotIndex values 0 to 3 always have a frame.
     */
    private static final int[] PILOT_FRAMES = {66, 67, 68, 69};
    /**
     * Overlay frames: entries 0 to 3 follow pilotIndex, and the last entry is shown when phase 2
     * starts.
     */
    private static final int[] TRACK_FRAMES = {78, 79, 82, 80, 81};
    /**
     * Panels stepped through by rankIndex in phase 2; once rankIndex reaches 6, the next confirm
     * ends the scene.
     */
    private static final int[] RANK_FRAMES = {71, 72, 73, 74, 75, 76, 77};

    private int pilotIndex;
    private int rankIndex;
    /**
     * Static, so the blink cycle carries over between instances; drawOverlay lowers it by elapsed
     * and resets it to 400 once it goes negative.
     */
    private static long blinkTimer = 200L;
    /**
     * 1 while the player rider is being placed, 2 while the AI rider runs; static, so all
     * instances share it.
     */
    private static short phase;
    /**
     * Milliseconds before another key press is accepted; every accepted press sets it back to 200,
     * so each tick performs at most one action.
     */
    private long cooldown = 200L;

    /**
     * Camera choice passed to RaceState.render; phase 1 takes it from raceData.cameraIndex, and
     * phase 2 takes it from the AI rider's rank on every tick.
     */
    private static int cameraTarget;
    private static boolean menuOpen;

    public Model3D2 hud;
    private Image pilotImage;

    /**
     * One row per placement step: column 0 goes to place as a float, columns 1, 3 and 4 as
     * truncated ints, and column 2 to setSpeed. Setup uses row 0, and each later phase-1 step uses
     * rows 1 to 3.
     */
    private static final float[][] levelParams = {
        {0.0F, 0.0F, 400.0F, 188.0F, 75.0F},
        {0.0409998F, 0.0F, 1500.0F, 500.0F, 250.0F},
        {0.389756F, 0.0F, 1500.0F, 500.0F, 250.0F},
        {0.964582F, 0.0F, 1500.0F, 500.0F, 250.0F}
    };

    /**
     * Set only at the last loading step and cleared by unload; tick returns at once while it is
     * false.
     */
    private boolean running;
    private long currentTime;
    private long lastTime;
    private long elapsed;

    /**
     * Does one loading step per call, chosen by the incremented frameCount, so the heavy work is
     * spread over seven calls; any call after the seventh changes nothing else.
     */
    public final void advanceLoading() {
        frameCount++;

        if (frameCount == 1) {
            if (GameState.soundOn && GameState.music != null && !GameState.musicReady)
                GameState.music.stop();
            Settings.difficulty = GameState.defaultDifficulty;
            Hud.reset();
        }

        if (frameCount == 2) {
            phase = 1;
            // If any load throws, the rest of this block is skipped and the images stay null;
            // drawOverlay checks both soft key images for null before drawing them.
            try {
                softPlayImage = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/soft_play.png");
                // A same-size copy of the soft key image turned half round; drawOverlay
                // draws it after the original.
                softPlayImageTurned = Image.createImage(softPlayImage, 0, 0,
                    softPlayImage.getWidth(), softPlayImage.getHeight(), Sprite.TRANS_ROT180);
                pilotImage = ResourceLoader.loadImage("/Planet_Riders_3D/content/interface/menu/pilots/pilot_terence.png");
            } catch (Exception ex) {}
            RaceState.reset();
        }

        if (frameCount == 3) {
            // The race file path is levelPath followed by the fixed suffix 02.prt.
            RaceState.load(GameState.levelPath + "02.prt", false);
        }

        if (frameCount == 4) {
            RaceState.start();
        }

        if (frameCount == 5) {
            hud = new Model3D2();
            hud.load("rider_0_setup");
            hud.setTime(0.0F);

            camera = Camera.create(GameState.screenWidth, GameState.screenHeight);
            GameState.stage.setCamera(camera);

            // The player rider starts at levelParams row 0, and update(0L) runs once with zero
            // elapsed time before the first tick.
            playerRider = new PlayerRider(10, 0x4e20, 0x26b, GameState.screenWidth, GameState.screenHeight,
                                          RaceState.raceData, 400.0F, GameState.riderAssets, camera);
            playerRider.place(levelParams[0][0], (int)levelParams[0][1],
                              (int)levelParams[0][3], (int)levelParams[0][4]);
            playerRider.setSpeed(levelParams[0][2]);
            playerRider.timeout = 0x4e20L;
            playerRider.update(0L);

            cameraTarget = RaceState.raceData.cameraIndex;
            rankIndex = 0;
            pilotIndex = 0;

            aiRider = new AiRider(10, 0x4e20, 0x26b, GameState.screenWidth, GameState.screenHeight,
                                  RaceState.raceData, camera);
            aiRider.update(0L);
            menuOpen = false;
        }

        // Music changes only when sound is on and musicReady is set; an odd musicToggle picks the
        // first in-game track and an even one the second.
        if (frameCount == 6 && GameState.soundOn && GameState.musicReady) {
            GameState.music.stop();
            if (GameState.musicToggle % 2 == 1)
                GameState.currentMusic = "/Planet_Riders_3D/content/sound/ingame.mid";
            else
                GameState.currentMusic = "/Planet_Riders_3D/content/sound/ingame2.mid";
            GameState.music.play(GameState.currentMusic);
        }

        if (frameCount == 7) {
            elapsed = 0L;
            // Both timestamps start equal, so the first tick measures elapsed time from the end of
            // loading.
            currentTime = lastTime = System.currentTimeMillis();
            overlay = new TextOverlay(GameState.graphics, GameState.imageSet,
                                      TRACK_FRAMES[0], (GameState.screenWidth >> 1) - 1,
                                      GameState.screenHeight - 17);
            overlay.activate(null);
            running = true;
        }
    }

    /**
     * Resetting frameCount makes the next advanceLoading series start again at step 1; menu music
     * restarts only when sound is on.
     */
    public final void unload() {
        frameCount = 0;
        camera = null;
        softPlayImage = null;
        softPlayImageTurned = null;
        pilotImage = null;
        menu = null;
        overlay = null;
        Hud.release();
        if (hud != null) {
            hud.release();
            hud = null;
        }
        RaceState.reset();
        if (GameState.soundOn) {
            GameState.music.stop();
            GameState.currentMusic = "/Planet_Riders_3D/content/sound/menu.mid";
            GameState.music.play(GameState.currentMusic);
        }
        System.gc();
        running = false;
    }

    public final boolean isRunning() { return running; }

    /**
     * Elapsed is the gap since the previous tick: ticks at 1000 and 1033 ms give 33, which lowers
     * cooldown from 200 to 167. While Settings.active is false the race stays frozen, but the
     * frame is still cleared and drawn. A handler that returns true has requested a scene change,
     * so drawing is skipped for that tick.
     */
    public final void tick(int keys) {
        if (!running) return;
        lastTime = currentTime;
        currentTime = System.currentTimeMillis();
        elapsed = currentTime - lastTime;
        cooldown -= elapsed;

        if (Settings.active) {
            hud.setTime(0.0F);
            RaceState.update(elapsed);
            switch (phase) {
            case 1:
                playerRider.update(elapsed);
                if (handleIntroInput(keys)) return;
                break;
            case 2:
                aiRider.update(elapsed);
                if (handleRaceInput(keys)) return;
                break;
            }
        }

        GameState.graphics.setColor(0);
        GameState.graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        drawScene();
        drawOverlay();
    }

    /**
     * Keys are checked in a fixed order (previous, next, exit, confirm), and the first accepted
     * key resets cooldown, which blocks the rest this tick. A confirm with the menu closed opens
     * it at frame 70. Each later confirm raises rankIndex from -1 through RANK_FRAMES, and a
     * confirm at rankIndex 6 sets GameState.finished and requests scene index 2. menu must already
     * exist, which phase 1 ensures.
     */
    private boolean handleRaceInput(int keys) {
        cameraTarget = aiRider.rank;

        if ((keys & GameCanvas.DOWN_PRESSED) != 0 && cooldown < 0L && menuOpen && menu != null) {
            cooldown = 200L;
            menu.previous();
        }
        if ((keys & GameCanvas.UP_PRESSED) != 0 && cooldown < 0L && menuOpen && menu != null) {
            cooldown = 200L;
            menu.next();
        }
        // Exit clears the screen to black and queues sceneIndices[2] as the pending scene;
        // returning true skips this tick's drawing.
        if ((keys & 0x4000) != 0 && cooldown < 0L) {
            cooldown = 200L;
            GameState.graphics.setColor(0);
            GameState.graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            GameState.sequence.setPendingIndex(GameState.sceneIndices[2]);
            return true;
        }

        if (((keys & GameCanvas.FIRE_PRESSED) != 0 || (keys & 0x2000) != 0) && cooldown < 0L) {
            cooldown = 200L;
            if (!menuOpen) {
                // menuOpen then stays true for the rest of this phase, so every later confirm
                // takes one of the rank branches.
                menu.index = 70;
                menu.activate(null);
                menuOpen = true;
            } else if (rankIndex >= RANK_FRAMES.length - 1) {
                GameState.finished = true;
                GameState.graphics.setColor(0);
                GameState.graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                GameState.sequence.setPendingIndex(GameState.sceneIndices[2]);
                return true;
            } else {
                rankIndex++;
                menu.index = RANK_FRAMES[rankIndex];
                menu.activate(null);
            }
        }
        return false;
    }

    /**
     * Uses the same key order and debounce as handleRaceInput. The first confirm opens the pilot
     * panel, and the next confirm closes it and moves to the next levelParams row. For example,
     * pilotIndex 0 becomes 1, the rider is placed with row 1, and TRACK_FRAMES[1] is shown. A
     * confirm while the panel is open at pilotIndex 3 switches to phase 2 instead.
     */
    private boolean handleIntroInput(int keys) {
        if ((keys & GameCanvas.DOWN_PRESSED) != 0 && cooldown < 0L && menuOpen && menu != null) {
            cooldown = 200L;
            menu.previous();
        }
        if ((keys & GameCanvas.UP_PRESSED) != 0 && cooldown < 0L && menuOpen && menu != null) {
            cooldown = 200L;
            menu.next();
        }
        if ((keys & 0x4000) != 0 && cooldown < 0L) {
            cooldown = 200L;
            GameState.graphics.setColor(0);
            GameState.graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            GameState.sequence.setPendingIndex(GameState.sceneIndices[2]);
            return true;
        }

        if (((keys & GameCanvas.FIRE_PRESSED) != 0 || (keys & 0x2000) != 0) && cooldown < 0L) {
            cooldown = 200L;
            if (!menuOpen) {
                // The ScrollBar is built once and reused; later openings only change its frame.
                if (menu == null) {
                    menu = new ScrollBar(GameState.graphics, GameState.imageSet,
                                         PILOT_FRAMES[pilotIndex], ResourceLoader.imageAt(10),
                                         45, 30, GameState.screenWidth, GameState.screenHeight);
                    menu.image = pilotImage;
                } else {
                    menu.index = PILOT_FRAMES[pilotIndex];
                }
                menu.activate(null);
                menuOpen = true;
            } else if (pilotIndex < levelParams.length - 1) {
                pilotIndex++;
                playerRider.place(levelParams[pilotIndex][0], (int)levelParams[pilotIndex][1],
                                  (int)levelParams[pilotIndex][3], (int)levelParams[pilotIndex][4]);
                playerRider.setSpeed(levelParams[pilotIndex][2]);
                cameraTarget = RaceState.raceData.cameraIndex;
                overlay.index = TRACK_FRAMES[pilotIndex];
                overlay.activate(null);
                menuOpen = false;
            } else {
                phase = 2;
                // -1 marks phase 2 before any rank panel is shown: drawOverlay shows the blinking
                // ready image, and the first rank confirm raises it to 0.
                rankIndex = -1;
                menuOpen = false;
                overlay.index = TRACK_FRAMES[TRACK_FRAMES.length - 1];
                overlay.activate(null);
            }
        }
        return false;
    }

    /**
     * endFrame also runs in the catch, so a failed render never leaves a frame started but not
     * ended.
     */
    private void drawScene() {
        try {
            GameState.screen.startFrame(GameState.graphics);
            RaceState.render(GameState.stage, cameraTarget);
            if (Settings.fastRender) {
                hud.render();
            } else {
                hud.render();
            }
            GameState.stage.setTime(System.currentTimeMillis());
            GameState.screen.endFrame(GameState.graphics);
        } catch (Exception ex) {
            ex.printStackTrace();
            GameState.screen.endFrame(GameState.graphics);
        }
    }

    /**
     * Phase 1 shows either the menu or the overlay. In phase 2, the countdown and status are drawn
     * once rankIndex is 0 or more, with the status flag true only at rankIndex 5; before that the
     * blinking ready image is shown. Both soft key images are drawn last on every frame.
     */
    private void drawOverlay() {
        if (phase == 1) {
            if (menuOpen)
                menu.draw();
            else
                overlay.draw();
        }

        GameState.graphics.setColor(0xFF0000);
        if (phase == 2) {
            if (rankIndex >= 0) {
                Hud.drawCountdown(2.5F, 5.0F, 5, 5, 1, 1, 1, 1, null, elapsed, rankIndex);
                if (rankIndex == RANK_FRAMES.length - 2)
                    Hud.drawStatus(null, false, true, elapsed);
                else
                    Hud.drawStatus(null, false, false, elapsed);
                if (menuOpen)
                    menu.draw();
            } else if (!menuOpen) {
                // The image shows while blinkTimer is above 200 and hides below that. With 60 ms
                // ticks it goes 340, 280, 220 (shown), then 160, 100, 40, -20 (hidden), then back
                // to 400.
                blinkTimer -= elapsed;
                if (blinkTimer > 200L)
                    GameState.graphics.drawImage(Hud.readyImage,
                                                 (GameState.screenWidth >> 1) - (Hud.readyImage.getWidth() >> 1),
                                                 GameState.screenHeight >> 2, 0);
                if (blinkTimer < 0L)
                    blinkTimer = 400L;
                overlay.draw();
            } else {
                menu.draw();
            }
        }

        if (softPlayImage != null)
            ScreenPainter.draw(softPlayImage, ResourceLoader.imageAt(5), 5, 0xAAA000);
        if (softPlayImageTurned != null)
            ScreenPainter.draw(softPlayImageTurned, ResourceLoader.imageAt(5), 5, 0x999000);
    }

    /** Pauses background music. */
    public final void pauseMusic() {
        GameState.music.pause();
    }

    /** Resumes background music. */
    public final void resumeMusic() {
        // Unlike pauseMusic, this does nothing unless musicReady is set.
        if (GameState.musicReady) GameState.music.resume();
    }

}
