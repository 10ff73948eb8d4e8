package com.talrarex.unf.Device;

import com.talrarex.panel.Panel;

/**
 * Stand-in for the vendor middleware's hardware interface service (com.talrarex.unf.Device.UNFDevice):
 * GPIO, I2C, serial ports, cameras and the TCON power, kept by the panel stand-in. Bytes sent to a
 * serial port are kept as "UartOut.<port>"; the bytes that the port receives are "UartIn.<port>".
 */
public class UNFDevice {
    private static final UNFDevice INSTANCE = new UNFDevice();
    private final Panel panel = Panel.get();

    public static UNFDevice getInstance() {
        return INSTANCE;
    }

    public void UNFSetGpioData(int gpio, boolean high) {
        panel.set("GpioData." + gpio, high);
    }

    public void UNFSetI2CData(int addr, int[] val, int[] needOp) {
        panel.set("I2CData." + addr, val);
    }

    /** The last data written to the address, cut or padded to rlen values. */
    public int[] UNFGetI2CData(int addr, int[] cmd, int rlen) {
        return java.util.Arrays.copyOf(panel.get("I2CData." + addr, new int[0]), rlen);
    }

    public void UNFSetPanelTconPower(boolean open) {
        panel.set("PanelTconPower", open);
    }

    public boolean UNFOpenSerialPoart(int port, int baudrate) {
        return panel.set("SerialOpen." + port, baudrate);
    }

    public boolean UNFCloseSerialPoart(int port) {
        return panel.values.remove("SerialOpen." + port) != null;
    }

    public boolean UNFSendUartData(int port, byte[] data) {
        return panel.values.containsKey("SerialOpen." + port) && panel.set("UartOut." + port, data);
    }

    public byte[] UNFGetUartData(int port) {
        return (byte[]) panel.values.remove("UartIn." + port);
    }

    public boolean UNFIsSupport(int value) {
        return panel.get("Support." + value, false);
    }

    public String getCameraName(String value) {
        return panel.get("CameraName." + value, "");
    }

    public int getCameraPid(String value) {
        return panel.get("CameraPid." + value, 0);
    }

    public int getCameraVid(String value) {
        return panel.get("CameraVid." + value, 0);
    }

    public boolean UNFGetGpioData(int value) {
        return panel.get("GpioData." + value, false);
    }

    public boolean UNFIsLightSensorOk() {
        return panel.get("LightSensorOk", false);
    }

    public boolean UNFGetPanelTconPower() {
        return panel.get("PanelTconPower", false);
    }
}
