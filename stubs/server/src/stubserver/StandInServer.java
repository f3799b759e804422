package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in of the app's server (stubs/server): an in-memory HTTP server on the JDK's HttpServer,
 * seeded from stubs/server/seed.json (read from the working directory, the project root). It
 * answers the OpenApiService paths (see {@link Api}), takes Qiniu's form upload (POST / with
 * file, key, token; also when the request line carries an absolute URI, as through a proxy),
 * serves stored files back on GET /&lt;key&gt; and the app download named by the version record.
 * When the key store {@link #KEYSTORE} exists (the build makes it), it also takes https requests
 * for other hosts, such as the image host the app names, through a proxy tunnel on the next port
 * (port + 1): the run's https proxy properties point there and its trust store holds that key.
 *
 * <p>Start: {@code java -cp <classes>:<gson.jar> stubserver.StandInServer [port]} (port 8765 by
 * default). Tests: {@link #start(int)}, {@link #reset()}, {@link #smsCode(String)},
 * {@link #pushToken(String)}, {@link #setVersion(String)}, {@link #setChunkedDownload(boolean)},
 * {@link #stop()}.
 */
public class StandInServer {
    public static final String SEED = "stubs/server/seed.json";
    /** A PKCS12 key store, password "standin", whose certificate names the image host. */
    public static final String KEYSTORE = "target/standin.p12";

    /** OpenApiService paths (after the base URL) and the calls they stand for. */
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        String[][] table = {
                {"c/v1/software/update", "updateAppVersion"},
                {"provider/api/a/v1/get7niuuploadtoken", "getQiniuToken"},
                {"provider/api/c/v1/user/login", "loginNow"},
                {"provider/api/a/v1/user/hasname", "hasName"},
                {"provider/api/c/v1/user/sendmsgcode", "sendSmsCode"},
                {"provider/api/a/v1/user/logout", "loginOut"},
                {"provider/api/a/v1/user/joinToProvider", "joinToProvider"},
                {"provider/api/a/v1/user/isCanJoin", "hasAddProvider"},
                {"provider/api/a/v1/bjx/userjoin/state", "bjxEditEmploy"},
                {"provider/api/a/v1/user/delUserJoin", "editEmploy"},
                {"provider/api/a/v1/user/deleteSfzImg", "delIdentityImg"},
                {"provider/api/a/v1/user/upusername", "editUsername"},
                {"provider/api/a/v1/user/updatepTypes", "editPtypes"},
                {"provider/api/a/v1/user/uploadSfzImg", "editIdentityImg"},
                {"provider/api/a/v1/user/upuseridnum", "editIdnumber"},
                {"provider/api/a/v1/user/upavatar", "editAvatar"},
                {"provider/api/a/v2/user/setPuserRole", "setPuserRole"},
                {"provider/api/a/v1/provider/providerinfo", "findProviderByPid"},
                {"provider/api/a/v1/all/type", "getAlltagList"},
                {"provider/api/a/v1/user/userinfo", "getPuserInfo"},
                {"provider/api/a/v1/providercar/usedlist", "usedList"},
                {"provider/api/a/v1/providercar/info/cardCode", "cardCodeInfo"},
                {"provider/api/a/v1/providercar/setused", "examine"},
                {"provider/api/a/v1/duser/my", "getDuserInfo"},
                {"provider/api/a/v1/user/getProviderUsers", "getDuserList"},
                {"provider/api/a/v1/order/uorderList", "orderUorderList"},
                {"provider/api/a/v1/order/orderusers", "orderUsers"},
                {"provider/api/a/v1/order/sendorder", "orderSendorder"},
                {"provider/api/a/v1/order/editorder", "editOrder"},
                {"provider/api/a/v1/order/findOuByUseridAndTime", "findOuByUseridAndTime"},
                {"provider/api/a/v2/order/findUsersByStimeAndEtime", "findUsersByStimeAndEtime"},
                {"provider/api/a/v1/order/completeorders", "orderCompleteorders"},
                {"provider/api/a/v1/order/onkeycompleteorders", "orderOnkeyCompleteorders"},
                {"provider/api/a/v1/order/orderinfo", "orderInfo"},
                {"provider/api/a/v1/order/orderlog", "orderLog"},
                {"provider/api/a/v1/order/takeorders", "orderTakeorders"},
                {"provider/api/a/v1/order/startorders", "orderStartorders"},
                {"provider/api/a/v2/order/porderList", "orderPorderList"},
                {"provider/api/a/v1/order/ptyhDeleteOrder", "ptyhDeleteOrder"},
                {"provider/api/a/v2/provider/depositbill", "orderBillList"},
                {"provider/api/a/v2/provider/depositbillinfo", "orderBillDetails"},
                {"provider/api/a/v1/amountBill/currlist", "orderCBillDetails"},
                {"provider/api/c/v1/deposit/detail3/list", "djRecordList"},
                {"provider/api/a/v1/order/glyDeleteOrder", "glyDeleteOrder"},
        };
        for (String[] row : table) PATHS.put(row[0], row[1]);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String seedPath;
    private volatile Store store;
    private volatile Api api;
    private byte[] apk;
    private volatile boolean chunkedDownload;
    private ServerSocket tunnels;

    private StandInServer(int port, String seedPath) throws IOException {
        this.seedPath = seedPath;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        if (new File(KEYSTORE).exists()) {
            tunnel(port + 1);
        }
        reset();
    }

    /**
     * Answers a proxy's CONNECT on the port and carries the tunnel to an https server (on a free
     * port) with the same handler, so an https URL is served as its http twin.
     */
    private void tunnel(int port) throws IOException {
        SSLContext ssl;
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "standin".toCharArray());
            ssl = SSLContext.getInstance("TLS");
            ssl.init(factory.getKeyManagers(), null, null);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(executor);
        https.createContext("/", this::handle);
        https.start();
        tunnels = new ServerSocket(port);
        executor.execute(() -> {
            while (!tunnels.isClosed()) {
                try {
                    Socket client = tunnels.accept();
                    executor.execute(() -> connect(client, https.getAddress().getPort()));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void connect(Socket client, int httpsPort) {
        try (Socket c = client; Socket back = new Socket("localhost", httpsPort)) {
            InputStream in = c.getInputStream();
            for (int last = 0, b; last != 0x0d0a0d0a; last = (last << 8) | b) {
                if ((b = in.read()) < 0) return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(() -> pipe(in, back));
            pipe(back.getInputStream(), c);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) to.getOutputStream().write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    /** Starts on the port (0 picks a free one), seeded from stubs/server/seed.json. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port, SEED);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start on port " + port + ": " + e, e);
        }
    }

    /** Reloads the seed: every change, token, SMS code, upload token and stored file is forgotten. */
    public synchronized void reset() {
        String base = baseUrl();
        Store fresh = new Store(base);
        try {
            fresh.load(seedPath);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot read " + seedPath + ": " + e, e);
        }
        store = fresh;
        api = new Api(fresh, new Qiniu());
        apk = makeApk(fresh.data.version);
        chunkedDownload = false;
    }

    public void stop() {
        try {
            if (tunnels != null) tunnels.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the number (as printed), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The push token that the user's last login carried, or null for an unknown number. */
    public String pushToken(String mobile) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            return u == null ? null : u.pushtoken;
        }
    }

    /** Changes the stored latest app version, which updateAppVersion answers with. */
    public void setVersion(String version) {
        synchronized (store) {
            store.data.version.version = version;
        }
    }

    /** Sends the app download chunked, with no Content-Length, as a server streaming it does. */
    public void setChunkedDownload(boolean chunked) {
        chunkedDownload = chunked;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StandInServer s = start(port);
        System.out.println("[stand-in] server of the app listening on " + s.baseUrl() + " (seed " + SEED + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            String method = ex.getRequestMethod();
            String name = PATHS.get(path.startsWith("/") ? path.substring(1) : path);
            if (name != null) {
                Map<String, String> params = query(uri.getRawQuery());
                Api.Reply reply;
                Api current;
                synchronized (this) {
                    current = api;
                }
                reply = current.call(name, params, ex.getRequestHeaders().getFirst("token"));
                System.out.println("[stand-in] " + name + " " + params + " -> " + reply.code + " " + reply.message);
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && "/".equals(path)) {
                qiniuUpload(ex);
            } else if ("GET".equals(method) && "/download/app.apk".equals(path)) {
                send(ex, 200, "application/vnd.android.package-archive", apk, chunkedDownload);
            } else if ("GET".equals(method) && stored(path) != null) {
                String key = path.substring(1);
                send(ex, 200, key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", stored(path));
            } else {
                send(ex, 404, "application/json;charset=UTF-8", ("{\"error\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Qiniu qiniu() {
        return api.qiniu;
    }

    private byte[] stored(String path) {
        if (path.length() < 2) return null;
        Store s = store;
        synchronized (s) {
            return s.files.get(path.substring(1));
        }
    }

    private void qiniuUpload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, byte[]> fields = multipart(type, body);
        Object[] answer;
        Store s = store;
        synchronized (s) {
            answer = fields == null ? new Object[]{400, error("multipart form expected")} : qiniu().upload(fields, s.files);
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        String json = gson.toJson(answer[1]);
        System.out.println("[stand-in] qiniu upload -> " + answer[0] + " " + json);
        send(ex, (Integer) answer[0], "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", message);
        return m;
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        send(ex, status, contentType, body, false);
    }

    /** Chunked, the length 0 tells the HttpServer to send no Content-Length. */
    private static void send(HttpExchange ex, int status, String contentType, byte[] body, boolean chunked) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : chunked ? 0 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body by field name, or null when it is not one. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) return null;
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = contentType.substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> fields = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) break;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                byte[] value = new byte[next - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                fields.put(m.group(1), value);
            }
            pos = next + 2;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The download the version record names: a small archive made here, holding the version text. */
    private static byte[] makeApk(Store.Version version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                String text = version == null ? "" : version.version + "\n" + version.content + "\n";
                zip.write(text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
