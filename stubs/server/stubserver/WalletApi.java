// Stand-in of the app's backend: wallet area (API.md 2.1, 2.7): voucher bills, converting vouchers, transferring vouchers to another user.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class WalletApi {
    static void register(Routes r) {
        r.on(Paths.API_USER_BILL_LIST, WalletApi::bills);
        r.on(Paths.API_USER_TICKET_TRANSFORM, WalletApi::transform);
        r.on(Paths.API_USER_TICKET_TRANSFER, WalletApi::transfer);
    }

    /** billType of the bills screen (1 消费券, 3 礼品券) -> credit id. */
    static int billCredit(int billType) throws ApiException {
        if (billType == 1) return 1;
        if (billType == 3) return 5;
        throw new ApiException(ApiException.BAD_PARAM, "未知的账单类型：" + billType);
    }

    /** The user's movements of one voucher kind, newest first, so the bills of a month come together, the latest month on top. */
    static Object bills(Call c) throws ApiException {
        User u = c.user();
        int credit = billCredit(c.integer("billType", 1));
        List<JsonElement> list = new ArrayList<>();
        for (int i = u.bills.size() - 1; i >= 0; i--)
            if (u.bills.get(i).getAsJsonObject().get("creditId").getAsInt() == credit) list.add(u.bills.get(i));
        list.sort(Collections.reverseOrder(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("time").getAsString())));
        return c.paged(list, 20);
    }

    static BigDecimal amount(Call c) throws ApiException {
        try {
            BigDecimal n = new BigDecimal(c.need("num").trim());
            if (n.signum() <= 0) throw new ApiException("请输入正确的数量");
            return n.setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "参数格式错误：num");
        }
    }

    static void checkPayPwd(User u, String pwd) throws ApiException {
        if (u.payPassword == null || u.payPassword.isEmpty()) throw new ApiException("请先设置支付密码");
        if (!u.payPassword.equals(pwd)) throw new ApiException("支付密码错误");
    }

    static JsonObject preview(Call c, User u, BigDecimal num, String ratio, BigDecimal charge, BigDecimal res) {
        JsonObject d = new JsonObject();
        d.addProperty("num", State.fmt(num));
        d.addProperty("ratio", ratio);
        d.addProperty("serviceCharge", State.fmt(charge));
        d.addProperty("resNum", State.fmt(res));
        for (int id = 1; id <= 5; id++) d.addProperty(State.creditField(id), State.fmt(c.st.balance(u, id)));
        return d;
    }

    /** Converts num of one kind into another at the seed's rule: the charge (rate) comes off first, the rest is paid at ratio. */
    static Object transform(Call c) throws ApiException {
        User u = c.user();
        int from = c.integer("passiveId", 0), to = c.integer("targetId", 0);
        JsonObject rule = null;
        for (JsonElement e : c.st.obj("creditRules").getAsJsonArray("transform")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("passiveId").getAsInt() == from && o.get("targetId").getAsInt() == to) rule = o;
        }
        if (rule == null) throw new ApiException("不支持该券种转换");
        BigDecimal num = amount(c), ratio = State.num(rule.get("ratio"));
        BigDecimal charge = num.multiply(State.num(rule.get("rate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal res = num.subtract(charge).multiply(ratio).setScale(2, RoundingMode.DOWN);
        if (c.st.balance(u, from).compareTo(num) < 0) throw new ApiException(State.creditName(from) + "余额不足");
        if (c.integer("scene", 1) == 2) {
            checkPayPwd(u, c.str("payPassWord"));
            c.st.addCredit(u, from, num.negate(), "转换为" + State.creditName(to));
            c.st.addCredit(u, to, res, State.creditName(from) + "转换");
        }
        return preview(c, u, num, "1:" + ratio.stripTrailingZeros().toPlainString(), charge, res);
    }

    /** Sends num of one kind to the user with the given phone; the transfer charge (seed transferRate) comes off what arrives. */
    static Object transfer(Call c) throws ApiException {
        User u = c.user();
        int kind = c.integer("targetId", 0);
        if (kind != 1 && kind != 2 && kind != 4 && kind != 5) throw new ApiException("该券不支持转账");
        User to = c.st.byPhone(c.need("phone"));
        if (to == null || (c.str("userId") != null && !String.valueOf(to.userId).equals(c.str("userId")))) throw new ApiException("收款用户不存在");
        if (to == u) throw new ApiException("不能转账给自己");
        BigDecimal num = amount(c);
        BigDecimal charge = num.multiply(State.num(c.st.obj("creditRules").get("transferRate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal res = num.subtract(charge);
        if (c.st.balance(u, kind).compareTo(num) < 0) throw new ApiException(State.creditName(kind) + "余额不足");
        if (c.integer("scene", 1) == 2) {
            checkPayPwd(u, c.str("payPassWord"));
            c.st.addCredit(u, kind, num.negate(), "转账给" + to.phone);
            counterpart(u, to);
            c.st.addCredit(to, kind, res, "收到" + u.phone + "的转账");
            counterpart(to, u);
        }
        return preview(c, u, num, "1:1", charge, res);
    }

    /** The last bill of u names the other party's account. */
    static void counterpart(User u, User other) {
        JsonArray b = u.bills;
        b.get(b.size() - 1).getAsJsonObject().addProperty("account", other.phone);
    }
}
