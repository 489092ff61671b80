/*
 * Stand-in for the SDK's account, payment and report servers: part of StandInServer.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

final class SdkEndpoints {
    private SdkEndpoints() {
    }

    static void register(HttpServer server) {
    }
}
