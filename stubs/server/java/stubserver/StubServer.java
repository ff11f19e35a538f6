package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the product server, which cannot be had: a loopback HTTP server that answers
 * /Interface/NAME.jsp from data files (data folder: system property stub.data, default
 * stubs/server/data) and from what was posted to it, and serves plain placeholder images under
 * /images/. The app reaches it through http.proxyHost/http.proxyPort, so no URL in the code changes.
 */
public class StubServer {

    /** Answers one request: a String (JSON or HTML) or a byte[]; null means 404. */
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    /** One request: its name (NAME of /Interface/NAME.jsp), query and form parameters, posted files. */
    public static class Request {
        public String method;
        public String path;
        public String name;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();

        public String param(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }
    }

    public final File dataDir;
    public final int port;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** Everything posted, by kind, in arrival order. */
    public final Map<String, List<Map<String, String>>> store = new HashMap<String, List<Map<String, String>>>();

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        port = http.getAddress().getPort();
        Routes.register(this);
    }

    /** Starts on a free loopback port over the given data folder and points the JVM's HTTP proxy at it. */
    public static StubServer start(File dataDir) throws IOException {
        StubServer server = new StubServer(dataDir);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port));
        return server;
    }

    /** Starts over the folder that the setting stub.data names. */
    public static StubServer start() throws IOException {
        return start(new File(System.getProperty("stub.data", "stubs/server/data")));
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** The data file NAME.json, or null. */
    public String data(String name) throws IOException {
        File f = new File(dataDir, name + ".json");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    public synchronized List<Map<String, String>> stored(String kind) {
        List<Map<String, String>> list = store.get(kind);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            store.put(kind, list);
        }
        return list;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            String file = req.path.substring(req.path.lastIndexOf('/') + 1);
            req.name = file.endsWith(".jsp") ? file.substring(0, file.length() - 4) : file;
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Object reply;
            if (req.path.startsWith("/images/")) {
                File f = new File(dataDir, req.path.substring(1));
                reply = f.exists() ? Files.readAllBytes(f.toPath()) : placeholderPng(req.path.hashCode());
            } else {
                Route route = routes.get(req.name);
                reply = route != null ? route.handle(req) : data(req.name);
            }
            if (reply == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (reply instanceof byte[]) {
                send(ex, 200, (byte[]) reply, req.path.endsWith(".png") ? "image/png" : "application/octet-stream");
            } else {
                send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A small solid-colour PNG whose colour follows the seed. */
    static byte[] placeholderPng(int seed) throws IOException {
        int w = 64, h = 48;
        byte[] rgb = {(byte) (60 + (seed & 0x7f)), (byte) (60 + ((seed >> 8) & 0x7f)), (byte) (60 + ((seed >> 16) & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[65536];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Runs the server alone: java stubserver.StubServer [dataDir]. */
    public static void main(String[] args) throws IOException {
        StubServer server = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println("stub server on 127.0.0.1:" + server.port + " over " + server.dataDir);
    }
}
