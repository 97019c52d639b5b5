// Stand-in of the app's backend: activities area (API.md 2.5): the group-buy area and its sorts, team activities with
// their open groups, flash-sale time slots and their goods.
// Seed: teams[] {activityId, goodsId, sortId, title, imgUrl, groupPrice, singlePrice, teamNum, joinNum (earlier buyers),
// endOffset (s after start)}; groups[] {groupId, activityId, leaderId, memberIds[], needNum (team size), endOffset};
// flashTimes[] {timeId, startOffset, duration}; flashGoods[] {activityId, timeId, goodsId, specId, title, price, allStock,
// sold, buyMax}. Team orders add members to groups; flash orders raise sold.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handlers of the activity routes. Every route allows a missing login (optUser) and reads seed
 * arrays from State. Times are State.started plus the seed offsets in seconds, so every countdown
 * is relative to when the server started.
 */
final class ActivityApi {
    static void register(Routes r) {
        r.on(Paths.QING_TUO_ACTIVITY, c -> {
            c.optUser();
            return c.st.obj("groupActivity");
        });
        r.on(Paths.GROUP_SORT_LIST, ActivityApi::groupList);
        r.on(Paths.API_TEAM_DETAIL, ActivityApi::teamDetail);
        r.on(Paths.API_TEAM_LIST_MORE, c -> {
            c.optUser();
            // The open groups of one team activity, 10 per page.
            return c.paged(openGroups(c.st, team(c)), 10);
        });
        r.on(Paths.API_FLASH_SALE_TIME_LIST, ActivityApi::flashTimes);
        r.on(Paths.API_FLASH_SALE_LIST, ActivityApi::flashList);
        r.on(Paths.API_FLASH_SALE_DETAIL, ActivityApi::flashDetail);
    }

    /**
     * Unix time in seconds, the unit of every offset and countdown in this class.
     */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Formats Unix seconds with SimpleDateFormat in the JVM's default time zone.
     */
    static String time(long unix, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(unix * 1000));
    }

    /**
     * Finds the activity's goods in the seed goods by goodsId.
     */
    static JsonObject goods(State st, JsonObject activity) {
        return st.find("goods", "goodsId", activity.get("goodsId").getAsString());
    }

    static JsonObject team(Call c) throws ApiException {
        JsonObject t = c.st.find("teams", "activityId", c.need("activityId"));
        if (t == null) throw new ApiException(ApiException.NOT_FOUND, "拼团活动不存在");
        return t;
    }

    /** Seconds left of a team activity or a group (end = start of the stand-in + endOffset). */
    static long left(State st, JsonObject o) {
        return st.started + o.get("endOffset").getAsLong() - now();
    }

    /**
     * Adds the seed joinNum to the member count of every group of this activity, full or expired
     * groups included: joinNum 5 with groups of 2 and 3 members gives 10.
     */
    static int joinNum(State st, JsonObject team) {
        int n = team.get("joinNum").getAsInt();
        for (JsonElement e : st.arr("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("activityId").getAsString().equals(team.get("activityId").getAsString())) n += g.getAsJsonArray("memberIds").size();
        }
        return n;
    }

    /** Groups of the activity that still take members: not full and not timed out. */
    static JsonArray openGroups(State st, JsonObject team) {
        // needNum and residueSum both carry the missing count, so a group with needNum 3 and 1
        // member shows 2. A leader who is not in users gives an empty name and image.
        JsonArray a = new JsonArray();
        for (JsonElement e : st.arr("groups")) {
            JsonObject g = e.getAsJsonObject();
            int missing = g.get("needNum").getAsInt() - g.getAsJsonArray("memberIds").size();
            long left = left(st, g);
            if (!g.get("activityId").getAsString().equals(team.get("activityId").getAsString()) || missing <= 0 || left <= 0) continue;
            User leader = st.users.get(g.get("leaderId").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("groupId", g.get("groupId").getAsString());
            o.addProperty("name", leader == null ? "" : leader.get("nickName"));
            o.addProperty("imgUrl", leader == null ? "" : leader.get("userHeadImg"));
            o.addProperty("needNum", missing);
            o.addProperty("residueSum", missing);
            o.addProperty("timerCount", left);
            a.add(o);
        }
        return a;
    }

    /**
     * Lists the team activities of one sortId, 20 per page. isOutOfDate becomes 1 once the
     * activity's time left is no longer positive.
     */
    static Object groupList(Call c) throws ApiException {
        c.optUser();
        String sortId = c.need("sortId");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.st.arr("teams")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("sortId").getAsString().equals(sortId)) continue;
            JsonObject o = new JsonObject();
            o.add("activityId", t.get("activityId"));
            o.add("title", t.get("title"));
            o.add("imgUrl", t.get("imgUrl"));
            o.add("price", t.get("groupPrice"));
            o.addProperty("groupNum", joinNum(c.st, t));
            o.add("goodsTypeStr", goods(c.st, t).get("goodsTypeStr"));
            o.addProperty("isOutOfDate", left(c.st, t) > 0 ? 0 : 1);
            list.add(o);
        }
        return c.paged(list, 20);
    }

    /**
     * Joins the request's province and city, with a missing one taken as "": province "A" and no
     * city give "A".
     */
    static String city(Call c) {
        return (c.str("locationProvince") == null ? "" : c.str("locationProvince")) + (c.str("locationCity") == null ? "" : c.str("locationCity"));
    }

    static Object teamDetail(Call c) throws ApiException {
        User u = c.optUser();
        JsonObject t = team(c), g = goods(c.st, t), shop = c.st.find("shops", "shopId", g.get("shopId").getAsString());
        BigDecimal base = State.num(g.get("price")), group = State.num(t.get("groupPrice")), single = State.num(t.get("singlePrice"));
        long left = left(c.st, t);
        JsonObject d = new JsonObject();
        d.add("activityId", t.get("activityId"));
        d.add("goodsId", g.get("goodsId"));
        d.add("groupName", t.get("title"));
        d.add("goodsTypeStr", g.get("goodsTypeStr"));
        d.add("goodsStatus", g.get("goodsStatus"));
        d.add("price", t.get("groupPrice"));
        d.add("groupPrice", t.get("groupPrice"));
        d.add("singlePrice", t.get("singlePrice"));
        d.add("originalPrice", g.get("originalPrice"));
        d.addProperty("couponPrice", g.has("couponPrice") ? g.get("couponPrice").getAsString() : "");
        d.add("teamNum", t.get("teamNum"));
        d.addProperty("joinNum", joinNum(c.st, t));
        // timerCount stops at 0, but timeOutDesc shows the end time (now + left) even after it has
        // passed.
        d.addProperty("timerCount", Math.max(0, left));
        d.addProperty("timeOutDesc", "活动截止 " + time(now() + left, "yyyy-MM-dd HH:mm"));
        // Favourite goods are keyed as "1:" followed by the goodsId.
        d.addProperty("isCollect", u != null && u.favourites.contains("1:" + g.get("goodsId").getAsString()) ? 1 : 0);
        d.addProperty("businessName", shop == null ? "" : shop.get("shopName").getAsString());
        d.addProperty("logoUrl", shop == null ? "" : shop.get("shopLogoUrl").getAsString());
        d.addProperty("city", city(c));
        d.add("freight", g.get("freight"));
        d.addProperty("detailUrl", "");
        d.add("covers", g.get("covers"));
        d.add("buyMax", g.get("buyMax"));
        d.add("stock", g.get("stock"));
        d.add("specId", g.get("specId"));
        d.add("attributes", g.get("attributes"));
        JsonArray skus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skuDesc")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            // Each spec keeps its price gap to the goods' base price on both activity prices. Base
            // 100, spec 120, group 80 and single 90 give group 100 and single 110. Working on a
            // deep copy leaves the seed unchanged.
            BigDecimal extra = State.num(s.get("price")).subtract(base);
            s.add("goodsId", g.get("goodsId"));
            s.add("goodsStatus", g.get("goodsStatus"));
            s.addProperty("groupPrice", State.fmt(group.add(extra)));
            s.addProperty("singlePrice", State.fmt(single.add(extra)));
            skus.add(s);
        }
        d.add("skuDesc", skus);
        d.add("groupArr", openGroups(c.st, t));
        return d;
    }

    /** Slot status: 1 on sale, 2 coming, 3 over; and the seconds to its next change (0 when over). */
    static long[] slot(State st, JsonObject slot) {
        // Returns {status, seconds to the next change, start}. A slot that starts 600 s from now
        // gives {2, 600, start}. One that started 600 s ago with duration 3600 gives {1, 3000,
        // start}, and one past its end gives {3, 0, start}.
        long start = st.started + slot.get("startOffset").getAsLong(), end = start + slot.get("duration").getAsLong(), now = now();
        if (now < start) return new long[]{2, start - now, start};
        if (now < end) return new long[]{1, end - now, start};
        return new long[]{3, 0, start};
    }

    static JsonObject slotOf(Call c, String timeId) throws ApiException {
        JsonObject s = c.st.find("flashTimes", "timeId", timeId);
        if (s == null) throw new ApiException(ApiException.NOT_FOUND, "抢购场次不存在");
        return s;
    }

    /**
     * Returns every slot in seed order, with its start time as HH:mm and a status text that
     * matches slot().
     */
    static Object flashTimes(Call c) throws ApiException {
        c.optUser();
        JsonArray a = new JsonArray();
        for (JsonElement e : c.st.arr("flashTimes")) {
            JsonObject s = e.getAsJsonObject();
            long[] st = slot(c.st, s);
            JsonObject o = new JsonObject();
            o.add("timeId", s.get("timeId"));
            o.addProperty("timeDesc", time(st[2], "HH:mm"));
            o.addProperty("status", st[0]);
            o.addProperty("statusDesc", st[0] == 1 ? "抢购中" : st[0] == 2 ? "即将开始" : "已结束");
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("timeList", a);
        return d;
    }

    /**
     * Lists the goods of one time slot, 20 per page. Each item carries the slot's status and start
     * time, and only a slot that is still coming gets the "HH:mm 开抢" label.
     */
    static Object flashList(Call c) throws ApiException {
        c.optUser();
        long[] st = slot(c.st, slotOf(c, c.need("timeId")));
        JsonArray items = new JsonArray();
        for (JsonElement e : c.st.arr("flashGoods")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("timeId").getAsString().equals(c.str("timeId"))) continue;
            JsonObject g = goods(c.st, f), o = new JsonObject();
            o.add("activityId", f.get("activityId"));
            o.add("goodsId", f.get("goodsId"));
            o.add("title", f.get("title"));
            o.add("imgUrl", g.get("imgUrl"));
            o.add("price", f.get("price"));
            o.add("originalPrice", g.get("price"));
            o.add("goodsTypeStr", g.get("goodsTypeStr"));
            // An integer percent rounded down: 33 sold of 200 gives 16.
            o.addProperty("soldRatio", f.get("sold").getAsInt() * 100 / f.get("allStock").getAsInt());
            o.addProperty("status", st[0]);
            o.addProperty("timeStatusStr", st[0] == 2 ? time(st[2], "HH:mm") + " 开抢" : "");
            o.addProperty("startTime", st[2]);
            o.addProperty("isRemind", 0);
            items.add(o);
        }
        // The slot's status, its countdown and the seed flashBanners are added on top of the paged
        // result.
        JsonObject d = c.paged(items, 20);
        d.addProperty("status", st[0]);
        d.addProperty("timeCount", st[1]);
        d.add("banners", c.st.arr("flashBanners"));
        return d;
    }

    static Object flashDetail(Call c) throws ApiException {
        c.optUser();
        JsonObject f = c.st.find("flashGoods", "activityId", c.need("activityId"));
        // The entry is found by activityId and must also match goodsId; otherwise the request
        // fails with NOT_FOUND.
        if (f == null || !f.get("goodsId").getAsString().equals(c.need("goodsId"))) throw new ApiException(ApiException.NOT_FOUND, "抢购商品不存在");
        JsonObject g = goods(c.st, f);
        long[] st = slot(c.st, slotOf(c, f.get("timeId").getAsString()));
        JsonObject d = new JsonObject();
        d.add("activityId", f.get("activityId"));
        d.add("goodsId", f.get("goodsId"));
        d.add("title", f.get("title"));
        d.add("goodsTypeStr", g.get("goodsTypeStr"));
        d.add("goodsStatus", g.get("goodsStatus"));
        d.add("price", f.get("price"));
        d.add("originalPrice", g.get("price"));
        d.addProperty("status", st[0]);
        d.addProperty("startTime", st[2]);
        d.addProperty("timeCount", st[1]);
        d.addProperty("timeDesc", time(st[2], "MM-dd HH:mm") + " 开抢");
        d.addProperty("city", city(c));
        d.add("freight", g.get("freight"));
        d.addProperty("detailUrl", "");
        d.add("banners", g.get("covers"));
        // Reports what is left (allStock minus sold), not the seed total. specId comes from the
        // flash entry when it has one, otherwise from the goods.
        d.addProperty("allStock", f.get("allStock").getAsInt() - f.get("sold").getAsInt());
        d.add("buyMax", f.get("buyMax"));
        d.add("specId", f.has("specId") ? f.get("specId") : g.get("specId"));
        // A flash sale sells one spec, so there is nothing to choose.
        d.add("attributes", new JsonArray());
        d.add("skuDesc", new JsonArray());
        return d;
    }
}
