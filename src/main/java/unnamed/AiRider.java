package unnamed;

/**
 * A rider that drives by itself at its top speed.
 */
public final class AiRider extends PlayerRider {
	/**
	 * The rider's place in the race after its last update; the camera follows the rider at
	 * that place.
	 */
	public int rank;

	public AiRider(int laps, int timeout, int topSpeed, int width, int height, RaceData race, Camera camera) {
		super(laps, timeout, topSpeed, width, height, race, topSpeed, null, camera);
	}

	public final void update(long elapsed) {
		super.update(elapsed);
		rank = place();
	}
}
