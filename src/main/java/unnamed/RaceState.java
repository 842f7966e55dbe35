package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The race that runs. A race file is text, one line each: "track:" and the track's points (x z
 * in turn), "camera:" and the place of the rider the camera follows first, "trk_acc:" and the
 * palette remapping of the track texture, "models:" and the names of the race's models.
 */
public final class RaceState {
	public static RaceData raceData;

	public static boolean running = false;

	/**
	 * Milliseconds raced since start.
	 */
	public static long time;

	public static final void reset() {
		raceData = null;
		running = false;
		time = 0;
	}

	/**
	 * mirrored turns the track over, right for left.
	 */
	public static final void load(String path, boolean mirrored) {
		raceData = new RaceData();
		try {
			InputStream in = ResourceLoader.open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				out.write(c);
			}
			in.close();
			String text = new String(out.toByteArray(), "utf-8");
			for (int start = 0, end; start < text.length(); start = end + 1) {
				end = text.indexOf('\n', start);
				if (end < 0) {
					end = text.length();
				}
				String line = text.substring(start, end);
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				String[] words = words(line.substring(colon + 1));
				if (key.equals("track")) {
					raceData.track = new float[words.length];
					for (int i = 0; i < words.length; i++) {
						raceData.track[i] = Float.parseFloat(words[i]);
						if (mirrored && i % 2 == 0) {
							raceData.track[i] = -raceData.track[i];
						}
					}
				} else if (key.equals("camera")) {
					raceData.cameraIndex = Integer.parseInt(words[0]);
				} else if (key.equals("trk_acc")) {
					raceData.textureIndices = new int[words.length];
					for (int i = 0; i < words.length; i++) {
						raceData.textureIndices[i] = Integer.parseInt(words[i]);
					}
				} else if (key.equals("models")) {
					raceData.models = new Model3D[words.length];
					for (int i = 0; i < words.length; i++) {
						raceData.models[i] = AssetCache.getModel(AssetCache.addModel(words[i]));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		raceData.measure();
		AssetCache.setTrackIndices(raceData.textureIndices);
		raceData.texture = AssetCache.getTexture(AssetCache.addTexture("trk_acc"));
	}

	public static final void start() {
		running = true;
		time = 0;
	}

	public static final void update(long elapsed) {
		if (running) {
			time += elapsed;
		}
	}

	/**
	 * Puts the race's models and riders on the stage, and the camera behind the rider at place
	 * cameraTarget in the race.
	 */
	public static final void render(Stage stage, int cameraTarget) {
		for (int i = 0; i < raceData.models.length; i++) {
			stage.add(raceData.models[i]);
		}
		for (int i = 0; i < raceData.riders.length; i++) {
			stage.add(raceData.riders[i].node);
			if (raceData.riders[i].place() == cameraTarget) {
				raceData.riders[i].follow();
			}
		}
	}

	private static String[] words(String s) {
		String[] words = new String[s.length()];
		int n = 0;
		for (int start = 0, end; start < s.length(); start = end) {
			while (start < s.length() && s.charAt(start) <= ' ') {
				start++;
			}
			end = start;
			while (end < s.length() && s.charAt(end) > ' ') {
				end++;
			}
			if (end > start) {
				words[n++] = s.substring(start, end);
			}
		}
		String[] result = new String[n];
		System.arraycopy(words, 0, result, 0, n);
		return result;
	}
}
