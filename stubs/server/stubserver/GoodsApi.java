// Stand-in of the app's backend: goods area (API.md 2.3, the collect endpoints of 2.4, API_SHOPS_LIST, API_ADD_CART):
// home page, categories, hot words, goods and shop lists, goods detail, favourites, adding to the cart.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class GoodsApi {
    private static final String[] ITEM_FIELDS = {"goodsId", "goodsName", "goodsTypeStr", "imgUrl", "price", "originalPrice", "couponPrice",
            "isPromotionBonus", "goodsStatus", "activityId", "activityType"};
    private static final String[] DETAIL_FIELDS = {"goodsId", "goodsName", "goodsTypeStr", "price", "originalPrice", "couponPrice", "currencyDesc",
            "goodsState", "goodsStatus", "activityType", "activityId", "freight", "promotionDesc", "promotionRules", "selfBuyDesc", "selfBuyRules",
            "specId", "stock", "buyMax", "covers", "attributes"};

    static void register(Routes r) {
        r.on(Paths.API_HOME_INDEX, GoodsApi::home);
        r.on(Paths.API_GOODS_SUB_TPYE_LIST, c -> {
            JsonObject o = new JsonObject();
            o.add("tag", c.st.arr("categories"));
            return o;
        });
        r.on(Paths.API_SEARCH_HOT, GoodsApi::searchHot);
        r.on(Paths.API_GOODS_LIST, GoodsApi::goodsList);
        r.on(Paths.API_SHOPS_LIST, GoodsApi::shopList);
        r.on(Paths.API_GOODS_DETAIL, GoodsApi::detail);
        r.on(Paths.API_STORE_COLLECT, GoodsApi::collect);
        r.on(Paths.STORE_COLLECT, GoodsApi::collect);
        r.on(Paths.USER_COLLECT, GoodsApi::collectList);
        r.on(Paths.API_ADD_CART, GoodsApi::addCart);
    }

    static JsonObject goods(State st, Object id) {
        return st.find("goods", "goodsId", id);
    }

    static JsonObject item(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : ITEM_FIELDS) if (g.has(f)) o.add(f, g.get(f));
        o.add("title", g.get("goodsName"));
        o.addProperty("detailUrl", "");
        return o;
    }

    static Object home(Call c) throws ApiException {
        c.optUser();
        JsonObject h = c.st.obj("home").deepCopy();
        for (String k : new String[]{"distribution", "newGoods", "hotGoods"}) {
            JsonObject s = h.getAsJsonObject(k);
            String url = s.has("detailUrl") ? s.remove("detailUrl").getAsString() : null;
            JsonArray list = new JsonArray();
            for (JsonElement id : s.remove("goodsIds").getAsJsonArray()) {
                JsonObject g = goods(c.st, id.getAsString());
                if (g == null) continue;
                JsonObject o = item(g);
                o.addProperty("subDesc", g.has("promotionDesc") ? g.get("promotionDesc").getAsString() : "");
                if (url != null) o.addProperty("detailUrl", url + g.get("goodsId").getAsString());
                list.add(o);
            }
            s.add("list", list);
        }
        JsonObject s = h.getAsJsonObject("shops");
        JsonArray list = new JsonArray();
        for (JsonElement id : s.remove("shopIds").getAsJsonArray()) {
            JsonObject shop = c.st.find("shops", "shopId", id.getAsString());
            if (shop == null) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"shopId", "shopName", "shopLogoUrl", "imgUrl"}) o.add(f, shop.get(f));
            o.add("title", shop.get("shopName"));
            o.add("subTitle", shop.get("city"));
            list.add(o);
        }
        s.add("list", list);
        return h;
    }

    static Object searchHot(Call c) throws ApiException {
        JsonObject words = c.st.obj("searchHot");
        String scene = String.valueOf(c.integer("scene", 1));
        JsonArray list = new JsonArray();
        if (words.has(scene)) for (JsonElement w : words.getAsJsonArray(scene)) {
            JsonObject o = new JsonObject();
            o.add("keyword", w);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** type 1 default, 2 newest, 3 sales, 4 price (sort 1 ascending, 2 descending), 5 a home recommend tab (sortId = its sortId). */
    static Object goodsList(Call c) throws ApiException {
        c.optUser();
        int type = c.integer("type", 1), sortId = c.integer("sortId", 0);
        String kw = c.str("keyword"), sort = c.str("sort");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.st.arr("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsState").getAsInt() == 0) continue;
            if (type == 5 ? g.get("homeSortId").getAsInt() != sortId : sortId != 0 && g.get("categoryId").getAsInt() != sortId) continue;
            if (kw != null && !g.get("goodsName").getAsString().contains(kw.trim())) continue;
            found.add(g);
        }
        Comparator<JsonObject> by = null;
        if (type == 2) by = Comparator.comparing((JsonObject g) -> g.get("onSale").getAsString()).reversed();
        else if (type == 3) by = Comparator.comparing((JsonObject g) -> g.get("sales").getAsInt()).reversed();
        else if (type == 4) by = Comparator.comparing((JsonObject g) -> State.num(g.get("price")));
        if (by != null) {
            if (type == 4 ? "2".equals(sort) : "1".equals(sort)) by = by.reversed();
            found.sort(by);
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject g : found) items.add(item(g));
        return c.paged(items, 20);
    }

    static Object shopList(Call c) throws ApiException {
        c.optUser();
        int shopType = c.integer("shopType", 0), sortId = c.integer("sortId", 0), sortType = c.integer("sortType", 0);
        String kw = c.str("keyword");
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : c.st.arr("shops")) {
            JsonObject s = e.getAsJsonObject();
            if (shopType != 0 && s.get("shopType").getAsInt() != shopType || sortId != 0 && s.get("sortId").getAsInt() != sortId
                    || sortType != 0 && s.get("sortType").getAsInt() != sortType) continue;
            if (kw != null && !s.get("shopName").getAsString().contains(kw.trim())) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"shopId", "shopName", "shopLogoUrl", "imgUrl", "shopType"}) o.add(f, s.get(f));
            o.addProperty("detailUrl", "");
            items.add(o);
        }
        return c.paged(items, 20);
    }

    static Object detail(Call c) throws ApiException {
        User u = c.optUser();
        JsonObject g = goods(c.st, c.need("goodsId"));
        if (g == null) throw new ApiException(ApiException.NOT_FOUND, "商品不存在或已下架");
        JsonObject shop = c.st.find("shops", "shopId", g.get("shopId").getAsString());
        JsonObject d = new JsonObject();
        for (String f : DETAIL_FIELDS) if (g.has(f)) d.add(f, g.get(f).deepCopy());
        d.addProperty("isCollect", u != null && u.favourites.contains("1:" + g.get("goodsId").getAsString()) ? 1 : 0);
        d.addProperty("isThirdPartyPay", 0);
        d.add("unSelfShopId", g.get("shopId"));
        d.add("businessName", shop.get("shopName"));
        d.add("logoUrl", shop.get("shopLogoUrl"));
        String city = (c.str("locationProvince") == null ? "" : c.str("locationProvince")) + (c.str("locationCity") == null ? "" : c.str("locationCity"));
        if (!city.isEmpty()) d.addProperty("city", city);
        d.addProperty("detailUrl", "");
        JsonArray skus = g.getAsJsonArray("skuDesc").deepCopy();
        for (JsonElement e : skus) {
            e.getAsJsonObject().add("goodsId", g.get("goodsId"));
            e.getAsJsonObject().add("goodsStatus", g.get("goodsStatus"));
        }
        d.add("skuDesc", skus);
        return d;
    }

    static Object collect(Call c) throws ApiException {
        User u = c.user();
        int type = c.integer("type", 1);
        String id = c.need("typeId");
        if (type == 1 ? goods(c.st, id) == null : type != 2 || c.st.find("shops", "shopId", id) == null)
            throw new ApiException(ApiException.NOT_FOUND, type == 1 ? "商品不存在" : "店铺不存在");
        String key = type + ":" + id, scene = c.str("scene");
        boolean add = scene == null ? !u.favourites.contains(key) : "1".equals(scene);
        if (add) u.favourites.add(key);
        else u.favourites.remove(key);
        return Reply.ok(add ? "收藏成功" : "已取消收藏", null);
    }

    static Object collectList(Call c) throws ApiException {
        User u = c.user();
        String prefix = c.integer("type", 1) + ":";
        List<String> keys = new ArrayList<>(u.favourites);
        Collections.reverse(keys);
        List<JsonElement> items = new ArrayList<>();
        for (String k : keys) {
            if (!k.startsWith(prefix)) continue;
            String id = k.substring(prefix.length());
            JsonObject o = new JsonObject();
            if (prefix.equals("1:")) {
                JsonObject g = goods(c.st, id);
                if (g == null) continue;
                for (String f : new String[]{"goodsId", "goodsTypeStr", "imgUrl", "price", "goodsStatus"}) o.add(f, g.get(f));
                o.add("goodsTitle", g.get("goodsName"));
                if (g.get("activityType").getAsInt() == 1) {
                    o.add("activityId", g.get("activityId"));
                    o.addProperty("activityStatus", 1);
                }
            } else {
                JsonObject s = c.st.find("shops", "shopId", id);
                if (s == null) continue;
                StringBuilder sorts = new StringBuilder();
                for (JsonElement e : s.getAsJsonArray("sorts")) sorts.append(sorts.length() > 0 ? " " : "").append(e.getAsJsonObject().get("sortName").getAsString());
                o.add("businessId", s.get("shopId"));
                o.add("businessName", s.get("shopName"));
                o.add("imgUrl", s.get("shopLogoUrl"));
                o.addProperty("businessType", 2);
                o.addProperty("businessTypeDesc", "店铺");
                o.addProperty("businessSort", sorts.toString());
                o.addProperty("detailUrl", "");
            }
            items.add(o);
        }
        return c.paged(items, 20);
    }

    static Object addCart(Call c) throws ApiException {
        User u = c.user();
        JsonObject g = goods(c.st, c.need("goodsId"));
        int num = c.integer("goodsNum", 1);
        String specId = c.need("specId");
        if (g == null || g.get("goodsState").getAsInt() == 0) throw new ApiException(ApiException.NOT_FOUND, "商品不存在或已下架");
        if (num < 1) throw new ApiException(ApiException.BAD_PARAM, "数量至少为1");
        int stock = g.get("stock").getAsInt();
        if (g.getAsJsonArray("skuDesc").size() > 0) {
            JsonObject sku = State.find(g.getAsJsonArray("skuDesc"), "specId", specId);
            if (sku == null) throw new ApiException(ApiException.BAD_PARAM, "请选择商品规格");
            stock = sku.get("stock").getAsInt();
        } else if (!g.get("specId").getAsString().equals(specId)) {
            throw new ApiException(ApiException.BAD_PARAM, "请选择商品规格");
        }
        JsonObject line = null;
        for (JsonElement e : u.cart) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("goodsId").getAsString().equals(g.get("goodsId").getAsString()) && l.get("specId").getAsString().equals(specId)) line = l;
        }
        int total = num + (line == null ? 0 : line.get("num").getAsInt());
        if (total > stock) throw new ApiException("库存不足");
        if (line == null) {
            line = new JsonObject();
            line.addProperty("shoppingId", String.valueOf(c.st.nextId("cart")));
            line.add("shopId", g.get("shopId"));
            line.add("goodsId", g.get("goodsId"));
            line.addProperty("specId", Integer.parseInt(specId));
            line.addProperty("isSelect", 1);
            u.cart.add(line);
        }
        line.addProperty("num", total);
        JsonObject o = new JsonObject();
        o.addProperty("cartSum", c.st.cartSum(u));
        return Reply.ok("加入购物车成功", o);
    }
}
