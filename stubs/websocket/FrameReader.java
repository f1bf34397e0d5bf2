// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the websocket reader: reads frames from its input until it ends.
package websocket;

import java.io.DataInputStream;
import java.io.IOException;

public class FrameReader {
    public DataInputStream input;

    public void readLoop() throws IOException {
        while (input != null && input.read() != -1) { }
    }
}
