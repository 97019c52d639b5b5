// Stand-in of the app's backend: all in-memory state (users, sessions, codes, uploads, catalogue and records), seeded from /seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class State {
    private static final String[] CREDIT_FIELDS = {"walletTotal", "consumeCredit", "registerCredit", "adCredit", "maintainCredit", "barterCredit"};
    private static final String[] CREDIT_NAMES = {"余额", "消费券", "注册券", "广告券", "维护券", "礼品券"};

    public final String base;
    public final long started = System.currentTimeMillis() / 1000;
    public final JsonObject data;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, String> imgCodes = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Call.Part> files = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Random rnd = new Random();

    State(String base) {
        this.base = base;
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            data = resolve(new JsonParser().parse(r)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : data.remove("users").getAsJsonArray()) add(StubServer.GSON.fromJson(e, User.class));
    }

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(url(e.getAsString()));
        }
        return e;
    }

    private void add(User u) {
        JsonObject d = obj("userDefaults");
        for (Map.Entry<String, JsonElement> en : d.getAsJsonObject("profile").entrySet())
            if (!u.profile.has(en.getKey())) u.profile.add(en.getKey(), en.getValue().deepCopy());
        for (Map.Entry<String, JsonElement> en : d.getAsJsonObject("live").entrySet())
            if (!u.live.has(en.getKey())) u.live.add(en.getKey(), en.getValue().deepCopy());
        if (u.get("nickName").isEmpty()) u.profile.addProperty("nickName", "用户" + u.phone.substring(u.phone.length() - 4));
        if (u.live.get("live_nickName").getAsString().isEmpty()) u.live.addProperty("live_nickName", u.get("nickName"));
        users.put(u.userId, u);
    }

    public JsonArray arr(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    public JsonObject obj(String key) {
        return data.getAsJsonObject(key);
    }

    public static JsonObject find(JsonArray a, String field, Object id) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(id))) return o;
        }
        return null;
    }

    public JsonObject find(String key, String field, Object id) {
        return find(arr(key), field, id);
    }

    public int nextId(String kind) {
        return ids.merge(kind, 1, Integer::sum) + 10000;
    }

    public String url(String rel) {
        return base + rel;
    }

    public void log(String s) {
        log.add(s);
        System.out.println("[stub] " + s);
    }

    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Integer.toHexString(rnd.nextInt(16)));
        return sb.toString();
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User addUser(String phone, String password, User inviter) {
        User u = new User();
        u.userId = nextId("user");
        u.phone = phone;
        u.password = password;
        u.profile.addProperty("registerDate", today());
        u.profile.addProperty("inviterPhone", inviter == null ? "" : inviter.phone);
        add(u);
        log("new user " + u.userId + " " + phone);
        return u;
    }

    public String issueToken(User u) {
        String t = hex(32);
        tokens.put(t, u);
        return t;
    }

    public JsonObject issueImgCode() {
        String sid = hex(16), code = digits(4);
        imgCodes.put(sid, code);
        log("image code " + sid + " = " + code);
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", sid);
        o.addProperty("imgCodeUrl", url("img/code/" + sid + ".png"));
        return o;
    }

    public void checkImgCode(String sessionId, String code) throws ApiException {
        String c = sessionId == null ? null : imgCodes.get(sessionId);
        if (c == null) throw new ApiException("图片验证码已失效，请刷新");
        if (!c.equalsIgnoreCase(code == null ? "" : code.trim())) throw new ApiException("图片验证码错误");
    }

    public void sendSms(String phone) {
        String code = digits(6);
        smsCodes.put(phone, code);
        log("SMS code for " + phone + " = " + code);
    }

    public void checkSms(String phone, String code) throws ApiException {
        String c = smsCodes.get(phone);
        if (c == null) throw new ApiException("请先获取短信验证码");
        if (!c.equals(code == null ? "" : code.trim())) throw new ApiException("短信验证码错误");
        smsCodes.remove(phone);
    }

    public JsonObject entity(User u, String token) {
        JsonObject e = u.profile.deepCopy();
        e.addProperty("userId", u.userId);
        e.addProperty("phone", u.phone);
        e.addProperty("userName", u.get("userName").isEmpty() ? u.phone : u.get("userName"));
        e.addProperty("loginToken", token);
        User inviter = byPhone(u.get("inviterPhone"));
        e.addProperty("inviterName", inviter == null ? "" : inviter.get("nickName"));
        if (u.get("QRCode").isEmpty()) e.addProperty("QRCode", url("img/qr/" + u.userId + ".png"));
        int unread = 0, noPay = 0, noSend = 0, noReceive = 0;
        for (JsonElement m : u.messages) if (m.getAsJsonObject().get("isUnread").getAsInt() == 1) unread++;
        for (JsonElement o : arr("orders")) {
            JsonObject x = o.getAsJsonObject();
            if (!x.has("userId") || x.get("userId").getAsInt() != u.userId || !x.has("orderType")) continue;
            int t = x.get("orderType").getAsInt();
            if (t == 2) noPay++;
            else if (t == 3) noSend++;
            else if (t == 4) noReceive++;
        }
        e.addProperty("unreadSum", unread);
        e.addProperty("isHaveUnread", unread > 0 ? 1 : 0);
        e.addProperty("onlineNoPayNum", noPay);
        e.addProperty("onlineNoSendNum", noSend);
        e.addProperty("onlineNoReceiveNum", noReceive);
        e.add("list", arr("mineModules").deepCopy());
        return e;
    }

    public static BigDecimal num(JsonElement e) {
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) return BigDecimal.ZERO;
        return new BigDecimal(e.getAsString().trim());
    }

    public static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String creditField(int creditId) {
        return CREDIT_FIELDS[creditId];
    }

    public static String creditName(int creditId) {
        return CREDIT_NAMES[creditId];
    }

    public BigDecimal balance(User u, int creditId) {
        return num(u.profile.get(creditField(creditId)));
    }

    public void addCredit(User u, int creditId, BigDecimal delta, String title) throws ApiException {
        if (creditId < 0 || creditId >= CREDIT_FIELDS.length) throw new ApiException(ApiException.BAD_PARAM, "未知的券类型：" + creditId);
        BigDecimal v = balance(u, creditId).add(delta);
        if (v.signum() < 0) throw new ApiException(creditName(creditId) + "余额不足");
        u.profile.addProperty(creditField(creditId), fmt(v));
        JsonObject b = new JsonObject();
        b.addProperty("billId", nextId("bill"));
        b.addProperty("creditId", creditId);
        b.addProperty("title", title);
        b.addProperty("desc", creditName(creditId));
        b.addProperty("time", now());
        b.addProperty("money", (delta.signum() >= 0 ? "+" : "") + fmt(delta));
        b.addProperty("balance", fmt(v));
        b.addProperty("account", u.phone);
        b.addProperty("type", delta.signum() >= 0 ? 1 : 2);
        u.bills.add(b);
    }

    public int cartSum(User u) {
        int n = 0;
        for (JsonElement e : u.cart) n += e.getAsJsonObject().get("num").getAsInt();
        return n;
    }

    public JsonObject saveUpload(Call.Part p, String dir) {
        int dot = p.fileName.lastIndexOf('.');
        String rel = "uploads/" + dir + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + nextId("upload")
                + (dot < 0 ? ".png" : p.fileName.substring(dot));
        files.put(rel, p);
        log("upload " + rel + " (" + p.bytes.length + " bytes)");
        JsonObject o = new JsonObject();
        o.addProperty("relativeUrl", rel);
        o.addProperty("absoluteUrl", url(rel));
        return o;
    }
}
