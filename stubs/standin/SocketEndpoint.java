/*
 * Stand-in for the SDK's socket server (the long connection): part of StandInServer, on loopback port PORT.
 * Frames are a 6-byte header (message type as a short, body length as an int) and a UTF-8 body. It answers a
 * heartbeat (100) with a heartbeat and a login (18) with a login frame naming the account it was given.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SocketEndpoint {
    /** The port that the setting AW_SOCKET_ADDRESS names. */
    public static final int PORT = StandInServer.PORT + 1;
    /** Tests only: the frames received, as "type body". */
    public static final List<String> received = new ArrayList<>();

    private SocketEndpoint() {
    }

    static void start() {
        ServerSocket server;
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in socket server can't listen on " + PORT, e);
        }
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in-socket");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                short type = in.readShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                String text = new String(body, StandardCharsets.UTF_8);
                synchronized (received) {
                    received.add(type + " " + text);
                }
                String answer;
                if (type == 100) {
                    answer = "";
                } else if (type == 18) {
                    JSONObject login = JSON.parseObject(text);
                    answer = "{\"code\":" + (login != null && login.getString("token") != null ? 200 : 401)
                            + ",\"account\":" + JSON.toJSONString(login == null ? null : login.getString("account")) + "}";
                } else {
                    continue;
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                out.write(ByteBuffer.allocate(6 + bytes.length).putShort(type).putInt(bytes.length).put(bytes).array());
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}
