package unnamed;

/**
 * The HUD's model, fetched from and given back to the AssetCache by name.
 */
public final class Model3D2 {
	private String name;

	private Model3D model;

	public float time;

	public final void load(String name) {
		this.name = name;
		model = AssetCache.getModelByName(name);
	}

	public final void setTime(float time) {
		this.time = time;
	}

	public final void render() {
		GameState.stage.add(model);
	}

	public final void release() {
		AssetCache.releaseModel(name);
		model = null;
	}
}
