package connection;

/**
 * A live long connection to the SDK's socket server.
 */
public interface SocketConnection {
    void send(byte[] frame);

    void close();
}
