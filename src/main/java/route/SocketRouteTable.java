/*
 * Maps "host:port" keys to open clients; the ConcurrentHashMap lets a reader thread's close
 * callback remove an entry while other threads look entries up.
 */
package route;

import com.zalnovio.sdk.bean.SocketAddress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import socket.SocketManager;

/**
 * The open clients by address ("host:port").
 */
public class SocketRouteTable {
    public final Map<String, SocketManager.Client> routes = new ConcurrentHashMap<>();

    public String keyOf(SocketAddress address) {
        return address.host + ":" + address.port;
    }
}
