/*
 * Owns one TCP socket. The constructor starts a daemon reader thread, startHeartbeat adds a timer
 * that sends heartbeatData and closes the socket when answers stop, and send writes frames while
 * holding a lock on the stream. close can be reached from the reader, the timer, a failed send or
 * the owner; the closed flag makes it act once, cancel the timer and run onClosed. The heartbeat
 * fields are set by the owner and read on the other threads, hence volatile.
 */
package transport;

import com.zalnovio.sdk.util.LogTool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import connection.SocketConnection;

/**
 * One TCP connection: a thread reads the frames (a 6-byte header, message type (short) and body length (int),
 * then the body); the heartbeat sends heartbeatData every HEARTBEAT_MS, and a frame that heartbeatValidator
 * accepts is its answer. With no answer for two periods the connection is closed.
 */
public class SocketTask implements SocketConnection {
    public static final long HEARTBEAT_MS = 30_000;
    /**
     * Two bytes for the short type plus four for the int length.
     */
    public static final int HEADER_SIZE = 6;

    /** Tells a heartbeat answer from other frames. */
    public interface HeaderValidator {
        boolean isHeartbeat(Packet packet);
    }

    /** A frame read from the connection. */
    public static class Packet {
        private final byte[] header;
        public final byte[] body;

        public Packet(byte[] header, byte[] body) {
            this.header = header;
            this.body = body;
        }

        public byte[] getHeaderData() {
            return header;
        }
    }

    public volatile byte[] heartbeatData;
    public volatile HeaderValidator heartbeatValidator;
    public volatile boolean heartbeatEnabled;
    /** When the last heartbeat answer came (ms); 0 before the first. */
    public volatile long lastHeartbeatAnswer;

    private final Socket socket;
    private final OutputStream out;
    private final Runnable onClosed;
    private Timer heartbeat;
    /**
     * Set when the heartbeat starts, so while lastHeartbeatAnswer is still 0 the timeout counts
     * from this moment.
     */
    private volatile long heartbeatStarted;
    private volatile boolean closed;

    /** Starts reading; onClosed runs once when the connection ends. */
    public SocketTask(Socket socket, Runnable onClosed) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
        this.onClosed = onClosed;
        Thread reader = new Thread(this::readLoop, "aw-socket-read");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void startHeartbeat() {
        // A second call, or a call after close, does nothing, so at most one timer runs.
        if (heartbeat != null || closed) {
            return;
        }
        heartbeatStarted = System.currentTimeMillis();
        heartbeat = new Timer("aw-socket-heartbeat", true);
        heartbeat.schedule(new TimerTask() {
            @Override
            public void run() {
                long last = Math.max(lastHeartbeatAnswer, heartbeatStarted);
                // The limit is 2 * 30000 + 15000 = 75000 ms. Started at t=0 with no answer: ticks
                // at 0, 30000 and 60000 send heartbeats (60000 is not over 75000), and the tick at
                // 90000 closes.
                if (System.currentTimeMillis() - last > 2 * HEARTBEAT_MS + HEARTBEAT_MS / 2) {
                    LogTool.e("socket heartbeat unanswered, closing");
                    close();
                } else if (heartbeatEnabled && heartbeatData != null) {
                    send(heartbeatData);
                }
            }
        }, 0, HEARTBEAT_MS);
    }

    @Override
    public void send(byte[] frame) {
        try {
            // Locking the stream keeps timer heartbeats and caller frames from interleaving their
            // bytes.
            synchronized (out) {
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            LogTool.e(e);
            // A write failure ends the whole connection.
            close();
        }
    }

    public boolean isOpen() {
        return !closed;
    }

    @Override
    public void close() {
        // The flag is checked and set under the lock so only the first caller goes on; socket
        // close and onClosed then run after this task's monitor is released.
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            if (heartbeat != null) {
                heartbeat.cancel();
            }
        }
        try {
            // Closing the socket makes a blocked readFully throw, which ends the reader thread.
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        onClosed.run();
    }

    private void readLoop() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (!closed) {
                byte[] header = new byte[HEADER_SIZE];
                // readFully blocks until all six bytes arrive and throws EOFException if the
                // stream ends first.
                in.readFully(header);
                ByteBuffer head = ByteBuffer.wrap(header);
                // ByteBuffer reads big-endian by default: bytes 0-1 are the type and bytes 2-5 the
                // body length.
                short type = head.getShort();
                int length = head.getInt();
                // The array is sized from the length field; a length of 0 gives an empty body and
                // the loop moves on to the next header.
                byte[] body = new byte[length];
                in.readFully(body);
                Packet packet = new Packet(header, body);
                HeaderValidator validator = heartbeatValidator;
                if (validator != null && validator.isHeartbeat(packet)) {
                    lastHeartbeatAnswer = System.currentTimeMillis();
                } else {
                    LogTool.d("socket frame " + type + " " + new String(body, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // An exception after close is the expected result of closing the socket, so it is not
            // logged.
            if (!closed) {
                LogTool.e(e);
            }
        }
        // Whatever ends the loop, close runs here; if it has already run, the call returns at
        // once.
        close();
    }
}
