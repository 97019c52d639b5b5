// Stand-in of the app's backend: one request (query and form params, multipart fields and files, the caller).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {
    public static final class Part {
        public final String name, fileName, type;
        public final byte[] bytes;

        Part(String name, String fileName, String type, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)");

    public final State st;
    public final String method, path;
    public final boolean multipart;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();

    Call(State st, HttpExchange ex, String path) throws IOException {
        this.st = st;
        this.method = ex.getRequestMethod();
        this.path = path;
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        multipart = type != null && type.toLowerCase().startsWith("multipart/");
        if (multipart) {
            String b = type.substring(type.toLowerCase().indexOf("boundary=") + 9).replace("\"", "");
            multipart(body, b.contains(";") ? b.substring(0, b.indexOf(';')) : b);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher n = NAME.matcher(head), f = FILE_NAME.matcher(head), t = TYPE.matcher(head);
            if (n.find()) {
                if (f.find()) files.put(n.group(1), new Part(n.group(1), f.group(1), t.find() ? t.group(1) : "application/octet-stream", content));
                else params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    public String str(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    public String need(String name) throws ApiException {
        String v = str(name);
        if (v == null) throw new ApiException(ApiException.BAD_PARAM, "缺少参数：" + name);
        return v;
    }

    public int integer(String name, int def) throws ApiException {
        String v = str(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "参数格式错误：" + name);
        }
    }

    public String token() {
        return str("loginToken");
    }

    public User optUser() throws ApiException {
        String t = token();
        if (t == null || "0".equals(t)) return null;
        User u = st.tokens.get(t);
        if (u == null) throw new ApiException(ApiException.LOGIN, "登录已失效，请重新登录");
        return u;
    }

    public User user() throws ApiException {
        User u = optUser();
        if (u == null) throw new ApiException(ApiException.LOGIN, "请先登录");
        return u;
    }

    public int page() throws ApiException {
        return Math.max(1, integer("currPage", 1));
    }

    public int pageSize(int def) throws ApiException {
        int n = integer("pageSize", def);
        return n > 0 ? n : def;
    }

    public JsonObject paged(Iterable<? extends JsonElement> all, int defSize) throws ApiException {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : all) items.add(e);
        int page = page(), size = pageSize(defSize), total = items.size();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) list.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("currPage", page);
        o.addProperty("totalCount", total);
        o.addProperty("totalPage", (total + size - 1) / size);
        o.add("list", list);
        return o;
    }
}
