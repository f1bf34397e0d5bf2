// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the websocket writer: a queue of buffers its thread writes to the channel.
package websocket;

import java.nio.channels.WritableByteChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WriteBuffer {
    public final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    public volatile boolean stopped;
    public WritableByteChannel channel;
    public Thread thread;
    public WebSocketClient client;
}
