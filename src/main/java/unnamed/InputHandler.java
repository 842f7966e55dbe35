package unnamed;

/**
 * Holds the device that input comes from and whether input is taken.
 */
public final class InputHandler {
	public DeviceInfo deviceInfo;

	public boolean enabled;

	public InputHandler(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
