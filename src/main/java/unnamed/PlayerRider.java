package unnamed;

/**
 * A rider that moves along the race's track at its speed, in world units a second. Its node
 * stands where it is; its model, if it has one, is turned to where it heads.
 */
public class PlayerRider {
	/**
	 * Milliseconds the rider has left.
	 */
	public long timeout;

	/**
	 * Laps done plus the part of this lap, 0 at the start.
	 */
	public float progress = 0;

	public final RenderNode node;

	private final RaceData race;

	private final SpriteModel model;

	private final Camera camera;

	private float speed;

	private int lane = 0;

	private int cameraDistance = 0;

	private int cameraHeight = 0;

	/**
	 * x, z and the direction (dirX, dirZ) where the rider is.
	 */
	private final float[] spot = new float[4];

	/**
	 * laps, topSpeed and the screen's size are not used by a rider that the player steers.
	 */
	public PlayerRider(int laps, int timeout, int topSpeed, int width, int height, RaceData race,
	                   float speed, SpriteModel model, Camera camera) {
		this.timeout = timeout;
		this.race = race;
		this.speed = speed;
		this.model = model;
		this.camera = camera;
		node = model == null ? new RenderNode() : model.node;
		race.addRider(this);
	}

	/**
	 * Puts the rider at a position along the track (0 to 1 for one lap), lane units to the
	 * right of its line, with the camera cameraDistance behind it and cameraHeight above.
	 */
	public final void place(float position, int lane, int cameraDistance, int cameraHeight) {
		progress = position;
		this.lane = lane;
		this.cameraDistance = cameraDistance;
		this.cameraHeight = cameraHeight;
	}

	public final void setSpeed(float speed) {
		this.speed = speed;
	}

	public void update(long elapsed) {
		progress += speed * elapsed / 1000f / race.length;
		race.locate(progress, spot);
		node.x = spot[0] + spot[3] * lane;
		node.z = spot[1] - spot[2] * lane;
		if (model != null) {
			model.setAngle(heading(spot[2], spot[3]));
		}
	}

	/**
	 * The rider's place in the race: how many riders are ahead of it.
	 */
	public final int place() {
		int ahead = 0;
		for (int i = 0; i < race.riders.length; i++) {
			if (race.riders[i].progress > progress) {
				ahead++;
			}
		}
		return ahead;
	}

	/**
	 * Puts the camera behind the rider, looking where it heads.
	 */
	final void follow() {
		camera.dirX = spot[2];
		camera.dirZ = spot[3];
		camera.x = node.x - spot[2] * cameraDistance;
		camera.z = node.z - spot[3] * cameraDistance;
		camera.y = cameraHeight;
	}

	/**
	 * The direction (dx, dz) in whole degrees, 0 along z and 90 along x. CLDC's Math has no
	 * atan2; atan(r) for r from 0 to 1 is taken as r * (pi / 4 + 0.273 * (1 - r)).
	 */
	private static int heading(float dx, float dz) {
		float ax = Math.abs(dx);
		float az = Math.abs(dz);
		float r = Math.min(ax, az) / Math.max(ax, az);
		double angle = Math.toDegrees(r * (Math.PI / 4 + 0.273 * (1 - r)));
		if (ax > az) {
			angle = 90 - angle;
		}
		if (dz < 0) {
			angle = 180 - angle;
		}
		if (dx < 0) {
			angle = 360 - angle;
		}
		return (int) (angle + 0.5) % 360;
	}
}
