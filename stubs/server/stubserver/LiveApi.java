// Stand-in of the app's backend: live area (API.md 2.9): channels, rooms (created, started, stopped, with stream addresses),
// recorded works, follows, each user's live profile and the anchor certification (an application moves it to 2, "审核中").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LiveApi {
    static final String SMS_KEY_SIGN = StubServer.md5("YOUR_IMG_CODE_SIGN_KEY").substring(10, 20);

    static void register(Routes r) {
        r.on(Paths.API_LIVE_SORT_LIST, c -> channels(c, true));
        r.on(Paths.API_LIVE_SUB_CHANNEL_LIST, c -> channels(c, false));
        r.on(Paths.API_LIVE_CHANNEL_LIST, LiveApi::channelList);
        r.on(Paths.API_LIVE_ROOMDETAIL, LiveApi::roomDetail);
        r.on(Paths.API_LIVE_ATTENTION_ANCHOR, LiveApi::follow);
        r.on(Paths.API_LIVE_USERINFO, c -> info(c.st, c.user()));
        r.on(Paths.API_LIVE_UPDATE_USERINFO, LiveApi::updateInfo);
        r.on(Paths.API_LIVE_CREATE_ROOM, LiveApi::createRoom);
        r.on(Paths.API_LIVE_UPDATE_ROOM_STATUS, LiveApi::roomStatus);
        r.on(Paths.API_LIVE_USER_WORK_LIST, LiveApi::works);
        r.on(Paths.API_LIVE_DELETE_LIVE_STREAM, LiveApi::deleteWork);
        r.on(Paths.API_LIVE_IMAGE_CODE, c -> c.st.issueImgCode());
        r.on(Paths.API_LIVE_SMS_CODE, LiveApi::smsCode);
        r.on(Paths.API_LIVE_UPLOAD_IMG, c -> {
            Call.Part p = c.files.get("image");
            if (p == null || p.bytes.length == 0) throw new ApiException("请选择图片");
            return Reply.ok("上传成功", c.st.saveUpload(p, "live"));
        });
        r.on(Paths.API_LIVE_CERTIFICATION, LiveApi::certification);
    }

    /** Sort list (channelId 0: every channel a room can be created in, the index tab being no such channel) or sub-channels of channelId. */
    static Object channels(Call c, boolean sorts) throws ApiException {
        c.optUser();
        int parent = c.integer("channelId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.st.arr("liveChannels")) {
            JsonObject ch = e.getAsJsonObject();
            if (sorts && parent == 0 ? ch.get("isIndex").getAsInt() == 0 : ch.get("parentId").getAsInt() == parent) out.add(ch);
        }
        return out;
    }

    static User user(State st, int id) {
        return st.users.get(id);
    }

    static String anchorName(State st, int id) {
        User u = user(st, id);
        return u == null ? "" : u.live.get("live_nickName").getAsString();
    }

    static String head(State st, int id) {
        User u = user(st, id);
        return u == null ? "" : u.live.get("live_headImgUrl").getAsString();
    }

    static String stream(State st, JsonObject room) {
        return "rtmp://" + URI.create(st.base).getHost() + ":1935/live/" + room.get("roomId").getAsInt();
    }

    static int num(JsonObject o, String f) {
        return o.has(f) ? o.get(f).getAsInt() : 0;
    }

    /** A list entry (TagBean) for a live room (type 1) or a recorded work (type 2/3). */
    static JsonObject tag(State st, JsonObject o, int type) {
        JsonObject t = new JsonObject();
        t.addProperty("roomId", num(o, "roomId"));
        t.addProperty("recordId", type == 1 ? 0 : num(o, "recordId"));
        t.addProperty("roomName", o.get("roomName").getAsString());
        t.addProperty("anchorName", anchorName(st, num(o, "anchorId")));
        t.addProperty("coverUrl", o.get("coverUrl").getAsString());
        t.addProperty("imgUrl", head(st, num(o, "anchorId")));
        t.addProperty("lookNum", num(o, "lookNum"));
        t.addProperty("liveStatus", type == 1 ? num(o, "liveStatus") : 3);
        t.addProperty("type", type);
        t.addProperty("signId", 0);
        t.addProperty("markId", 0);
        t.addProperty("detailUrl", "");
        return t;
    }

    /** One channel's page: the rooms now live, then the recorded works (the index channel lists every channel's; it also has the live rooms as banner). */
    static Object channelList(Call c) throws ApiException {
        c.optUser();
        int id = c.integer("channelId", 0);
        JsonObject ch = c.st.find("liveChannels", "channelId", id);
        if (ch == null) throw new ApiException(ApiException.NOT_FOUND, "频道不存在");
        boolean index = ch.get("isIndex").getAsInt() == 1;
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement e : c.st.arr("liveRooms")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "liveStatus") == 1 && (index || num(r, "channelId") == id)) live.add(r);
        }
        live.sort((a, b) -> num(b, "lookNum") - num(a, "lookNum"));
        JsonArray rows = new JsonArray(), banner = new JsonArray();
        for (JsonObject r : live) rows.add(tag(c.st, r, 1));
        for (JsonElement e : c.st.arr("liveRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (index || num(r, "channelId") == id) rows.add(tag(c.st, r, num(r, "type")));
        }
        JsonObject data = new JsonObject();
        if (index) {
            for (int i = 0; i < Math.min(3, live.size()); i++) banner.add(tag(c.st, live.get(i), 1));
            data.add("banner", banner);
        }
        JsonObject page = c.paged(rows, 20);
        page.add("rows", page.remove("list"));
        data.add("list", page);
        return data;
    }

    static JsonObject room(State st, int roomId) throws ApiException {
        JsonObject r = st.find("liveRooms", "roomId", roomId);
        if (r == null) throw new ApiException(ApiException.NOT_FOUND, "直播间不存在或已删除");
        return r;
    }

    static JsonObject record(State st, int recordId) throws ApiException {
        JsonObject r = st.find("liveRecords", "recordId", recordId);
        if (r == null) throw new ApiException(ApiException.NOT_FOUND, "作品不存在或已删除");
        return r;
    }

    /** Room (scene 1 enter, 2 leave; none for a short video) or a recorded work (recordId); each view counts. */
    static Object roomDetail(Call c) throws ApiException {
        User u = c.user();
        int recordId = c.integer("recordId", 0), scene = c.integer("scene", 0);
        JsonObject r = recordId != 0 ? record(c.st, recordId) : room(c.st, c.integer("roomId", 0));
        if (recordId != 0 && num(r, "roomId") != c.integer("roomId", num(r, "roomId"))) throw new ApiException(ApiException.NOT_FOUND, "作品不存在或已删除");
        if (!r.has("viewers")) r.add("viewers", new JsonArray());
        JsonArray viewers = r.getAsJsonArray("viewers");
        for (int i = viewers.size() - 1; i >= 0; i--) if (viewers.get(i).getAsInt() == u.userId) viewers.remove(i);
        if (scene == 2) return Reply.ok("已离开直播间", null);
        r.addProperty("lookNum", num(r, "lookNum") + 1);
        viewers.add(u.userId);
        int anchor = num(r, "anchorId");
        JsonObject d = new JsonObject();
        d.addProperty("anchorId", anchor);
        d.addProperty("anchorName", anchorName(c.st, anchor));
        d.addProperty("roomId", num(r, "roomId"));
        d.addProperty("roomName", r.get("roomName").getAsString());
        d.addProperty("roomType", 1);
        d.addProperty("isAnchor", anchor == u.userId ? 1 : 0);
        d.addProperty("liveStatus", recordId != 0 ? 3 : num(r, "liveStatus"));
        d.addProperty("imgUrl", head(c.st, anchor));
        d.addProperty("lookNum", num(r, "lookNum"));
        d.addProperty("isAttention", u.follows.contains(anchor) ? 1 : 0);
        d.addProperty("likeNum", num(r, "likeNum"));
        d.addProperty("playerUrl", recordId != 0 ? abs(c.st, r.get("playerUrl").getAsString()) : num(r, "liveStatus") == 1 ? stream(c.st, r) : "");
        d.addProperty("shareUrl", "cxb://live?roomId=" + num(r, "roomId"));
        JsonArray list = new JsonArray();
        for (JsonElement v : viewers) {
            JsonObject o = new JsonObject();
            o.addProperty("viewerId", v.getAsInt());
            o.addProperty("viewerImgUrl", head(c.st, v.getAsInt()));
            list.add(o);
        }
        d.add("viewerList", list);
        return d;
    }

    static String abs(State st, String url) {
        return url.contains("://") ? url : st.url(url);
    }

    static Object follow(Call c) throws ApiException {
        User u = c.user();
        int anchor = c.integer("anchorId", 0), scene = c.integer("scene", 1);
        if (user(c.st, anchor) == null) throw new ApiException(ApiException.NOT_FOUND, "主播不存在");
        if (anchor == u.userId) throw new ApiException("不能关注自己");
        if (scene == 1) u.follows.add(anchor);
        else if (scene == 2) u.follows.remove(anchor);
        else throw new ApiException(ApiException.BAD_PARAM, "参数错误：scene");
        return Reply.ok(scene == 1 ? "关注成功" : "已取消关注", null);
    }

    /** The live profile (UserInfoEntity.DataBean) with the counts of follows, fans and likes. */
    static JsonObject info(State st, User u) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"live_nickName", "live_headImgUrl", "live_sex", "birthday", "address_province", "address_city", "address_zone",
                "sign", "job", "isAuthentication", "authenticationSource"})
            d.add(f, u.live.get(f));
        int fans = 0, likes = 0;
        for (User o : st.users.values()) if (o.follows.contains(u.userId)) fans++;
        for (String key : new String[]{"liveRooms", "liveRecords"})
            for (JsonElement e : st.arr(key)) if (num(e.getAsJsonObject(), "anchorId") == u.userId) likes += num(e.getAsJsonObject(), "likeNum");
        d.addProperty("attentionNum", String.valueOf(u.follows.size()));
        d.addProperty("fanNum", String.valueOf(fans));
        d.addProperty("collectNum", String.valueOf(likes));
        return d;
    }

    static Object updateInfo(Call c) throws ApiException {
        User u = c.user();
        JsonObject live = u.live;
        if (c.str("live_nickName") != null) live.addProperty("live_nickName", c.str("live_nickName").trim());
        if (c.str("live_sex") != null) {
            int sex = c.integer("live_sex", 0);
            if (sex != 1 && sex != 2) throw new ApiException(ApiException.BAD_PARAM, "性别参数错误");
            if (live.get("live_sex").getAsInt() != 0 && live.get("live_sex").getAsInt() != sex) throw new ApiException("性别只能修改一次");
            live.addProperty("live_sex", sex);
        }
        if (c.str("sign") != null) live.addProperty("sign", c.str("sign"));
        if (c.str("job") != null) live.addProperty("job", c.str("job"));
        if (c.str("birthday") != null) {
            live.addProperty("birthday", String.valueOf(c.integer("birthday", 0)));
        }
        if (c.str("address_provinceId") != null) region(c, live);
        if (c.str("live_relativeHeadImg") != null) {
            String rel = c.str("live_relativeHeadImg");
            if (!c.st.files.containsKey(rel)) throw new ApiException("头像图片不存在，请重新上传");
            live.addProperty("live_headImgUrl", c.st.url(rel));
        }
        return Reply.ok("修改成功", info(c.st, u));
    }

    static void region(Call c, JsonObject live) throws ApiException {
        JsonObject p = c.st.find("regions", "provinceId", c.need("address_provinceId"));
        JsonObject city = p == null ? null : State.find(p.getAsJsonArray("list"), "cityId", c.need("address_cityId"));
        JsonObject zone = city == null ? null : State.find(city.getAsJsonArray("areaList"), "areaId", c.need("address_zoneId"));
        if (zone == null) throw new ApiException("所选地区不存在");
        live.addProperty("address_province", p.get("province").getAsString());
        live.addProperty("address_city", city.get("city").getAsString());
        live.addProperty("address_zone", zone.get("area").getAsString());
    }

    static User anchor(Call c) throws ApiException {
        User u = c.user();
        int a = u.live.get("isAuthentication").getAsInt();
        if (a != 1) throw new ApiException(a == 2 ? "实名认证审核中" : "开启直播必须进行实名认证审核");
        return u;
    }

    /** Each anchor has one room: creating sets it up again (not started, liveStatus 2) with the new title and channel. */
    static Object createRoom(Call c) throws ApiException {
        User u = anchor(c);
        String name = c.need("roomName");
        JsonObject ch = c.st.find("liveChannels", "channelId", c.integer("channelId", 0));
        if (ch == null || ch.get("isIndex").getAsInt() == 1) throw new ApiException("请选择直播频道");
        JsonObject r = c.st.find("liveRooms", "anchorId", u.userId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("roomId", c.st.nextId("liveRoom"));
            r.addProperty("anchorId", u.userId);
            r.addProperty("lookNum", 0);
            r.addProperty("likeNum", 0);
            r.addProperty("timesNO", 0);
            c.st.arr("liveRooms").add(r);
        } else if (num(r, "liveStatus") == 1) {
            throw new ApiException("您正在直播中");
        }
        r.addProperty("roomName", name);
        r.addProperty("channelId", ch.get("channelId").getAsInt());
        r.addProperty("coverUrl", u.live.get("live_headImgUrl").getAsString());
        r.addProperty("liveStatus", 2);
        r.addProperty("orientation", c.integer("orientation", 1));
        r.addProperty("longitude", c.str("longitude") == null ? "" : c.str("longitude"));
        r.addProperty("latitude", c.str("latitude") == null ? "" : c.str("latitude"));
        JsonObject d = new JsonObject();
        d.addProperty("roomId", num(r, "roomId"));
        d.addProperty("roomName", name);
        d.addProperty("roomType", 1);
        d.addProperty("anchorId", u.userId);
        d.addProperty("anchorName", anchorName(c.st, u.userId));
        d.addProperty("isAnchor", 1);
        d.addProperty("liveStatus", 2);
        d.addProperty("imgUrl", head(c.st, u.userId));
        d.addProperty("lookNum", num(r, "lookNum"));
        d.addProperty("isAttention", 0);
        d.addProperty("likeNum", num(r, "likeNum"));
        d.addProperty("liveUrl", stream(c.st, r));
        d.addProperty("playerUrl", stream(c.st, r));
        d.addProperty("shareUrl", "cxb://live?roomId=" + num(r, "roomId"));
        return Reply.ok("创建成功", d);
    }

    /** Scene 1 starts the room (push address and the broadcast's number), scene 2 stops it and keeps the broadcast as a recorded work. */
    static Object roomStatus(Call c) throws ApiException {
        User u = anchor(c);
        JsonObject r = room(c.st, c.integer("roomId", 0));
        if (num(r, "anchorId") != u.userId) throw new ApiException("这不是您的直播间");
        int scene = c.integer("scene", 0);
        if (scene == 1) {
            if (num(r, "liveStatus") != 1) {
                r.addProperty("timesNO", num(r, "timesNO") + 1);
                r.addProperty("startedAt", System.currentTimeMillis() / 1000);
                r.addProperty("startLookNum", num(r, "lookNum"));
            }
            r.addProperty("liveStatus", 1);
            if (c.str("roomName") != null) r.addProperty("roomName", c.str("roomName"));
            JsonObject d = new JsonObject();
            d.addProperty("liveUrl", stream(c.st, r) + "?txTime=" + Long.toHexString(System.currentTimeMillis() / 1000 + 86400)
                    + "&txSecret=" + StubServer.md5(u.userId + "/" + num(r, "roomId") + "/" + num(r, "timesNO")));
            d.addProperty("timesNO", num(r, "timesNO"));
            return Reply.ok("直播已开始", d);
        }
        if (scene != 2) throw new ApiException(ApiException.BAD_PARAM, "参数错误：scene");
        if (num(r, "liveStatus") == 1) {
            long secs = Math.max(0, System.currentTimeMillis() / 1000 - r.get("startedAt").getAsLong());
            JsonObject w = new JsonObject();
            int id = c.st.nextId("liveRecord");
            w.addProperty("recordId", id);
            w.addProperty("roomId", num(r, "roomId"));
            w.addProperty("anchorId", u.userId);
            w.addProperty("channelId", num(r, "channelId"));
            w.addProperty("roomName", r.get("roomName").getAsString());
            w.addProperty("coverUrl", r.get("coverUrl").getAsString());
            w.addProperty("lookNum", num(r, "lookNum") - num(r, "startLookNum"));
            w.addProperty("likeNum", 0);
            w.addProperty("type", 2);
            w.addProperty("playerUrl", "vod/" + id + ".m3u8");
            w.addProperty("liveDate", c.st.today());
            w.addProperty("videoDuration", String.format("%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60));
            c.st.arr("liveRecords").add(w);
        }
        r.addProperty("liveStatus", 3);
        r.add("viewers", new JsonArray());
        return Reply.ok("直播已结束", null);
    }

    static Object works(Call c) throws ApiException {
        User u = c.user();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : c.st.arr("liveRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "anchorId") != u.userId) continue;
            JsonObject w = new JsonObject();
            for (String f : new String[]{"roomId", "recordId", "roomName", "coverUrl", "liveDate", "videoDuration"}) w.add(f, r.get(f));
            w.addProperty("lookNum", String.valueOf(num(r, "lookNum")));
            rows.add(w);
        }
        Collections.reverse(rows);
        JsonObject page = c.paged(rows, 20), d = new JsonObject();
        page.add("rows", page.remove("list"));
        d.add("list", page);
        return d;
    }

    static Object deleteWork(Call c) throws ApiException {
        User u = c.user();
        JsonObject r = record(c.st, c.integer("recordId", 0));
        if (num(r, "anchorId") != u.userId || num(r, "roomId") != c.integer("roomId", 0)) throw new ApiException(ApiException.NOT_FOUND, "作品不存在或已删除");
        c.st.arr("liveRecords").remove(r);
        return Reply.ok("删除成功", null);
    }

    static Object smsCode(Call c) throws ApiException {
        c.user();
        String phone = AccountApi.phone(c, "phone");
        if (!SMS_KEY_SIGN.equals(c.str("imgCodeKeySign"))) throw new ApiException(ApiException.BAD_SIGN, "验证码签名错误（imgCodeKeySign）");
        c.st.checkImgCode(c.str("sessionId"), c.str("imgCode"));
        c.st.sendSms(phone);
        return Reply.ok("验证码已发送", null);
    }

    /** An application: checked, stored and set to 2 (审核中); the stand-in has no reviewer. */
    static Object certification(Call c) throws ApiException {
        User u = c.user();
        int a = u.live.get("isAuthentication").getAsInt();
        if (a == 1) throw new ApiException("已通过实名认证");
        if (a == 2) throw new ApiException("实名认证审核中");
        String name = c.need("realName"), id = c.need("IDCardNO"), phone = AccountApi.phone(c, "phone");
        if (name.length() < 2) throw new ApiException("请输入真实姓名");
        if (!id.matches("\\d{17}[\\dXx]|\\d{15}")) throw new ApiException("身份证号格式不正确");
        String[] imgs = {"IDCard_frontImg", "IDCard_backImg", "IDCard_peopleImg"};
        for (String f : imgs) if (!c.st.files.containsKey(c.need(f))) throw new ApiException("证件照片不存在，请重新上传");
        c.st.checkImgCode(c.str("sessionId"), c.str("imgCode"));
        c.st.checkSms(phone, c.str("smsCode"));
        u.live.addProperty("realName", name);
        u.live.addProperty("IDCardNO", id);
        for (String f : imgs) u.live.addProperty(f, c.str(f));
        u.live.addProperty("isAuthentication", 2);
        return Reply.ok("提交成功，请等待审核", info(c.st, u));
    }
}
