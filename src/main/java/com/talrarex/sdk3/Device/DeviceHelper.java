/*
 * Forwards device-hardware requests (capability checks, I2C, GPIO, camera identity, panel TCON
 * power and serial ports) to the shared UNFDevice instance. It fetches that instance anew on every
 * call and holds no state of its own. The four serial-port methods first turn a device path into a
 * numeric port index, and all four use the same path-to-index mapping.
 */
package com.talrarex.sdk3.Device;

import com.talrarex.unf.Device.UNFDevice;

public class DeviceHelper {

    /**
     * Sends the enum constant's ordinal, so reordering or inserting constants in
     * EnumDeviceHardwareInterface changes which capability is queried; a null argument throws
     * NullPointerException.
     */
    public boolean isSupport(EnumDeviceHardwareInterface hardwareInterface) {
        return UNFDevice.getInstance().UNFIsSupport(hardwareInterface.ordinal());
    }

    public int[] getI2CData(int addr, int[] cmd, int rlen) {
        return UNFDevice.getInstance().UNFGetI2CData(addr, cmd, rlen);
    }

    public String getCameraName(String devHandle) {
        return UNFDevice.getInstance().getCameraName(devHandle);
    }

    public int getCameraPid(String devHandle) {
        return UNFDevice.getInstance().getCameraPid(devHandle);
    }

    public int getCameraVid(String devHandle) {
        return UNFDevice.getInstance().getCameraVid(devHandle);
    }

    public boolean getGpioData(int data) {
        return UNFDevice.getInstance().UNFGetGpioData(data);
    }

    public void setGpioData(int nVal, boolean high) {
        UNFDevice.getInstance().UNFSetGpioData(nVal, high);
    }

    public boolean isLightSensorOk() {
        return UNFDevice.getInstance().UNFIsLightSensorOk();
    }

    public void setI2CData(int addr, int[] val, int[] needOp) {
        UNFDevice.getInstance().UNFSetI2CData(addr, val, needOp);
    }

    public void setPanelTconPower(boolean open) {
        UNFDevice.getInstance().UNFSetPanelTconPower(open);
    }

    public boolean getPanelTconPower() {
        return UNFDevice.getInstance().UNFGetPanelTconPower();
    }

    /**
     * Matches the path exactly and case-sensitively: "/dev/ttyS0" becomes 0, "/dev/ttyS3" becomes
     * 3 and "/dev/ttyACM1" becomes 2. Any other path, null or an empty string returns false
     * without touching the device.
     */
    public boolean closeSerialPort(String portNum) {
        if(portNum != null && !portNum.isEmpty()) {
            if (portNum.equals("/dev/ttyS0")) {
                return UNFDevice.getInstance().UNFCloseSerialPoart(0);
            } else if(portNum.equals("/dev/ttyS3")) {
                return UNFDevice.getInstance().UNFCloseSerialPoart(3);
            } else if(portNum.equals("/dev/ttyACM1")) {
                return UNFDevice.getInstance().UNFCloseSerialPoart(2);
            }
        }
        return false;
    }

    /**
     * Uses the same path mapping as closeSerialPort, but a baudrate of zero or below also returns
     * false before any device call; for example, openSerialPort("/dev/ttyS3", 0) is false.
     */
    public boolean openSerialPort(String portNum, int baudrate) {
        if (portNum != null && !portNum.isEmpty() && (baudrate > 0)) {
            if (portNum.equals("/dev/ttyS0")) {
                return UNFDevice.getInstance().UNFOpenSerialPoart(0, baudrate);
            } else if(portNum.equals("/dev/ttyS3")) {
                return UNFDevice.getInstance().UNFOpenSerialPoart(3, baudrate);
            } else if(portNum.equals("/dev/ttyACM1")) {
                return UNFDevice.getInstance().UNFOpenSerialPoart(2, baudrate);
            }
        }

        return false;
    }

    /**
     * A null message is rejected with false, while an empty array is passed through to the device.
     */
    public boolean sendMsgBySerialPort(String portNum, byte[] btMsg) {
        if (portNum != null && !portNum.isEmpty() && (btMsg != null)) {
            if (portNum.equals("/dev/ttyS0")) {
                return UNFDevice.getInstance().UNFSendUartData(0, btMsg);
            } else if(portNum.equals("/dev/ttyS3")) {
                return UNFDevice.getInstance().UNFSendUartData(3, btMsg);
            } else if(portNum.equals("/dev/ttyACM1")) {
                return UNFDevice.getInstance().UNFSendUartData(2, btMsg);
            }
        }

        return false;
    }

    /**
     * Returns null, not an empty array, for null, empty or unmapped paths, so callers must check
     * for null.
     */
    public byte[] receiveMsgFromSerialPort(String portNum) {
        if (portNum != null && !portNum.isEmpty() ) {
            if (portNum.equals("/dev/ttyS0")) {
                return UNFDevice.getInstance().UNFGetUartData(0);
            } else if(portNum.equals("/dev/ttyS3")) {
                return UNFDevice.getInstance().UNFGetUartData(3);
            } else if(portNum.equals("/dev/ttyACM1")) {
                return UNFDevice.getInstance().UNFGetUartData(2);
            }
        }

        return null;
    }
}
