package unnamed;

/** Told the panel's device name when it changes. */
public interface DeviceNameListener {
    void onDeviceNameChanged(String deviceName);
}
