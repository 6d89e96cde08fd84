// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A parsed call: the form fields (query string, x-www-form-urlencoded or multipart text parts) and uploaded files. */
public final class Req {
    /** An uploaded multipart file part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final DxmServer server;
    /** The Host header as sent ("dxm.example:8080"), for URLs the server hands out. */
    public final String host;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();

    Req(DxmServer server, String host) {
        this.server = server;
        this.host = host == null || host.isEmpty() ? "dxm.example:8080" : host;
    }

    /** The field as sent, "" when absent. */
    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** The field trimmed, "" when absent. */
    public String text(String key) {
        return str(key).trim();
    }

    public boolean has(String key) {
        return params.containsKey(key);
    }

    /** The field as an int (lenient: "" = 0, "5.0" = 5). */
    public int integer(String key) {
        return Db.toInt(str(key));
    }

    /** The field as a double (lenient: exponent form, a "￥" prefix, "" = 0). */
    public double dbl(String key) {
        return Db.toDouble(str(key));
    }

    public int eid() {
        return integer("enterpriseId");
    }

    public int page() {
        return integer("page");
    }

    /** The list's search text ({@code data}), trimmed; "" = no filter. */
    public String search() {
        return text("data");
    }

    /** {@code isValid=1}: only active rows. */
    public boolean onlyValid() {
        return "1".equals(text("isValid"));
    }

    /** A field holding a JSON array (bean lists sent as a string); "" = empty. */
    public JsonArray array(String key) {
        String s = text(key);
        if (s.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fail("数据格式错误: " + key);
    }

    public Upload file(String name) {
        return files.get(name);
    }

    // ----------------------------------------------------------------------------------------------- parsing

    static Req parse(DxmServer server, HttpExchange ex) throws IOException {
        Req r = new Req(server, ex.getRequestHeaders().getFirst("Host"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.form(query, StandardCharsets.UTF_8);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            String boundary = param(type, "boundary");
            if (boundary != null) {
                r.multipart(body, boundary);
            }
        } else if (body.length > 0) {
            // Form bodies come with or without "; charset=utf-8": without one they are UTF-8 all the same.
            r.form(new String(body, StandardCharsets.ISO_8859_1), charset(param(type, "charset")));
        }
        return r;
    }

    private void form(String raw, Charset cs) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k, cs), decode(v, cs));
        }
    }

    private static String decode(String s, Charset cs) {
        try {
            // the raw text holds only ASCII escapes when encoded; stray bytes are read back in the body's charset
            return URLDecoder.decode(new String(s.getBytes(StandardCharsets.ISO_8859_1), cs), cs);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + blank.length;
            int end = indexOf(body, next, dataStart);
            if (end < 0) {
                break;
            }
            byte[] data = Arrays.copyOfRange(body, dataStart, end);
            String name = null;
            String fileName = null;
            String contentType = "";
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    name = quoted(line, "name");
                    fileName = quoted(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(fileName, contentType, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static String quoted(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static String param(String header, String key) {
        if (header == null) {
            return null;
        }
        for (String p : header.split(";")) {
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                return v.length() > 1 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static Charset charset(String name) {
        try {
            return name == null ? StandardCharsets.UTF_8 : Charset.forName(name);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
