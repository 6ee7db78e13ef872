/*
 * Holds one board's serial and description strings, which are set once in the constructor and only
 * read back through the two getters.
 */
package com.pelnobex.xblite;

public class XBLiteBoardInfo {
    private String DeviceSerial;
    private String DeviceDescription;

    // Constructor
    public XBLiteBoardInfo(String DeviceSerial, String DeviceDescription) {
        this.DeviceSerial = DeviceSerial;
        this.DeviceDescription = DeviceDescription;
    }

    // Getter
    public String getDeviceSerial() {
        return this.DeviceSerial;
    }

    // Getter
    public String getDeviceDescription() {
        return this.DeviceDescription;
    }
}
