package socket;

import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import connection.SocketConnection;
import route.SocketRouteTable;
import transport.SocketTask;

/**
 * The long connection of the logged-in session. Its address is the setting AW_SOCKET_ADDRESS ("host:port",
 * manifest meta-data).
 */
public class SocketManager {
    private static final SocketManager INSTANCE = new SocketManager();
    public static final SocketRouteTable routeTable = new SocketRouteTable();

    public volatile Client client;
    public final Config config = new Config();

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public Client getClient() {
        return client;
    }

    /** The live connection, or null. */
    public SocketConnection isConnected() {
        Client c = client;
        return c != null && c.task.isOpen() ? c.task : null;
    }

    /** Opens the connection (blocking) unless one is open; false when there is none afterwards. */
    public synchronized boolean connect() {
        if (isConnected() != null) {
            return true;
        }
        String setting = Kits.Package.getAppMetaData("AW_SOCKET_ADDRESS");
        int colon = setting == null ? -1 : setting.lastIndexOf(':');
        if (colon < 0) {
            LogTool.e("no socket address set");
            return false;
        }
        SocketAddress address = new SocketAddress();
        address.host = setting.substring(0, colon);
        address.port = Integer.parseInt(setting.substring(colon + 1).trim());
        config.address = address;
        String key = routeTable.keyOf(address);
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(address.host, address.port), 10_000);
            Client opened = new Client();
            opened.task = new SocketTask(socket, () -> {
                routeTable.routes.remove(key, opened);
                synchronized (this) {
                    if (client == opened) {
                        client = null;
                    }
                }
            });
            client = opened;
            routeTable.routes.put(key, opened);
            return true;
        } catch (IOException e) {
            LogTool.e(e);
            return false;
        }
    }

    /** Closes the connection of a session that ended (without waiting for a connect under way). */
    public void disconnect() {
        Client c = client;
        client = null;
        if (c != null) {
            c.close(false);
        }
    }

    /** The connection of one address. */
    public static class Client {
        SocketTask task;

        public SocketConnection getConnection() {
            return task;
        }

        public void send(byte[] frame) {
            task.send(frame);
        }

        /** Closes the connection; the next login opens a new one (reconnect is not acted on). */
        public void close(boolean reconnect) {
            task.close();
        }
    }

    public static class Config {
        public volatile SocketAddress address;
    }
}
