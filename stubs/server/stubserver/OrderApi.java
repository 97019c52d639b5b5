// Stand-in of the app's backend: cart, order preview, orders, payment and after-sale (API.md 2.6). Cart lines live on
// the user, orders in State's "orders" table; balance / gift-voucher payments with the pay password pay an order,
// Alipay and WeChat payments are never confirmed here (the order stays unpaid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {
    static final int UNPAID = 2, TO_SHIP = 3, TO_RECEIVE = 4, DONE = 5, CANCELLED = 6, REFUNDING = 7, RETURNING = 9, TEAMING = 12;
    private static final String[] STATUS = {"", "全部", "待付款", "待发货", "待收货", "已完成", "已取消", "退款中", "退款成功", "退货中", "退货成功", "", "拼团中"};
    private static final long PAY_WINDOW = 30 * 60;

    static void register(Routes r) {
        r.on(Paths.SHOPPING_CART_LIST, c -> cart(c.st, c.user()));
        r.on(Paths.CANCEL_CHECKED_GOODS, OrderApi::updateCart);
        r.on(Paths.CONFIRM_ORDER_INFO, OrderApi::confirm);
        r.on(Paths.QUICK_CONFIRM_ORDER_INFO, OrderApi::confirm);
        r.on(Paths.COMMIT_ORDER_INFO, OrderApi::commit);
        r.on(Paths.PAY_SIGN, OrderApi::paySign);
        r.on(Paths.VERIFY_PAY_RESULT, OrderApi::verify);
        r.on(Paths.API_GET_OPEN_GROUP_INFO, OrderApi::openGroupInfo);
        r.on(Paths.API_USER_GOODS_ORDER, OrderApi::list);
        r.on(Paths.API_UPDATE_GOODS_ORDER, OrderApi::update);
        r.on(Paths.UPDATE_GOODS_ORDER, OrderApi::update);
        r.on(Paths.ORDER_DETAIL, c -> detail(c.st, own(c, c.user())));
        r.on(Paths.AFTER_SALE_RESULT, OrderApi::afterSale);
        r.on(Paths.AFTER_SALE_APPLY, OrderApi::afterSaleApply);
    }

    // ---- cart ----

    static JsonObject cart(State st, User u) throws ApiException {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO, voucher = BigDecimal.ZERO;
        boolean all = u.cart.size() > 0;
        for (JsonElement e : u.cart) {
            JsonObject line = e.getAsJsonObject(), g = goods(st, line.get("goodsId").getAsString());
            JsonObject sku = sku(g, str(line, "specId"));
            int num = line.get("num").getAsInt(), sel = line.get("isSelect").getAsInt();
            String shopId = line.get("shopId").getAsString();
            JsonObject shop = shops.get(shopId);
            if (shop == null) {
                JsonObject s = st.find("shops", "shopId", shopId);
                shop = new JsonObject();
                shop.addProperty("shopId", shopId);
                shop.addProperty("shopName", s == null ? "" : s.get("shopName").getAsString());
                shop.addProperty("isShopSelect", 1);
                shop.add("good", new JsonArray());
                shops.put(shopId, shop);
            }
            JsonObject good = new JsonObject();
            good.addProperty("id", line.get("goodsId").getAsString());
            good.addProperty("shoppingId", line.get("shoppingId").getAsString());
            good.addProperty("currentNum", num);
            good.addProperty("isSelect", sel);
            good.addProperty("goodsTitle", g.get("goodsName").getAsString());
            good.addProperty("goodsImg", sku != null && sku.has("coverUrl") ? sku.get("coverUrl").getAsString() : g.get("imgUrl").getAsString());
            good.addProperty("goodsAttr", attrText(g, sku));
            good.addProperty("goodsPrice", State.fmt(price(g, sku)));
            shop.getAsJsonArray("good").add(good);
            if (sel == 1) {
                total = total.add(price(g, sku).multiply(BigDecimal.valueOf(num)));
                voucher = voucher.add(coupon(g, sku).multiply(BigDecimal.valueOf(num)));
            } else {
                shop.addProperty("isShopSelect", 0);
                all = false;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("isAllSelect", all ? 1 : 0);
        o.addProperty("totalPrices", State.fmt(total));
        o.addProperty("totalVoucherPrices", State.fmt(voucher));
        JsonArray list = new JsonArray();
        for (JsonObject s : shops.values()) list.add(s);
        o.add("list", list);
        return o;
    }

    /** CANCEL_CHECKED_GOODS: 1 quantity (and select when id is sent), 2 unselect, 3/4 select/unselect a shop or all, 5 delete. */
    static Object updateCart(Call c) throws ApiException {
        User u = c.user();
        int scene = c.integer("scene", 0);
        if (scene == 1 || scene == 2) {
            JsonObject line = State.find(u.cart, "shoppingId", c.need("shoppingId"));
            if (line == null) throw new ApiException("购物车中没有该商品");
            if (scene == 1) {
                int num = c.integer("goodsNum", line.get("num").getAsInt());
                if (num < 1) throw new ApiException("商品数量不能少于1件");
                JsonObject g = goods(c.st, line.get("goodsId").getAsString()), sku = sku(g, str(line, "specId"));
                if (num > (sku != null ? sku : g).get("stock").getAsInt()) throw new ApiException("库存不足");
                line.addProperty("num", num);
                if (c.str("id") != null) line.addProperty("isSelect", 1);
            } else {
                line.addProperty("isSelect", 0);
            }
        } else if (scene == 3 || scene == 4) {
            String shopId = c.str("shopId");
            for (JsonElement e : u.cart)
                if (shopId == null || shopId.equals(e.getAsJsonObject().get("shopId").getAsString()))
                    e.getAsJsonObject().addProperty("isSelect", scene == 3 ? 1 : 0);
        } else if (scene == 5) {
            List<String> ids = Arrays.asList(c.need("shoppingId").split(","));
            int before = u.cart.size();
            for (Iterator<JsonElement> it = u.cart.iterator(); it.hasNext(); )
                if (ids.contains(it.next().getAsJsonObject().get("shoppingId").getAsString())) it.remove();
            if (u.cart.size() == before) throw new ApiException("购物车中没有该商品");
        } else {
            throw new ApiException(ApiException.BAD_PARAM, "未知的操作：" + scene);
        }
        return cart(c.st, u);
    }

    // ---- preview and submission ----

    /** The goods of an order about to be made: from the selected cart lines (3), an old order (5) or one SKU. */
    private static JsonArray draft(Call c, User u) throws ApiException {
        State st = c.st;
        int scene = c.integer("sceneType", 0);
        JsonArray items = new JsonArray();
        if (scene == 3) {
            for (JsonElement e : u.cart) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("isSelect").getAsInt() == 1)
                    items.add(item(st, line.get("goodsId").getAsString(), str(line, "specId"), line.get("num").getAsInt(), null));
            }
            if (items.size() == 0) throw new ApiException("请选择要结算的商品");
        } else if (scene == 5) {
            // the preview names the old order; the submission that follows it doesn't, so the preview's choice is kept
            JsonObject rebuy = st.find("rebuy", "userId", u.userId);
            String orderId = c.str("orderId") != null ? c.str("orderId") : rebuy == null ? null : rebuy.get("orderId").getAsString();
            JsonObject old = orderId == null ? null : State.find(st.arr("orders"), "orderId", orderId);
            if (old == null || old.get("userId").getAsInt() != u.userId) throw new ApiException("订单不存在");
            if (rebuy == null) {
                rebuy = new JsonObject();
                rebuy.addProperty("userId", u.userId);
                st.arr("rebuy").add(rebuy);
            }
            rebuy.addProperty("orderId", orderId);
            for (JsonElement e : old.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                items.add(item(st, g.get("goodsId").getAsString(), str(g, "specId"), g.get("goodsCount").getAsInt(), null));
            }
        } else {
            int num = c.integer("goodsNum", 0);
            if (num < 1) throw new ApiException("请选择购买数量");
            BigDecimal special = null;
            String activityId = c.str("activityId");
            if (scene == 1) {
                JsonObject team = activityId == null ? null : st.find("teams", "activityId", activityId);
                if (team == null) throw new ApiException("拼团活动不存在");
                special = State.num(team.get("groupPrice"));
            } else if (scene == 6) {
                JsonObject flash = activityId == null ? null : st.find("flashGoods", "activityId", activityId);
                if (flash == null) throw new ApiException("秒杀活动不存在");
                special = State.num(flash.get("price"));
            }
            items.add(item(st, c.need("goodsId"), c.str("specId"), num, special));
        }
        boolean gift = false, cash = false;
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("goodsStatus").getAsInt() == 2) gift = true;
            else cash = true;
        }
        if (gift && cash) throw new ApiException("礼品商品请单独结算");
        return items;
    }

    private static JsonObject item(State st, String goodsId, String specId, int num, BigDecimal special) throws ApiException {
        JsonObject g = goods(st, goodsId), sku = sku(g, specId);
        if (num > (sku != null ? sku : g).get("stock").getAsInt()) throw new ApiException(g.get("goodsName").getAsString() + " 库存不足");
        BigDecimal price = special != null ? special : price(g, sku), count = BigDecimal.valueOf(num);
        boolean gift = g.get("goodsStatus").getAsInt() == 2;
        JsonObject shop = st.find("shops", "shopId", g.get("shopId").getAsString());
        JsonObject i = new JsonObject();
        i.addProperty("goodsId", g.get("goodsId").getAsInt());
        i.addProperty("specId", sku != null ? sku.get("specId").getAsString() : g.get("specId").getAsString());
        i.addProperty("shopId", g.get("shopId").getAsString());
        i.addProperty("shopName", shop == null ? "" : shop.get("shopName").getAsString());
        i.addProperty("shopType", shop == null ? 1 : shop.get("shopType").getAsInt());
        i.addProperty("goodsTitle", g.get("goodsName").getAsString());
        i.addProperty("goodsImg", sku != null && sku.has("coverUrl") ? sku.get("coverUrl").getAsString() : g.get("imgUrl").getAsString());
        i.addProperty("goodsAttr", attrText(g, sku));
        i.addProperty("goodsPrice", State.fmt(price));
        i.addProperty("originalPrice", str(g, "originalPrice"));
        i.addProperty("couponPrice", State.fmt(coupon(g, sku)));
        // cash goods: the voucher part of the price; gift goods: the whole price, in gift vouchers
        i.addProperty("ticketCredit", State.fmt(gift ? price.multiply(count) : coupon(g, sku).multiply(count)));
        i.addProperty("goodsCount", num);
        i.addProperty("goodsTypeStr", str(g, "goodsTypeStr"));
        i.addProperty("goodsStatus", g.get("goodsStatus").getAsInt());
        i.addProperty("isSelfGoods", shop != null && shop.get("shopType").getAsInt() == 1 ? 1 : 0);
        i.addProperty("goodsDetailUrl", "");
        i.addProperty("activityId", g.get("activityId").getAsInt());
        i.addProperty("activityStatus", 1);
        i.addProperty("sum", State.fmt(price.multiply(count)));
        i.addProperty("freight", str(g, "freight"));
        return i;
    }

    /** Sums of a draft / order's goods: {sum, freight, ticket, cash}; gift orders are paid wholly in gift vouchers. */
    private static BigDecimal[] sums(JsonArray items) {
        BigDecimal sum = BigDecimal.ZERO, freight = BigDecimal.ZERO, ticket = BigDecimal.ZERO;
        boolean gift = false;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            sum = sum.add(State.num(i.get("sum")));
            freight = freight.add(State.num(i.get("freight")));
            gift = i.get("goodsStatus").getAsInt() == 2;
            if (!gift) ticket = ticket.add(State.num(i.get("ticketCredit")));
        }
        return new BigDecimal[]{sum, freight, ticket, sum.subtract(ticket).add(freight)};
    }

    private static JsonObject address(User u, String addressId) {
        JsonObject found = null;
        for (JsonElement e : u.addresses) {
            JsonObject a = e.getAsJsonObject();
            if (addressId == null || "0".equals(addressId) ? found == null || a.get("defaultAddress").getAsInt() == 1
                    : a.get("addressId").getAsString().equals(addressId)) found = a;
        }
        return found;
    }

    static Object confirm(Call c) throws ApiException {
        User u = c.user();
        JsonArray items = draft(c, u);
        BigDecimal[] s = sums(items);
        JsonObject o = new JsonObject();
        JsonObject a = address(u, c.str("addressId"));
        if (a != null) {
            JsonObject d = new JsonObject();
            d.addProperty("addressId", a.get("addressId").getAsString());
            d.addProperty("name", a.get("name").getAsString());
            d.addProperty("phone", a.get("phone").getAsString());
            d.addProperty("fullAddress", fullAddress(a));
            o.add("defaultAddress", d);
        }
        o.addProperty("totalPrice", State.fmt(s[0].add(s[1])));
        o.addProperty("totalPayCash", State.fmt(s[3]));
        o.addProperty("totalTicketCredit", State.fmt(s[2]));
        o.addProperty("resCash", State.fmt(s[3]));
        o.addProperty("resTicketCredit", State.fmt(s[2]));
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject shop = shops.get(i.get("shopId").getAsString());
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("shopId", i.get("shopId").getAsString());
                shop.addProperty("shopName", i.get("shopName").getAsString());
                shop.add("goodsList", new JsonArray());
                shops.put(i.get("shopId").getAsString(), shop);
            }
            shop.getAsJsonArray("goodsList").add(i);
        }
        JsonArray orderList = new JsonArray();
        for (JsonObject shop : shops.values()) orderList.add(shop);
        o.add("orderList", orderList);
        o.add("payInfo", priceList(s));
        return o;
    }

    static Object commit(Call c) throws ApiException {
        User u = c.user();
        if (c.str("orderId") != null) {
            JsonObject o = own(c, u);
            if (o.get("orderType").getAsInt() != UNPAID) throw new ApiException("订单已支付或已关闭");
            return payInfo(c.st, u, o);
        }
        String addressId = c.str("addressId");
        JsonObject a = addressId == null || "0".equals(addressId) ? null : address(u, addressId);
        if (a == null) throw new ApiException("请选择收货地址");
        int scene = c.integer("sceneType", 0);
        JsonArray items = draft(c, u);
        BigDecimal[] s = sums(items);
        State st = c.st;
        JsonObject first = items.get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        int id = st.nextId("order");
        o.addProperty("orderId", String.valueOf(id));
        o.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("userId", u.userId);
        o.addProperty("orderType", UNPAID);
        o.addProperty("sceneType", scene);
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.addProperty("orderTime", st.now());
        for (String f : new String[]{"payTime", "deliverTime", "receiveTime", "applyRefundTime", "refundSuccessTime", "payWay", "paySign", "logistics"})
            o.addProperty(f, "");
        o.addProperty("shopId", first.get("shopId").getAsString());
        StringBuilder names = new StringBuilder();
        for (JsonElement e : items) {
            String n = e.getAsJsonObject().get("shopName").getAsString();
            if (names.indexOf(n) < 0) names.append(names.length() > 0 ? "、" : "").append(n);
        }
        o.addProperty("shopName", names.toString());
        o.addProperty("shopType", first.get("shopType").getAsInt());
        o.addProperty("goodsStatus", first.get("goodsStatus").getAsInt());
        o.addProperty("isSelfGoods", first.get("isSelfGoods").getAsInt());
        o.addProperty("sumPrice", State.fmt(s[0]));
        o.addProperty("freight", State.fmt(s[1]));
        o.addProperty("sumTicketCredit", State.fmt(first.get("goodsStatus").getAsInt() == 2 ? s[3] : s[2]));
        o.addProperty("paidPrice", State.fmt(s[3]));
        o.addProperty("sumRefundPrice", "0.00");
        JsonObject addr = new JsonObject();
        for (String f : new String[]{"name", "phone", "province", "city", "area", "detailAddress"}) addr.addProperty(f, a.get(f).getAsString());
        o.add("address", addr);
        o.add("goods", items);
        String activityId = c.str("activityId");
        boolean team = scene == 1 && activityId != null;
        o.addProperty("activityId", team ? Integer.parseInt(activityId) : first.get("activityId").getAsInt());
        o.addProperty("activityType", team ? 1 : 0);
        o.addProperty("selfShopMarkId", team ? 2 : 1);
        // 1 opens a group, 2 joins one; -1: not a group order (the pay screen routes team_way >= 0 to the group page)
        o.addProperty("groupScene", team ? (c.str("groupId") != null ? 2 : 1) : -1);
        if (team && c.str("groupId") != null) {
            JsonObject g = st.find("groups", "groupId", c.str("groupId"));
            if (g == null || !g.get("activityId").getAsString().equals(activityId)) throw new ApiException("该团不存在");
            o.addProperty("groupId", c.str("groupId"));
        }
        st.arr("orders").add(o);
        if (scene == 3)
            for (Iterator<JsonElement> it = u.cart.iterator(); it.hasNext(); )
                if (it.next().getAsJsonObject().get("isSelect").getAsInt() == 1) it.remove();
        st.log("order " + o.get("orderId").getAsString() + " of user " + u.userId + ": " + State.fmt(s[3]));
        return payInfo(st, u, o);
    }

    private static JsonArray priceList(BigDecimal[] s) {
        JsonArray l = new JsonArray();
        l.add(pair("商品总额", "¥" + State.fmt(s[0])));
        l.add(pair("运费", "¥" + State.fmt(s[1])));
        l.add(pair("消费券抵扣", State.fmt(s[2])));
        l.add(pair("应付金额", "¥" + State.fmt(s[3])));
        return l;
    }

    private static JsonObject payInfo(State st, User u, JsonObject o) {
        boolean gift = o.get("goodsStatus").getAsInt() == 2;
        BigDecimal amount = State.num(o.get("paidPrice")), have = st.balance(u, gift ? 5 : 0);
        JsonObject d = new JsonObject();
        long left = Math.max(0, o.get("created").getAsLong() + PAY_WINDOW - System.currentTimeMillis() / 1000);
        d.addProperty("payRemainingTime", left / 60 + "分钟");
        JsonObject info = new JsonObject();
        info.addProperty("orderId", o.get("orderId").getAsString());
        info.addProperty("orderAmount", State.fmt(amount));
        JsonArray list = new JsonArray();
        list.add(pair("订单编号", o.get("orderNo").getAsString()));
        list.add(pair(gift ? "应付礼品券" : "应付金额", (gift ? "" : "¥") + State.fmt(amount)));
        info.add("list", list);
        d.add("orderInfo", info);
        JsonObject p = new JsonObject();
        p.addProperty("userAmount", State.fmt(have));
        p.addProperty("notPayCause", have.compareTo(amount) < 0 ? (gift ? "礼品券不足" : "余额不足") : "");
        p.addProperty("isBalancePay", gift ? 0 : 1);
        p.addProperty("isBarterPay", gift ? 1 : 0);
        p.addProperty("isWeChatPay", gift ? 0 : 1);
        p.addProperty("isALiPay", gift ? 0 : 1);
        d.add("payment", p);
        return d;
    }

    // ---- payment ----

    static Object paySign(Call c) throws ApiException {
        User u = c.user();
        JsonObject o = own(c, u);
        int scene = c.integer("scene", 0);
        if (o.get("orderType").getAsInt() != UNPAID) throw new ApiException("订单已支付或已关闭");
        if (scene < 1 || scene > 4) throw new ApiException(ApiException.BAD_PARAM, "未知的支付方式：" + scene);
        if (o.has("groupId")) {
            JsonObject g = c.st.find("groups", "groupId", o.get("groupId").getAsString());
            if (g.getAsJsonArray("memberIds").size() >= g.get("needNum").getAsInt()) return Reply.of(1012, "该团已满员", null);
        }
        // The sign is only an MD5 of the order number, the scene and the current nanosecond time,
        // and it is worked out here. A backend that really used Alipay would sign the order string
        // with its merchant key. WeChat Pay itself issues the prepay id. So the Alipay string
        // built below, with app_id 0, and the WeChat fields, with partnerid "0" and a prepayid
        // made from the order number, cannot start a real payment. They only round-trip through
        // verify, which compares the stored paySign.
        String sign = StubServer.md5(o.get("orderNo").getAsString() + ":" + scene + ":" + System.nanoTime());
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.get("orderId").getAsString());
        if (scene == 1) {
            sign = "app_id=0&method=alipay.trade.app.pay&out_trade_no=" + o.get("orderNo").getAsString() + "&total_amount=" + o.get("paidPrice").getAsString() + "&sign=" + sign;
        } else if (scene == 2) {
            d.addProperty("appid", "YOUR_WECHAT_APP_ID");
            d.addProperty("partnerid", "0");
            d.addProperty("prepayid", "wx" + o.get("orderNo").getAsString());
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", sign.substring(0, 16));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        d.addProperty("paySign", sign);
        o.addProperty("paySign", sign);
        return d;
    }

    static Object verify(Call c) throws ApiException {
        User u = c.user();
        JsonObject o = own(c, u);
        int scene = c.integer("scene", 0);
        if (o.get("orderType").getAsInt() != UNPAID) throw new ApiException("订单已支付或已关闭");
        if (o.get("paySign").getAsString().isEmpty() || !o.get("paySign").getAsString().equals(c.str("paySign")))
            throw new ApiException("支付签名无效，请重新支付");
        // Alipay / WeChat are outside billing services: no payment ever arrives from them here
        if (scene == 1 || scene == 2) throw new ApiException("未收到" + (scene == 1 ? "支付宝" : "微信") + "支付结果，订单未支付");
        boolean gift = o.get("goodsStatus").getAsInt() == 2;
        if (scene != (gift ? 3 : 4)) throw new ApiException(gift ? "礼品商品请使用礼品券支付" : "该订单不能使用礼品券支付");
        if (u.payPassword.isEmpty()) throw new ApiException("请先设置支付密码");
        if (!u.payPassword.equals(c.str("payPwd"))) throw new ApiException("支付密码错误");
        BigDecimal amount = State.num(o.get("paidPrice")), ticket = gift ? BigDecimal.ZERO : State.num(o.get("sumTicketCredit"));
        if (c.st.balance(u, gift ? 5 : 0).compareTo(amount) < 0) throw new ApiException(gift ? "礼品券不足" : "余额不足");
        if (c.st.balance(u, 1).compareTo(ticket) < 0) throw new ApiException("消费券不足");
        c.st.addCredit(u, gift ? 5 : 0, amount.negate(), "订单支付 " + o.get("orderNo").getAsString());
        if (ticket.signum() > 0) c.st.addCredit(u, 1, ticket.negate(), "订单消费券抵扣 " + o.get("orderNo").getAsString());
        o.addProperty("orderType", TO_SHIP);
        o.addProperty("payTime", c.st.now());
        o.addProperty("payWay", gift ? "礼品券支付" : "余额支付");
        if (o.get("groupScene").getAsInt() > 0) joinGroup(c.st, u, o);
        return Reply.ok("支付成功", null);
    }

    /** A paid group order opens its group or joins the one it names; a full group ships all of its orders. */
    private static void joinGroup(State st, User u, JsonObject o) {
        JsonObject team = st.find("teams", "activityId", o.get("activityId").getAsString());
        JsonObject g = o.has("groupId") ? st.find("groups", "groupId", o.get("groupId").getAsString()) : null;
        if (g == null) {
            g = new JsonObject();
            g.addProperty("groupId", st.nextId("group"));
            g.addProperty("activityId", o.get("activityId").getAsInt());
            g.addProperty("leaderId", u.userId);
            g.add("memberIds", new JsonArray());
            g.addProperty("needNum", team.get("teamNum").getAsInt());
            g.addProperty("endOffset", System.currentTimeMillis() / 1000 - st.started + team.get("groupHours").getAsLong() * 3600);
            st.arr("groups").add(g);
            o.addProperty("groupId", g.get("groupId").getAsString());
        }
        g.getAsJsonArray("memberIds").add(u.userId);
        boolean full = g.getAsJsonArray("memberIds").size() >= g.get("needNum").getAsInt();
        o.addProperty("orderType", TEAMING);
        if (full)
            for (JsonElement e : st.arr("orders")) {
                JsonObject x = e.getAsJsonObject();
                if (x.has("groupId") && x.get("groupId").getAsString().equals(g.get("groupId").getAsString()) && x.get("orderType").getAsInt() == TEAMING) {
                    x.addProperty("orderType", TO_SHIP);
                    x.addProperty("spellTime", st.now());
                }
            }
    }

    static Object openGroupInfo(Call c) throws ApiException {
        User u = c.user();
        JsonObject o = own(c, u);
        if (!o.has("groupId")) throw new ApiException("该订单不是拼团订单");
        State st = c.st;
        JsonObject g = st.find("groups", "groupId", o.get("groupId").getAsString());
        JsonObject team = st.find("teams", "activityId", o.get("activityId").getAsString());
        JsonArray members = g.getAsJsonArray("memberIds");
        JsonObject d = new JsonObject();
        d.addProperty("scene", o.get("groupScene").getAsInt() == 2 ? 1 : 0);
        d.addProperty("needNum", Math.max(0, g.get("needNum").getAsInt() - members.size()));
        d.addProperty("timeCount", Math.max(0, st.started + g.get("endOffset").getAsLong() - System.currentTimeMillis() / 1000));
        d.addProperty("orderTimeCount", 0);
        d.addProperty("shareUrl", st.url("team/" + g.get("groupId").getAsString()));
        d.addProperty("shopName", o.get("shopName").getAsString());
        JsonObject goods = o.getAsJsonArray("goods").get(0).getAsJsonObject(), gi = new JsonObject();
        gi.addProperty("goodsTitle", goods.get("goodsTitle").getAsString());
        gi.addProperty("goodsImg", goods.get("goodsImg").getAsString());
        gi.addProperty("goodsAttr", goods.get("goodsAttr").getAsString());
        gi.addProperty("goodsPrice", goods.get("goodsPrice").getAsString());
        gi.addProperty("teamNum", team.get("teamNum").getAsString());
        d.add("goodsInfo", gi);
        JsonObject a = o.getAsJsonObject("address"), pi = new JsonObject();
        pi.addProperty("orderNo", o.get("orderNo").getAsString());
        pi.addProperty("payDate", o.get("payTime").getAsString());
        pi.addProperty("payWay", o.get("payWay").getAsString());
        pi.addProperty("name", a.get("name").getAsString());
        pi.addProperty("phone", a.get("phone").getAsString());
        pi.addProperty("address", a.get("province").getAsString() + a.get("city").getAsString() + a.get("area").getAsString() + a.get("detailAddress").getAsString());
        d.add("payInfo", pi);
        d.add("spellList", spellList(st, g));
        return d;
    }

    private static JsonArray spellList(State st, JsonObject g) {
        JsonArray l = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("memberIds")) {
            User x = st.users.get(m.getAsInt());
            JsonObject s = new JsonObject();
            s.addProperty("headImg", x == null ? "" : x.get("userHeadImg"));
            s.addProperty("userRole", m.getAsInt() == g.get("leaderId").getAsInt() ? 1 : 2);
            l.add(s);
        }
        return l;
    }

    // ---- order lists, status changes, detail, after-sale ----

    static Object list(Call c) throws ApiException {
        User u = c.user();
        String types = c.need("orderType");
        List<String> wanted = Arrays.asList(types.split(","));
        List<JsonElement> rows = new ArrayList<>();
        JsonArray all = c.st.arr("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("userId").getAsInt() == u.userId && ("1".equals(types) || wanted.contains(o.get("orderType").getAsString())))
                rows.add(row(o));
        }
        return c.paged(rows, 20);
    }

    private static JsonObject row(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"orderId", "orderNo", "orderType", "shopId", "shopName", "shopType", "selfShopMarkId", "activityType", "groupScene",
                "sumTicketCredit", "freight", "isSelfGoods", "goodsStatus"})
            r.add(f, o.get(f));
        int type = o.get("orderType").getAsInt(), num = 0;
        r.addProperty("orderStatus", type < STATUS.length ? STATUS[type] : "");
        r.addProperty("returnApplyId", o.has("returnApply") ? o.getAsJsonObject("returnApply").get("returnApplyId").getAsString() : "");
        r.addProperty("sumPrice", o.get("paidPrice").getAsString());
        r.addProperty("resCash", o.get("paidPrice").getAsString());
        r.addProperty("isCanReturn", type == DONE ? 1 : 0);
        r.addProperty("shopUrl", "");
        r.addProperty("shareUrl", "");
        for (JsonElement e : o.getAsJsonArray("goods")) num += e.getAsJsonObject().get("goodsCount").getAsInt();
        r.addProperty("num", num);
        r.add("goods", o.get("goods"));
        return r;
    }

    /** API_UPDATE_GOODS_ORDER / UPDATE_GOODS_ORDER: 1 cancel, 2 delete, 3 confirm receipt, 4 apply for a refund (returnType 1) or return (2). */
    static Object update(Call c) throws ApiException {
        User u = c.user();
        JsonObject o = own(c, u);
        int scene = c.integer("scene", 0), type = o.get("orderType").getAsInt();
        State st = c.st;
        String msg;
        if (scene == 1) {
            if (type != UNPAID) throw new ApiException("该订单已支付，不能取消");
            o.addProperty("orderType", CANCELLED);
            msg = "订单已取消";
        } else if (scene == 2) {
            if (type != DONE && type != CANCELLED && type != 8 && type != 10) throw new ApiException("该订单还未完成，不能删除");
            st.arr("orders").remove(o);
            return Reply.ok("订单已删除", null);
        } else if (scene == 3) {
            if (type != TO_RECEIVE) throw new ApiException("该订单还未发货");
            o.addProperty("orderType", DONE);
            o.addProperty("receiveTime", st.now());
            msg = "已确认收货";
        } else {
            throw new ApiException(ApiException.BAD_PARAM, "未知的操作：" + scene);
        }
        return Reply.ok(msg, row(o));
    }

    static Object afterSaleApply(Call c) throws ApiException {
        User u = c.user();
        JsonObject o = own(c, u);
        int type = o.get("orderType").getAsInt();
        State st = c.st;
        int returnType = c.integer("returnType", 0);
        if (returnType == 1 ? type != TO_SHIP : returnType != 2 || type != TO_RECEIVE && type != DONE)
            throw new ApiException(returnType == 1 ? "该订单不能申请退款" : "该订单不能申请退货");
        String reason = c.str("reason");
        if (reason == null || c.integer("reasonId", -1) < 0) throw new ApiException(returnType == 1 ? "请选择退款原因" : "请选择退货原因");
        String name = c.need("name"), phone = AccountApi.phone(c, "phone");
        JsonObject a = new JsonObject();
        a.addProperty("returnApplyId", String.valueOf(st.nextId("returnApply")));
        a.addProperty("orderReturnNo", "TK" + o.get("orderNo").getAsString());
        a.addProperty("returnType", returnType);
        a.addProperty("reasonId", c.integer("reasonId", -1));
        a.addProperty("reason", reason);
        a.addProperty("content", c.str("content") == null ? "" : c.str("content"));
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("images", c.str("images") == null ? "" : c.str("images"));
        a.addProperty("returnApplyTime", st.now());
        a.addProperty("returnHandleTime", "");
        o.add("returnApply", a);
        o.addProperty("orderType", returnType == 1 ? REFUNDING : RETURNING);
        o.addProperty("applyRefundTime", st.now());
        o.addProperty("sumRefundPrice", o.get("paidPrice").getAsString());
        return Reply.ok("申请已提交，请等待商家处理", row(o));
    }

    static JsonObject detail(State st, JsonObject o) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"orderId", "orderNo", "orderType", "orderTime", "payTime", "deliverTime", "receiveTime", "applyRefundTime",
                "refundSuccessTime", "shopId", "shopName", "shopType", "isSelfGoods", "goodsStatus", "activityId", "activityType", "groupScene",
                "logistics", "freight", "sumPrice", "paidPrice", "sumTicketCredit", "sumRefundPrice", "address", "goods"})
            d.add(f, o.get(f));
        int type = o.get("orderType").getAsInt();
        d.addProperty("isCanReturn", type == DONE ? 1 : 0);
        d.addProperty("activityStatus", 1);
        d.addProperty("countdown", type == UNPAID ? Math.max(0, o.get("created").getAsLong() + PAY_WINDOW - System.currentTimeMillis() / 1000) : 0);
        d.addProperty("logisticsLatestInfo", type == TO_RECEIVE || type == DONE ? "包裹已发出" : "");
        d.addProperty("logisticsLatestTime", o.get("deliverTime").getAsString());
        JsonArray prices = priceList(sums(o.getAsJsonArray("goods")));
        if (!o.get("payWay").getAsString().isEmpty()) prices.add(pair("支付方式", o.get("payWay").getAsString()));
        d.add("priceList", prices);
        JsonObject g = o.has("groupId") ? st.find("groups", "groupId", o.get("groupId").getAsString()) : null;
        d.addProperty("needNum", g == null ? 0 : Math.max(0, g.get("needNum").getAsInt() - g.getAsJsonArray("memberIds").size()));
        d.addProperty("spellTime", o.has("spellTime") ? o.get("spellTime").getAsString() : "");
        d.addProperty("spellTimeCount", g == null ? 0 : Math.max(0, st.started + g.get("endOffset").getAsLong() - System.currentTimeMillis() / 1000));
        d.addProperty("shareUrl", g == null ? "" : st.url("team/" + g.get("groupId").getAsString()));
        d.add("spellList", g == null ? new JsonArray() : spellList(st, g));
        return d;
    }

    /** AFTER_SALE_RESULT: returnApplyId is the application's id, or the order's id (the screens send that one). */
    static Object afterSale(Call c) throws ApiException {
        User u = c.user();
        String id = c.need("returnApplyId");
        for (JsonElement e : c.st.arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject a = o.getAsJsonObject("returnApply");
            if (a == null || o.get("userId").getAsInt() != u.userId || !id.equals(a.get("returnApplyId").getAsString()) && !id.equals(o.get("orderId").getAsString()))
                continue;
            JsonObject d = new JsonObject();
            d.add("orderNo", o.get("orderNo"));
            d.add("orderReturnNo", a.get("orderReturnNo"));
            d.add("orderType", o.get("orderType"));
            d.add("shopName", o.get("shopName"));
            d.add("payTime", o.get("payTime"));
            d.add("deliverTime", o.get("deliverTime"));
            d.add("getGoodsTime", o.get("receiveTime"));
            d.add("returnApplyTime", a.get("returnApplyTime"));
            d.add("returnHandleTime", a.get("returnHandleTime"));
            d.addProperty("reimburseAllMoney", "¥" + o.get("sumRefundPrice").getAsString());
            d.add("goods", o.get("goods"));
            return d;
        }
        throw new ApiException("没有找到售后申请");
    }

    // ---- helpers ----

    private static JsonObject own(Call c, User u) throws ApiException {
        JsonObject o = State.find(c.st.arr("orders"), "orderId", c.need("orderId"));
        if (o == null || o.get("userId").getAsInt() != u.userId) throw new ApiException("订单不存在");
        return o;
    }

    private static JsonObject goods(State st, String goodsId) throws ApiException {
        JsonObject g = st.find("goods", "goodsId", goodsId);
        if (g == null) throw new ApiException("商品不存在或已下架");
        return g;
    }

    private static JsonObject sku(JsonObject g, String specId) {
        return specId == null || !g.has("skuDesc") ? null : State.find(g.getAsJsonArray("skuDesc"), "specId", specId);
    }

    private static BigDecimal price(JsonObject g, JsonObject sku) {
        return State.num((sku != null ? sku : g).get("price"));
    }

    private static BigDecimal coupon(JsonObject g, JsonObject sku) {
        return State.num((sku != null ? sku : g).get("couponPrice"));
    }

    private static String attrText(JsonObject g, JsonObject sku) {
        StringBuilder sb = new StringBuilder();
        if (sku == null || !g.has("attributes")) return "";
        for (String id : sku.get("attrId").getAsString().split("_"))
            for (JsonElement a : g.getAsJsonArray("attributes")) {
                JsonObject t = State.find(a.getAsJsonObject().getAsJsonArray("tag"), "attrId", id);
                if (t != null) sb.append(sb.length() > 0 ? " " : "").append(t.get("attrName").getAsString());
            }
        return sb.toString();
    }

    private static String fullAddress(JsonObject a) {
        return a.get("province").getAsString() + " " + a.get("city").getAsString() + " " + a.get("area").getAsString() + " " + a.get("detailAddress").getAsString();
    }

    private static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }

    private static JsonObject pair(String name, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("desc", desc);
        return p;
    }
}
