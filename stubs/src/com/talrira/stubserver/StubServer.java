// Replacement for the app's own HTTP server (not available): a small HTTP server on 127.0.0.1 that
// the app reaches through Java's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).
// It answers http://203.0.113.x/index.php?r=api/<name> (request line carries the absolute URL) and
// serves uploaded files (/uploads/...) and the operator's seeded files (/files/... from the class path).
// State lives in memory, starting from /server-data.json on the class path.
package com.talrira.stubserver;

import com.talrira.stubserver.Store.Member;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.ResponseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private final Store store;
    private final Api api;
    private final Http http;

    private StubServer(int port) throws IOException {
        store = new Store();
        api = new Api(store);
        http = new Http(port);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port (see getPort). */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int getPort() {
        return http.getListeningPort();
    }

    public void stop() {
        http.stop();
        File[] files = store.uploadDir.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        store.uploadDir.toFile().delete();
    }

    // ---- for tests ----

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** The account as the app sees it in get-my-info (plus "location" when one was sent), or null. */
    public Map<String, Object> account(String phone) {
        synchronized (store) {
            Member m = store.byTel(phone);
            return m == null ? null : store.accountMap(m);
        }
    }

    /** Replaces the version record get-version answers; the apk path stays the data file's. */
    public void setVersion(String version, String description, String force) {
        synchronized (store) {
            store.data.version.addProperty("version", version);
            store.data.version.addProperty("description", description);
            store.data.version.addProperty("force", force);
        }
    }

    /** A fresh token for the account, as a login gives it. */
    public String login(String phone) {
        synchronized (store) {
            return store.login(store.byTel(phone));
        }
    }

    /** The operator approves a master's or company's certification. */
    public void approve(String phone) {
        synchronized (store) {
            Member m = store.byTel(phone);
            if (m == null || !(m.type.equals("2") || m.type.equals("3")))
                throw new IllegalArgumentException("no master or company with phone " + phone);
            m.approve = "1";
            m.updated_at = System.currentTimeMillis();
        }
    }

    // ---- HTTP ----

    private class Http extends NanoHTTPD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            return StubServer.this.serve(session);
        }
    }

    private Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int slash = path.indexOf('/', path.indexOf("//") + 2);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        try {
            if (path.equals("/index.php") || path.equals("/")) return api(session);
            if (path.startsWith("/uploads/")) return file(store.uploadDir.resolve(name(path)));
            if (path.startsWith("/files/")) return resource("/files/" + name(path));
        } catch (IOException e) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, e.toString());
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found: " + path);
    }

    private Response api(IHTTPSession session) throws IOException {
        Api.Req req = new Api.Req();
        String contentType = session.getHeaders().get("content-type");
        try {
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                // Own parser: NanoHTTPD renames every file field after the first (adds a counter).
                readMultipart(session, contentType, req);
            } else if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                // Without a charset NanoHTTPD reads a form body as ASCII; unescaped UTF-8 would break.
                if (contentType != null && !contentType.toLowerCase().contains("charset")) {
                    session.getHeaders().put("content-type", contentType + "; charset=UTF-8");
                }
                try {
                    session.parseBody(new HashMap<String, String>());
                } catch (ResponseException e) {
                    return NanoHTTPD.newFixedLengthResponse(e.getStatus(), NanoHTTPD.MIME_PLAINTEXT, e.getMessage());
                }
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty() && !req.params.containsKey(e.getKey())) {
                    req.params.put(e.getKey(), e.getValue().get(0));
                }
            }
            String route = req.p("r");
            String name = route.startsWith("api/") ? route.substring(4) : route;
            String json = api.handle(name, req).toString();
            System.out.println("[stub-server] " + name + " " + logParams(req) + " -> " + abbreviate(json));
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", json);
        } finally {
            for (String tmp : req.files.values()) new File(tmp).delete();
        }
    }

    /** Text parts go to params (UTF-8), file parts to temp files (params then hold the file name). */
    private static void readMultipart(IHTTPSession session, String contentType, Api.Req req) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        String lengthHeader = session.getHeaders().get("content-length");
        if (!bm.find() || lengthHeader == null) return;
        byte[] body = new byte[Integer.parseInt(lengthHeader.trim())];
        DataInputStream in = new DataInputStream(session.getInputStream());
        in.readFully(body);
        byte[] delimiter = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Treat the body as if preceded by CRLF so the first delimiter looks like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length;
            if (partStart + 1 < data.length && data[partStart] == '-' && data[partStart + 1] == '-') break;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            int next = indexOf(data, delimiter, partStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(data, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            Matcher nm = Pattern.compile("(?i)content-disposition:[^\r\n]*?\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher fm = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"").matcher(headers);
            if (nm.find()) {
                String field = nm.group(1);
                if (fm.find()) {
                    Path tmp = Files.createTempFile("stubserver-part", ".tmp");
                    Files.write(tmp, Arrays.copyOfRange(data, contentStart, next));
                    req.files.put(field, tmp.toString());
                    req.params.put(field, fm.group(1));
                } else {
                    req.params.put(field, new String(data, contentStart, next - contentStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String logParams(Api.Req req) {
        Map<String, String> shown = new HashMap<>(req.params);
        shown.remove("r");
        if (shown.containsKey("pwd")) shown.put("pwd", "***");
        if (shown.containsKey("rpwd")) shown.put("rpwd", "***");
        return shown.toString();
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static String name(String path) {
        String n = path.substring(path.lastIndexOf('/') + 1);
        return n.isEmpty() || n.startsWith(".") ? "-" : n;
    }

    private Response file(Path p) throws IOException {
        if (!Files.isRegularFile(p)) return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found");
        byte[] bytes = Files.readAllBytes(p);
        return bytes(bytes, p.getFileName().toString());
    }

    private Response resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return bytes(out.toByteArray(), name);
        }
    }

    private Response bytes(byte[] bytes, String name) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, contentType(name, bytes), new ByteArrayInputStream(bytes), bytes.length);
    }

    /** By extension, else by the first bytes (uploads may come without one). */
    static String contentType(String name, byte[] b) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    /** Port from the first argument or -Dstub.server.port (default 0 = any free port). */
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.server.port", "0"));
        StubServer server = start(port);
        System.out.println("Stub server listening on 127.0.0.1:" + server.getPort());
        System.out.println(server.getPort());
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }
}
