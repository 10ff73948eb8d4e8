/*
 * Holds a terminal's hardware and system state as plain public fields with no behaviour. Every
 * field starts at a marker value, Integer.MIN_VALUE for numbers and "-_-" for strings, so a field
 * that still holds it has not been assigned.
 */
package com.welrolia.platform.bean;

/*
* @Description 终端机硬件属性信息类
*/
public class TerminalProperty {
    public int mPowerStatus = Integer.MIN_VALUE;            // 待机、开机状态
    public String mDeviceID = "-_-";                        // 终端机id
    public String mPanelResolution = "-_-";                 // 面板分辨率
    public int mCurPanelIndex = Integer.MIN_VALUE;          // 面板分辨率索引
    public String mMacAddress = "-_-";                      // mac地址
    public String mTouchControl = "-_-";                    // 触摸对象
    public int mBackLight = Integer.MIN_VALUE;              // 屏幕亮度
    public int mProtectedApp = Integer.MIN_VALUE;           // 应用保护开关
    public int mBootUpApp = Integer.MIN_VALUE;              // 开机自启应用开关
    public String mRotation = "-_-";                        // 旋转角度
    public int mVolumeValue = Integer.MIN_VALUE;            // 音量值
    public String mLogConfigure = "-_-";                    // 日志配置
    public int mNavBarStatus = Integer.MIN_VALUE;           // 底部导航栏状态
    /**
     * The int marker widens to long, so the unset value here is -2147483648, not Long.MIN_VALUE.
     */
    public long mSystemTime = Integer.MIN_VALUE;            // 系统时间
    /**
     * Widened to the float -2.14748365E9, which compares equal to (float) Integer.MIN_VALUE.
     */
    public float mTimeZone = Integer.MIN_VALUE;             // 时区
    public String mDeviceName = "-_-";                      // 设备名称
    public int mDeviceTemperatures = Integer.MIN_VALUE;     // 设备温度
}
