package unnamed;

/**
 * One race as its file describes it, and the riders on it.
 */
public final class RaceData {
	/**
	 * The track: a closed line through these points on the ground, x and z in turn.
	 */
	public float[] track;

	/**
	 * The length of the whole track.
	 */
	public float length;

	/**
	 * How far along the track each point lies.
	 */
	private float[] distance;

	/**
	 * The place, in the race, of the rider that the camera follows at the start.
	 */
	public int cameraIndex;

	/**
	 * The palette remapping of the "trk_acc" texture.
	 */
	public int[] textureIndices;

	public Texture texture;

	public Model3D[] models;

	public PlayerRider[] riders = new PlayerRider[0];

	final void addRider(PlayerRider rider) {
		PlayerRider[] grown = new PlayerRider[riders.length + 1];
		System.arraycopy(riders, 0, grown, 0, riders.length);
		grown[riders.length] = rider;
		riders = grown;
	}

	final void measure() {
		int n = track.length / 2;
		distance = new float[n + 1];
		for (int i = 0; i < n; i++) {
			int j = (i + 1) % n;
			float dx = track[2 * j] - track[2 * i];
			float dz = track[2 * j + 1] - track[2 * i + 1];
			distance[i + 1] = distance[i] + (float) Math.sqrt(dx * dx + dz * dz);
		}
		length = distance[n];
	}

	/**
	 * Finds the point at a position along the track, 0 at the first point and 1 once round: out
	 * gets x, z and the direction there (dirX, dirZ, a unit vector).
	 */
	final void locate(float position, float[] out) {
		float d = (position - (int) position) * length;
		int n = track.length / 2;
		int i = 0;
		while (i < n - 1 && distance[i + 1] <= d) {
			i++;
		}
		int j = (i + 1) % n;
		float segment = distance[i + 1] - distance[i];
		out[2] = (track[2 * j] - track[2 * i]) / segment;
		out[3] = (track[2 * j + 1] - track[2 * i + 1]) / segment;
		out[0] = track[2 * i] + out[2] * (d - distance[i]);
		out[1] = track[2 * i + 1] + out[3] * (d - distance[i]);
	}
}
