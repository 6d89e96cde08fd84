// Stands in for the app's backend server (http://dxm.example:8080), which cannot be had: a small replacement
// written from the calls the app makes. It keeps every shop's data in memory (Db),
// computes each answer from it, keeps uploads in its data folder and serves them back under /imgs/ and /logo/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * The replacement server: POST (or GET) /<name>.do goes to the endpoint registered under name; GET /imgs/<file>,
 * /logo/<file> and /app/<file> serve files of the data folder. Start: {@code DxmServer.start(8080)}, or
 * {@code java stubserver.DxmServer [port] [dataDir]} (also -Ddxm.server.port, -Ddxm.server.data).
 */
public final class DxmServer {
    /** Every area of the server. Adding one = a class with {@code static void register(DxmServer s)} + an entry. */
    private static final List<Consumer<DxmServer>> AREAS = Arrays.asList(
            Ledger::register,
            EnterpriseApi::register,
            UserApi::register,
            AuthorityApi::register,
            PartnerApi::register,
            MemberApi::register,
            PayTypeApi::register,
            MiscApi::register,
            ProductApi::register,
            PurchaseApi::register,
            SaleApi::register,
            StockApi::register,
            CheckApi::register,
            RetailApi::register,
            DraftApi::register,
            ExchangeApi::register,
            BillApi::register,
            LogoApi::register,
            HomeApi::register,
            StatsApi::register);

    /** File names the server stores or serves: no paths. */
    public static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9_][A-Za-z0-9._-]*");
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Path dataDir;
    private HttpServer http;
    private ExecutorService pool;

    private DxmServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1:port with the data folder from -Ddxm.server.data (default: a folder in java.io.tmpdir). */
    public static DxmServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static DxmServer start(int port, Path dataDir) throws IOException {
        DxmServer s = new DxmServer(dataDir);
        Files.createDirectories(s.dir("imgs"));
        Files.createDirectories(s.dir("logo"));
        Files.createDirectories(s.dir("app"));
        for (Consumer<DxmServer> area : AREAS) {
            area.accept(s);
        }
        s.http = HttpServer.create(new InetSocketAddress(address(), port), 50);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dxm-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        System.err.println("[dxm] server on http://" + address().getHostAddress() + ":" + s.port() + " data " + dataDir);
        return s;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The data folder: imgs/ (uploads), logo/, app/ (APKs on offer), banner.json, video.json, server.properties. */
    public Path dataDir() {
        return dataDir;
    }

    public Path dir(String name) {
        return dataDir.resolve(name);
    }

    /** A value of the data folder's server.properties (UTF-8), "" when unset: call, copyright, im1 (service
     *  contacts every user gets). */
    public String setting(String key) {
        Properties p = new Properties();
        Path f = dataDir.resolve("server.properties");
        if (Files.isRegularFile(f)) {
            try (Reader in = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                p.load(in);
            } catch (IOException e) {
                System.err.println("[dxm] cannot read " + f + ": " + e);
            }
        }
        return p.getProperty(key, "");
    }

    /** Routes /<name>.do to the endpoint ("name" or "name.do"). */
    public void register(String name, Endpoint e) {
        endpoints.put(name.endsWith(".do") ? name.substring(0, name.length() - 3) : name, e);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("dxm.server.port", 8080);
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        start(port, data);
        Thread.currentThread().join();
    }

    /** The loopback address that the app's host name dxm.example has in the JVM's hosts file, else 127.0.0.1. */
    private static InetAddress address() {
        if (System.getProperty("jdk.net.hosts.file") != null) {
            try {
                InetAddress a = InetAddress.getByName("dxm.example");
                if (a.isLoopbackAddress()) {
                    return a;
                }
            } catch (java.net.UnknownHostException e) {
                // not mapped: loopback
            }
        }
        return InetAddress.getLoopbackAddress();
    }

    private static Path defaultDataDir() {
        String p = System.getProperty("dxm.server.data");
        return p != null ? Paths.get(p) : Paths.get(System.getProperty("java.io.tmpdir"), "dxm-server");
    }

    // ---------------------------------------------------------------------------------------------- handling

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (last.endsWith(".do")) {
                call(ex, method, path, last.substring(0, last.length() - 3));
            } else if (("GET".equals(method) || "HEAD".equals(method)) && path.matches("/(imgs|logo|app)/[^/]+")) {
                serveFile(ex, method, path, path.substring(1, path.indexOf('/', 1)), last);
            } else {
                System.err.println("[dxm] " + method + " " + path + " -> 404");
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private void call(HttpExchange ex, String method, String path, String name) throws IOException {
        Req req = Req.parse(this, ex);
        Endpoint e = endpoints.get(name);
        JsonObject reply;
        if (e == null) {
            reply = Reply.fail("接口不存在: " + name + ".do");
        } else {
            synchronized (Db.LOCK) {
                try {
                    reply = e.handle(req);
                } catch (Fail f) {
                    reply = Reply.fail(f.getMessage());
                } catch (Exception x) {
                    x.printStackTrace();
                    reply = Reply.fail("服务器错误");
                }
            }
        }
        System.err.println("[dxm] " + method + " " + path + " -> " + reply.get("returnCode"));
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String method, String path, String folder, String name) throws IOException {
        Path f = dir(folder).resolve(name);
        if (!FILE_NAME.matcher(name).matches() || !Files.isRegularFile(f)) {
            System.err.println("[dxm] " + method + " " + path + " -> 404");
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(f);
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        System.err.println("[dxm] " + method + " " + path + " -> 200");
        if ("HEAD".equals(method)) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
