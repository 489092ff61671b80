/*
 * Stand-in for the LT layer's servers (notices, gift codes, statistics): part of StandInServer.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

final class LtEndpoints {
    private LtEndpoints() {
    }

    static void register(HttpServer server) {
    }
}
