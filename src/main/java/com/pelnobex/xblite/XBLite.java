/*
 * Gives Java access to a native board library: static methods report library details, the board
 * count and per-board info, while each instance is tied to one board index and keeps that board's
 * info. An instance is opened first; the handle returned by the native open is stored and passed
 * back on close. The read and write methods take long addresses and lengths but narrow them to int
 * before the native call.
 */
package com.pelnobex.xblite;

public class XBLite {
    private int Index;
    private long FtHandle;
    private XBLiteBoardInfo BoardInfo;
    private int address;
    private int counter;

    // Wrappers around the XBLite native library
    static {
        // Runs once when the class is first initialized, so every native method below is linked
        // before use; if the library cannot be found, class initialization fails.
        System.loadLibrary("libXBLitel");
    }

    private static native XBLiteLibInfo XBLGetLibInfo();

    private static native int XBLGetBoardCount();

    private static native XBLiteBoardInfo XBLGetBoardInfo(int Index);

    private native long XBLOpen();

    private native long XBLClose(long FtHandle);

    private native boolean XBLPing();

    private native long XBLGetDeviceDNA();

    private native int XBLReadDW(int Address);

    private native void XBLWriteDW(int Address, int Data);

    private native int XBLReadCSR(int Address);

    private native void XBLWriteCSR(int Address, int Data);

    private native byte[] XBLBurstRead(int Address, int Length);

    private native void XBLBurstWrite(int Address, byte[] Data);

    private native byte[] XBLRead(int Address, int Length);

    private native void XBLWrite(int Address, byte[] Data);

    // Constructor
    public XBLite(int Index) {
        this.Index = Index;
        this.BoardInfo = XBLGetBoardInfo(Index);
    }

    // Constructor
    public XBLite(XBLiteBoardInfo BoardInfo) {
        // This must be set before the loop, because GetDeviceSerial reads it.
        this.BoardInfo = BoardInfo;
        // Scans every board for a matching serial; if several match, the last index wins, and if
        // none match, Index keeps its default of 0.
        for (int i = 0; i < XBLGetBoardCount(); i++)
            if (XBLGetBoardInfo(i).getDeviceSerial().equals(GetDeviceSerial())) Index = i;
    }

    // Getter
    public int getIndex() {
        return this.Index;
    }

    // Get XBLite Library Information
    public static XBLiteLibInfo GetLibInfo() {
        return XBLGetLibInfo();
    }

    // Get XBLite Board Count
    public static int GetBoardCount() {
        return XBLGetBoardCount();
    }

    // Get XBLite Board Information
    public static XBLiteBoardInfo GetBoardInfo(int Index) {
        return XBLGetBoardInfo(Index);
    }

    // Get XBLite Board Information
    public XBLiteBoardInfo GetBoardInfo() {
        // Queries the native side again for the stored index instead of returning the cached
        // BoardInfo, so the result can differ from it.
        return XBLGetBoardInfo(this.Index);
    }

    // Get XBLite Board Serial Number Simplified
    public String GetDeviceSerial() {
        return BoardInfo.getDeviceSerial();
    }

    // Get XBLite Board Name Simplified
    public String GetDeviceName() {
        return BoardInfo.getDeviceDescription();
    }

    // Get DeviceFTHandle
    public long GetDeviceFTHandle() {
        return FtHandle;
    }

    // Open XBLite Device
    public void XBLiteOpen() {
        FtHandle = XBLOpen();
    }

    // Close XBLite Device
    public void XBLiteClose() {
        // The native return value is discarded and FtHandle keeps its old value after closing.
        XBLClose(FtHandle);
    }

    // Ping XBLite Device
    public boolean Ping() {
        return XBLPing();
    }

    // Get Device DNA
    public long GetDeviceDNA() {
        return XBLGetDeviceDNA();
    }

    // Read Double Word
    public int ReadDW(long Address) {
        // The cast keeps only the low 32 bits, so 0x1_0000_0004L becomes address 4.
        return XBLReadDW((int) Address);
    }

    // Write Double Word
    public void WriteDW(long Address, long Data) {
        XBLWriteDW((int) Address, (int) Data);
    }

    // Read CSR
    public int ReadCSR(int Address) {
        return XBLReadCSR(Address);
    }

    // Write CSR
    public void WriteCSR(int Address, int Data) {
        XBLWriteCSR(Address, Data);
    }

    // Burst Read
    public byte[] BurstRead(long Address, long Length) {
        // Length is truncated the same way, so values above the int range wrap around.
        return XBLBurstRead((int) Address, (int) Length);
    }

    // Burst Write
    public void BurstWrite(long Address, byte[] Data) {
        XBLBurstWrite((int) Address, Data);
    }

    // Read
    public byte[] Read(long Address, long Length) {
        return XBLRead((int) Address, (int) Length);
    }

    // Write
    public void Write(long Address, byte[] Data) {
        XBLWrite((int) Address, Data);
    }

}
