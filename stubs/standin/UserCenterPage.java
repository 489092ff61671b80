/*
 * Stand-in for the SDK's user-centre web page (part of StandInServer): a plain page whose buttons call the SDK's
 * JavaScript interface "AwJsBridge", as the float ball's web view names it.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

final class UserCenterPage {
    private UserCenterPage() {
    }

    private static final String PAGE = "<!DOCTYPE html><html><body><h3>User centre</h3>"
            + button("Switch account", "changeLogin()") + button("Change password", "changePassword()")
            + button("Account name", "setAccountAlias()") + button("Account info", "showHintMsg()")
            + button("Bind Facebook", "bindPlatform(1)") + button("Bind Google", "bindPlatform(2)")
            + button("Bind VK", "bindPlatform(4)") + button("Hide ball", "closeFloatBall()")
            + "</body></html>";

    private static String button(String label, String call) {
        return "<p><button onclick=\"AwJsBridge." + call + "\">" + label + "</button></p>";
    }

    static void register(HttpServer server) {
        server.createContext("/usercenter", exchange -> StandInServer.respond(exchange, 200, "text/html; charset=utf-8", PAGE));
    }
}
