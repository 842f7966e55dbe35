/*
 * Caches textures and 3D models in parallel name and object arrays that grow by one slot per new
 * name, so an index from addTexture or addModel stays valid until reset or disposeAll. Textures
 * are loaded when added, and loaded again on access if their slot is still null. The texture named
 * "trk_acc" is also rebuilt once after each setTrackIndices call, using those indices. Models
 * carry a handout count: the first fetch gets the cached instance and later fetches get copies,
 * while releaseModel lowers the count so the cached one can be handed out again.
 */
package unnamed;

public final class AssetCache {
	/**
	 * Index i of textureNames and textures refers to the same asset, and both arrays are exactly
	 * textureCount long while not empty.
	 */
	private static String[] textureNames;

	private static Texture[] textures;

	private static int textureCount = 0;

	/**
	 * Scratch references used only while an array is being grown, and nulled again right after the
	 * copy.
	 */
	private static Texture[] tempTextures;

	private static String[] tempTextureNames;

	private static String[] modelNames;

	private static Model3D[] models;

	/**
	 * Handout count per model. At 0, the cached instance itself is what the next fetch returns.
	 */
	private static int[] modelRefs;

	private static Model3D tempModel;

	private static int modelCount = 0;

	private static Model3D[] tempModels;

	private static String[] tempModelNames;

	private static int[] trackIndices;

	/**
	 * Set by setTrackIndices and cleared once "trk_acc" has been rebuilt on its next add or fetch,
	 * so each call causes one rebuild.
	 */
	private static boolean trackPending = false;

	/**
	 * Drops every reference without releasing textures or disposing models, unlike disposeAll.
	 * trackPending and trackIndices are left as they are.
	 */
	public static final void reset() {
		textureNames = null;
		textures = null;
		textureCount = 0;
		modelNames = null;
		models = null;
		modelRefs = null;
		modelCount = 0;
	}

	public static final void setTrackIndices(int[] track) {
		trackPending = true;
		trackIndices = track;
	}

	/**
	 * Out-of-range indices are ignored. A failed load is printed and leaves the slot as it was, so
	 * a null slot gets retried by getTexture.
	 */
	private static void loadTexture(int i) {
		if (i >= textureCount || i < 0) {
			return;
		}
		try {
			if (textureNames[i].compareTo("trk_acc")==0) {
				PngReader r = new PngReader(ResourceLoader.open("/Planet_Riders_3D/content/textures/JSR/" + textureNames[i] + ".png"));
				// The indices are set on the reader before its pixels are taken.
				r.setIndices(trackIndices);
				textures[i] = Texture.create(r.getPixels());
			} else {
				textures[i] = Texture.create("/Planet_Riders_3D/content/textures/JSR/" + textureNames[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final int addTexture(String name) {
		// Names stay unique: a known name returns its old index and loads nothing.
		for (int i = 0; i < textureCount; i++) {
			if (textureNames[i].compareTo(name) == 0) {
				return i;
			}
		}

		// Each add copies every earlier entry into a new array, so four adds copy 0+1+2+3 = 6
		// references per array.
		tempTextures = textures;
		textures = new Texture[textureCount + 1];

		if (textureCount > 0) {
			System.arraycopy(tempTextures, 0, textures, 0, textureCount);
		}

		tempTextures = null;
		textures[textureCount] = null;

		tempTextureNames = textureNames;
		textureNames = new String[textureCount + 1];

		if (textureCount > 0) {
			System.arraycopy(tempTextureNames, 0, textureNames, 0, textureCount);
		}

		tempTextureNames = null;
		textureNames[textureCount] = new String(name);
		textureCount++;

		// Adding "trk_acc" while indices are pending consumes the flag, so the next getTexture
		// does not rebuild it a second time.
		if (textureNames[textureCount - 1].compareTo("trk_acc") == 0 && trackPending) {
			if (textures[textureCount - 1] != null) {
				textures[textureCount - 1].release();
			}
			loadTexture(textureCount - 1);

			trackPending = false;
		} else {
			loadTexture(textureCount - 1);
		}

		return textureCount - 1;
	}

	public static final Texture getTexture(int i) {
		if (i >= textureCount || i < 0) {
			return null;
		} else {
			// A pending track rebuild applies even if the slot is already loaded, and the old
			// texture is released before it is replaced.
			if (textureNames[i].compareTo("trk_acc") == 0 && trackPending) {
				if (textures[i] != null) {
					textures[i].release();
				}
				loadTexture(i);

				trackPending = false;
			} else if (textures[i] == null) {
				loadTexture(i);
			}

			return textures[i];
		}
	}

	/**
	 * Unknown names give null; this lookup never adds a texture.
	 */
	public static final Texture getTextureByName(String t) {
		for (int i = 0; i < textureCount; i++) {
			if (textureNames[i].compareTo(t) == 0) {
				if (textureNames[i].compareTo("trk_acc") == 0 && trackPending) {
					if (textures[i] != null) {
						textures[i].release();
					}
					loadTexture(i);

					trackPending = false;
				} else if (textures[i] == null) {
					loadTexture(i);
				}
				return textures[i];
			}
		}
		return null;
	}

	/**
	 * The count is clamped at zero. For example get, get, release, release, release ends at 0, and
	 * the next get returns the cached instance again.
	 */
	public static final void releaseModel(String n) {
		for (int i = 0; i < modelCount; i++) {
			if (modelNames[i].compareTo(n) == 0) {
				modelRefs[i]--;
				if (modelRefs[i] < 0) {
					modelRefs[i] = 0;
				}
			}
		}
	}

	/**
	 * Registers a model without handing it out, so its count starts at 0 and the first getModel
	 * returns the cached instance.
	 */
	public static final int addModel(String path) {
		for (int i = 0; i < modelCount; i++) {
			if (modelNames[i].compareTo(path) == 0) {
				return i;
			}
		}

		try {
			// Names beginning with "sky" in any letter case load through Model3D.load, and all
			// others through loadLimited with 10000.
			if (path.toLowerCase().startsWith("sky")) {
				tempModel = Model3D.load("/Planet_Riders_3D/content/3d/JSR/" + path);
			} else {
				tempModel = Model3D.loadLimited("/Planet_Riders_3D/content/3d/JSR/" + path, 10000);
			}

			// The load happens before any array grows, so a failed load leaves the cache
			// unchanged, and the method then returns 0.
			int[] oldRefs = modelRefs;
			modelRefs = new int[modelCount + 1];

			if (modelCount > 0) {
				System.arraycopy(oldRefs, 0, modelRefs, 0, modelCount);
			}

			modelRefs[modelCount] = 0;
			tempModels = models;
			models = new Model3D[modelCount + 1];

			if (modelCount > 0) {
				System.arraycopy(tempModels, 0, models, 0, modelCount);
			}

			tempModels = null;
			models[modelCount] = tempModel;

			tempModel = null;
			tempModelNames = modelNames;
			modelNames = new String[modelCount + 1];

			if (modelCount > 0) {
				System.arraycopy(tempModelNames, 0, modelNames, 0, modelCount);
			}

			tempModelNames = null;
			modelNames[modelCount] = new String(path);
			modelCount++;

			return modelCount - 1;
		} catch (Exception e) {
			System.out.println("Could not find /Planet_Riders_3D/content/3d/JSR/" + path);
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Each call counts as one handout: a count of 1 returns the cached model and higher counts
	 * return a copy, so three calls give the original and then two copies.
	 */
	public static final Model3D getModel(int i) {
		if (i < modelCount && i >= 0) {
			modelRefs[i]++;

			if (modelRefs[i] == 1) {
				return models[i];
			} else {
				return (Model3D) models[i].copy();
			}
		}
		return null;
	}

	/**
	 * Same handout rule as getModel. An unknown name is loaded and added on the spot.
	 */
	public static final Model3D getModelByName(String name) {
		for (int i = 0; i < modelCount; i++) {
			if (modelNames[i].compareTo(name) == 0) {
				modelRefs[i]++;

				if (modelRefs[i] == 1) {
					return models[i];
				} else {
					return (Model3D) models[i].copy();
				}
			}
		}
		try {
			if (name.toLowerCase().startsWith("sky")) {
				tempModel = Model3D.load("/Planet_Riders_3D/content/3d/JSR/" + name);
			} else {
				tempModel = Model3D.loadLimited("/Planet_Riders_3D/content/3d/JSR/" + name, 10000);
			}

			int[] oldRefs = modelRefs;
			modelRefs = new int[modelCount + 1];

			if (modelCount > 0) {
				System.arraycopy(oldRefs, 0, modelRefs, 0, modelCount);
			}

			// This fetch hands out the cached instance, so it counts as the first handout.
			modelRefs[modelCount] = 1;
			tempModels = models;
			models = new Model3D[modelCount + 1];

			if (modelCount > 0) {
				System.arraycopy(tempModels, 0, models, 0, modelCount);
			}

			tempModels = null;
			models[modelCount] = tempModel;

			tempModel = null;
			tempModelNames = modelNames;
			modelNames = new String[modelCount + 1];

			if (modelCount > 0) {
				System.arraycopy(tempModelNames, 0, modelNames, 0, modelCount);
			}

			tempModelNames = null;
			modelNames[modelCount] = new String(name);
			modelCount++;

			return models[modelCount - 1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Releases every loaded texture and disposes every model before dropping the arrays, so any
	 * index handed out earlier is void afterwards.
	 */
	public static final void disposeAll() {
		for (int i = 0; i < textureCount; i++) {
			if (textures[i] != null) {
				textures[i].release();
			}
			textures[i] = null;
			textureNames[i] = null;
		}
		textureNames = null;
		textures = null;
		textureCount = 0;

		for (int i = 0; i < modelCount; i++) {
			modelNames[i] = null;
			models[i].dispose();
			models[i] = null;
		}
		modelNames = null;
		models = null;
		modelCount = 0;
		modelRefs = null;
	}
}
