/*
 * Stand-in for the legacy websocket server that network/socket/WebSocketManager connects to
 * (wsHost + "/cloud/websocket/server/<userId>"): a small websocket server (RFC 6455: the opening
 * handshake, text frames, ping/pong, close) on 127.0.0.1, written on plain java.net sockets. The
 * caller plays the server's side: it sends text frames to a user's open connection and closes it
 * with a status code; what the clients send is kept per user.
 */
package com.privara.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WsServer {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern PATH = Pattern.compile("GET /cloud/websocket/server/([^ /?]+)[^ ]* HTTP/1\\.1");
    private static final int TEXT = 1, CLOSE = 8, PING = 9, PONG = 10;

    private final ServerSocket server;
    /** The open connection of each user (the latest one). */
    private final Map<String, Connection> open = new ConcurrentHashMap<>();
    private final Map<String, Integer> handshakes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    private WsServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "ws-server");
        accept.setDaemon(true);
        accept.start();
    }

    public static WsServer start() throws IOException {
        return new WsServer();
    }

    /** The host part a client is configured with, e.g. ws://127.0.0.1:40123. */
    public String url() {
        return "ws://127.0.0.1:" + server.getLocalPort();
    }

    /** How many opening handshakes the user's clients completed. */
    public int handshakes(String userId) {
        return handshakes.getOrDefault(userId, 0);
    }

    public boolean isOpen(String userId) {
        return open.containsKey(userId);
    }

    /** The text frames the user's clients sent. */
    public List<String> received(String userId) {
        return received.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    /** Sends a text frame on the user's open connection; false when there is none. */
    public boolean send(String userId, String text) {
        Connection c = open.get(userId);
        return c != null && c.frame(TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the closing handshake with the status code; the connection ends when the client answers. */
    public boolean close(String userId, int code) {
        Connection c = open.remove(userId);
        return c != null && c.frame(CLOSE, new byte[]{(byte) (code >> 8), (byte) code});
    }

    public void stop() throws IOException {
        server.close();
        for (Connection c : open.values()) {
            c.end();
        }
        open.clear();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "ws-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        String userId = null;
        Connection c = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String requestLine = line(in);
            String key = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = header.substring(colon + 1).trim();
                }
            }
            Matcher m = PATH.matcher(requestLine);
            // Only the request line and Sec-WebSocket-Key are checked here, unlike RFC 6455, which
            // has a server refuse the handshake when the Upgrade, Connection, Host or
            // Sec-WebSocket-Version headers are missing.
            if (!m.matches() || key == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                socket.close();
                return;
            }
            userId = m.group(1);
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            c = new Connection(socket, out);
            open.put(userId, c);
            handshakes.merge(userId, 1, Integer::sum);
            readFrames(in, c, userId);
        } catch (IOException e) {
            // The client went away.
        } finally {
            if (userId != null && c != null) {
                open.remove(userId, c);
            }
            if (c != null) {
                c.end();
            } else {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already gone
                }
            }
        }
    }

    /** Reads the client's frames (masked, as RFC 6455 requires of clients) until the connection closes. */
    private void readFrames(DataInputStream in, Connection c, String userId) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            long length = b1 & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            // A frame without the mask bit is read here with an all-zero mask, so its payload is
            // kept unchanged, unlike RFC 6455, which has a server close the connection when a
            // client frame is not masked.
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (opcode == CLOSE) {
                if (!c.closeSent) {
                    c.frame(CLOSE, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                }
                return;
            } else if (opcode == PING) {
                c.frame(PONG, payload);
            } else if (opcode == TEXT || opcode == 0) {
                message.write(payload);
                if (fin) {
                    received(userId).add(new String(message.toByteArray(), StandardCharsets.UTF_8));
                    message.reset();
                }
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed in the handshake");
            }
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One open connection; the server's frames are unmasked. */
    private static final class Connection {
        private final Socket socket;
        private final OutputStream out;
        volatile boolean closeSent;

        Connection(Socket socket, OutputStream out) {
            this.socket = socket;
            this.out = out;
        }

        synchronized boolean frame(int opcode, byte[] payload) {
            if (closeSent) {
                return false;
            }
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) {
                        out.write((int) ((long) payload.length >> shift));
                    }
                }
                out.write(payload);
                out.flush();
                closeSent = opcode == CLOSE;
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void end() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
