/*
 * Prints the serial and name of each board by index without opening it, then opens board 0, pings
 * it, writes 1234 at address 16, reads it back and closes it.
 */
import com.pelnobex.xblite.XBLite;

// Lists the boards and uses board 0
public class Example {
    public static void main(String[] args) {
        for (int i = 0; i < XBLite.GetBoardCount(); i++) {
            XBLite board = new XBLite(i);
            System.out.println(board.GetDeviceSerial() + " " + board.GetDeviceName());
        }
        XBLite board = new XBLite(0);
        board.XBLiteOpen();
        System.out.println(board.Ping() + " " + board.GetDeviceDNA());
        board.WriteDW(16, 1234);
        System.out.println(board.ReadDW(16));
        board.XBLiteClose();
    }
}
