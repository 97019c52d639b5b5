// Stand-in of the app's backend: HTTP server on 127.0.0.1 (JDK httpserver + Gson), one per JVM; areas register their endpoints in AREAS.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    static final List<Consumer<Routes>> AREAS = Arrays.asList(
            AccountApi::register,
            ConfigApi::register,
            WalletApi::register,
            MemberApi::register,
            GoodsApi::register,
            AddressApi::register,
            OrderApi::register,
            ActivityApi::register,
            MessageApi::register,
            StoreApi::register,
            LiveApi::register);

    static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY", PRIVATE_SECRET = "YOUR_PRIVATE_SECRET";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Routes ROUTES = new Routes();
    private static HttpServer server;
    private static State state;
    private static byte[] png;

    public static synchronized int start() {
        return start(0);
    }

    static synchronized int start(int port) {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                state = new State("http://127.0.0.1:" + s.getAddress().getPort() + "/");
                for (Consumer<Routes> area : AREAS) area.accept(ROUTES);
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server.getAddress().getPort();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + start() + "/";
    }

    public static State state() {
        start();
        return state;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at " + baseUrl());
        for (User u : state.users.values())
            System.out.println("  user " + u.userId + " phone " + u.phone + " password " + u.password + " pay password " + (u.payPassword.isEmpty() ? "(none)" : u.payPassword));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png());
                return;
            }
            Call.Part file = path.startsWith("uploads/") ? state.files.get(path) : null;
            if (file != null) {
                send(ex, 200, file.type, file.bytes);
                return;
            }
            Endpoint e = ROUTES.map.get(path);
            if (e == null) {
                state.log(ex.getRequestMethod() + " /" + path + " -> 404");
                send(ex, 404, "application/json; charset=utf-8", envelope(404, "接口不存在：/" + path, null).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body;
            synchronized (state) {
                body = answer(e, new Call(state, ex, path));
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器错误：" + t, null).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String answer(Endpoint e, Call c) {
        String body;
        try {
            if (!c.multipart) checkSign(c);
            Object r = e.handle(c);
            if (r instanceof Reply) {
                Reply p = (Reply) r;
                body = p.raw != null ? p.raw : envelope(p.code, p.msg, p.data);
            } else {
                body = envelope(1, "成功", r);
            }
        } catch (ApiException x) {
            body = envelope(x.code, x.getMessage(), null);
        }
        state.log(c.method + " /" + c.path + " " + c.params + " -> " + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
        return body;
    }

    private static String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (code == 1 || data != null) o.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    static void checkSign(Call c) throws ApiException {
        String sign = c.params.get("privateSign");
        if (sign == null || sign.isEmpty()) throw new ApiException(ApiException.BAD_SIGN, "签名缺失（privateSign）");
        Map<String, String> m = new TreeMap<>(c.params);
        m.remove("privateSign");
        m.put("privateKey", PRIVATE_KEY);
        m.put("privateSecret", PRIVATE_SECRET);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> en : m.entrySet())
            if (en.getValue() != null && !en.getValue().isEmpty()) sb.append(sb.length() > 0 ? "&" : "").append(en.getKey()).append('=').append(en.getValue());
        if (!md5(sb.toString()).substring(10, 20).equals(sign)) throw new ApiException(ApiException.BAD_SIGN, "签名错误（privateSign）");
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            byte[] raw = new byte[16 * 49];
            Arrays.fill(raw, (byte) 0xDD);
            for (int y = 0; y < 16; y++) raw[y * 49] = 0;
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            png = out.toByteArray();
        }
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
