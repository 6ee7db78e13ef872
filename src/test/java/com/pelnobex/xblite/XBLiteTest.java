/*
 * JUnit tests that need attached boards: they expect exactly two, check that binding by index or
 * by board info reaches the same device, test transfers on board 0, and test that an unopened
 * board is refused.
 */
package com.pelnobex.xblite;

import static org.junit.Assert.*;

import org.junit.Test;

public class XBLiteTest {
    // Library info and discovery
    @Test
    public void discovers() {
        assertNotNull(XBLite.GetLibInfo().getLibVersion());
        // Fails unless exactly two boards are attached.
        assertEquals(2, XBLite.GetBoardCount());
    }

    // Binding, open, ping and close
    @Test
    public void binds() {
        XBLite one = new XBLite(1), same = new XBLite(XBLite.GetBoardInfo(1)), zero = new XBLite(0);
        assertEquals(1, same.getIndex());
        one.XBLiteOpen();
        same.XBLiteOpen();
        zero.XBLiteOpen();
        assertEquals(one.GetDeviceDNA(), same.GetDeviceDNA());
        assertNotEquals(one.GetDeviceDNA(), zero.GetDeviceDNA());
        one.XBLiteClose();
        assertFalse(one.Ping());
    }

    // Writes read back, long arguments cut to 32 bits
    @Test
    public void transfers() {
        XBLite board = new XBLite(0);
        board.XBLiteOpen();
        board.WriteDW(0xFFFF_FFFCL, 0xFFFF_FFFFL);
        // The test expects addresses cut to their low 32 bits, so both calls hit 0xFFFFFFFC, and
        // the all-ones value reads back as int -1.
        assertEquals(-1, board.ReadDW(0x1_FFFF_FFFCL));
        board.WriteCSR(3, 42);
        assertEquals(42, board.ReadCSR(3));
        board.BurstWrite(8, new byte[] {1, 2, 3});
        // The length 0x1_0000_0002 cuts to 2, so only the first two burst bytes come back.
        assertArrayEquals(new byte[] {1, 2}, board.BurstRead(8, 0x1_0000_0002L));
        board.Write(9, new byte[] {4});
        // Byte 9 was overwritten with 4, so bytes 8 and 9 read as 1, 4.
        assertArrayEquals(new byte[] {1, 4}, board.Read(8, 2));
    }

    // A board never opened refuses access
    @Test(expected = IllegalStateException.class)
    public void refuses() {
        new XBLite(0).ReadDW(0);
    }
}
