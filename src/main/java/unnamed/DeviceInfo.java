package unnamed;

/**
 * What the phone says of itself.
 */
public final class DeviceInfo {
	public String platform;

	public static final DeviceInfo getInfo() {
		DeviceInfo info = new DeviceInfo();
		info.platform = System.getProperty("microedition.platform");
		return info;
	}
}
