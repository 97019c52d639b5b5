// Stand-in of the app's backend: stores and local businesses (API.md 2.4): business sorts, nearby businesses (nearest first),
// business detail and collect, shop sorts (a shop's goods sorts; the brand hall's shop sorts when no such shop is named), a shop's goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class StoreApi {
    static final String[] GOODS_FIELDS = {"goodsId", "goodsName", "title", "imgUrl", "price", "originalPrice", "couponPrice", "isPromotionBonus",
            "goodsTypeStr", "goodsStatus", "activityId", "activityType", "detailUrl"};

    static void register(Routes r) {
        r.on(Paths.API_BUSINESS_SOTR, c -> c.st.obj("businessSorts"));
        r.on(Paths.API_BUSINESS_LIST, StoreApi::businesses);
        r.on(Paths.API_BUSINESS_DETAIL, StoreApi::business);
        r.on(Paths.API_BUSINESS_COLLECT, StoreApi::collectBusiness);
        r.on(Paths.API_SHOP_SORT, StoreApi::shopSorts);
        r.on(Paths.API_STORE_GOODS_LIST, StoreApi::shopGoods);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Double coordinate(Call c, String name) throws ApiException {
        String v = c.str(name);
        if (v == null) return null;
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "参数格式错误：" + name);
        }
    }

    static Object businesses(Call c) throws ApiException {
        Double lat = coordinate(c, "latitude"), lng = coordinate(c, "longitude");
        String sort = c.str("sortId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : c.st.arr("businesses")) {
            JsonObject b = e.getAsJsonObject();
            if (sort != null && !b.get("sortId").getAsString().equals(sort)) continue;
            JsonObject s = State.find(c.st.obj("businessSorts").getAsJsonArray("list"), "sortId", b.get("sortId").getAsString());
            JsonObject o = new JsonObject();
            for (String f : new String[]{"businessId", "name", "imgUrl", "address", "phone"}) o.add(f, b.get(f));
            o.addProperty("sort", s == null ? "" : s.get("title").getAsString());
            if (lat != null && lng != null) {
                double m = metres(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
                o.addProperty("metres", m);
                o.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000));
            } else {
                o.addProperty("distance", "");
            }
            l.add(o);
        }
        if (lat != null && lng != null) l.sort(Comparator.comparingDouble(o -> o.get("metres").getAsDouble()));
        for (JsonObject o : l) o.remove("metres");
        return c.paged(l, 20);
    }

    static JsonObject findBusiness(Call c) throws ApiException {
        JsonObject b = c.st.find("businesses", "businessId", c.need("businessId"));
        if (b == null) throw new ApiException(ApiException.NOT_FOUND, "该商家不存在或已停业");
        return b;
    }

    static Object business(Call c) throws ApiException {
        User u = c.optUser();
        JsonObject b = findBusiness(c);
        JsonObject o = new JsonObject();
        for (String f : new String[]{"businessId", "name", "banners", "shopkeeper", "phone", "address", "integralRatio", "businessScope"}) o.add(f, b.get(f));
        o.addProperty("isCollect", u != null && u.favourites.contains("3:" + b.get("businessId").getAsString()) ? 1 : 0);
        return o;
    }

    static Object collectBusiness(Call c) throws ApiException {
        User u = c.user();
        String key = "3:" + findBusiness(c).get("businessId").getAsString();
        if (c.integer("type", 1) == 1) {
            u.favourites.add(key);
            return Reply.ok("收藏成功", null);
        }
        u.favourites.remove(key);
        return Reply.ok("已取消收藏", null);
    }

    static JsonObject findShop(Call c) throws ApiException {
        JsonObject s = c.st.find("shops", "shopId", c.need("shopId"));
        if (s == null) throw new ApiException(ApiException.NOT_FOUND, "该店铺不存在");
        return s;
    }

    static Object shopSorts(Call c) throws ApiException {
        User u = c.optUser();
        JsonObject o = new JsonObject();
        JsonObject s = c.str("shopId") == null ? null : c.st.find("shops", "shopId", c.str("shopId"));
        if (s == null) {
            o.addProperty("shopId", 0);
            o.addProperty("name", "品牌馆");
            o.add("list", c.st.arr("shopSorts"));
            return o;
        }
        o.add("shopId", s.get("shopId"));
        o.add("name", s.get("shopName"));
        o.add("logoUrl", s.get("shopLogoUrl"));
        o.add("background", s.get("background"));
        o.addProperty("isCollect", u != null && u.favourites.contains("2:" + s.get("shopId").getAsString()) ? 1 : 0);
        o.add("list", s.get("sorts"));
        return o;
    }

    static Object shopGoods(Call c) throws ApiException {
        c.optUser();
        JsonObject s = findShop(c);
        String sortId = c.str("sortId");
        int sort = c.integer("sort", 1);
        boolean asc = c.integer("sortType", sort == 3 ? 1 : 2) == 1;
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : c.st.arr("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("shopId").getAsString().equals(s.get("shopId").getAsString())) continue;
            if (sortId != null && !(g.has("shopSortId") && g.get("shopSortId").getAsString().equals(sortId))) continue;
            l.add(g);
        }
        Comparator<JsonObject> by = null;
        if (sort == 2) by = Comparator.comparing(g -> g.get("onSale").getAsString());
        else if (sort == 3) by = Comparator.comparing(g -> State.num(g.get("price")));
        else if (sort == 4) by = Comparator.comparingInt(g -> g.get("sales").getAsInt());
        if (by != null) l.sort(asc ? by : by.reversed());
        JsonArray items = new JsonArray();
        for (JsonObject g : l) {
            JsonObject o = new JsonObject();
            for (String f : GOODS_FIELDS) if (g.has(f)) o.add(f, g.get(f));
            items.add(o);
        }
        JsonObject o = c.paged(items, 20);
        o.add("banners", c.page() == 1 && s.has("banners") ? s.get("banners") : new JsonArray());
        return o;
    }
}
