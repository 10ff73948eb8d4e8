package com.talrarex.unf.Device;

import com.talrarex.panel.Panel;

/**
 * Stand-in for the vendor middleware's hardware interface service (com.talrarex.unf.Device.UNFDevice):
 * GPIO, I2C, serial ports, cameras and the TCON power, kept by the panel stand-in. Bytes sent to a
 * serial port are kept as "UartOut.<port>"; the bytes that the port receives are "UartIn.<port>".
 */
public class UNFDevice {
    private static final UNFDevice INSTANCE = new UNFDevice();
    private final Panel P = Panel.get();

    public static UNFDevice getInstance() {
        return INSTANCE;
    }

    public void UNFSetGpioData(int gpio, boolean high) {
        P.set("GpioData." + gpio, high);
    }

    public void UNFSetI2CData(int addr, int[] val, int[] needOp) {
        P.set("I2CData." + addr, val);
    }

    /** The last data written to the address, cut or padded to rlen values. */
    public int[] UNFGetI2CData(int addr, int[] cmd, int rlen) {
        return java.util.Arrays.copyOf(P.get("I2CData." + addr, new int[0]), rlen);
    }

    public void UNFSetPanelTconPower(boolean open) {
        P.set("PanelTconPower", open);
    }

    public boolean UNFOpenSerialPoart(int port, int baudrate) {
        return P.set("SerialOpen." + port, baudrate);
    }

    public boolean UNFCloseSerialPoart(int port) {
        return P.values.remove("SerialOpen." + port) != null;
    }

    public boolean UNFSendUartData(int port, byte[] data) {
        return P.values.containsKey("SerialOpen." + port) && P.set("UartOut." + port, data);
    }

    public byte[] UNFGetUartData(int port) {
        return (byte[]) P.values.remove("UartIn." + port);
    }

    public boolean UNFIsSupport(int value) {
        return P.get("Support." + value, false);
    }

    public String getCameraName(String value) {
        return P.get("CameraName." + value, "");
    }

    public int getCameraPid(String value) {
        return P.get("CameraPid." + value, 0);
    }

    public int getCameraVid(String value) {
        return P.get("CameraVid." + value, 0);
    }

    public boolean UNFGetGpioData(int value) {
        return P.get("GpioData." + value, false);
    }

    public boolean UNFIsLightSensorOk() {
        return P.get("LightSensorOk", false);
    }

    public boolean UNFGetPanelTconPower() {
        return P.get("PanelTconPower", false);
    }
}
