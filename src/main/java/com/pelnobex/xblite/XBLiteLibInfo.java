/*
 * Holds the library version string, set in the constructor and read back by its getter.
 */
package com.pelnobex.xblite;

public class XBLiteLibInfo {
    private String LibVersion;

    // Constructor
    public XBLiteLibInfo(String LibVersion) {
        this.LibVersion = LibVersion;
    }

    // Getter
    public String getLibVersion() {
        return this.LibVersion;
    }
}
