// Stand-in of the app's backend: member area (API.md 2.7): grade and VIP applications with their review state, invited members, activation, member registration.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MemberApi {
    static final String INITIAL_PASSWORD = "123456";

    static void register(Routes r) {
        r.on(Paths.USER_GRADE_UPDATE, c -> apply(c, "userGrade", "gradeId"));
        r.on(Paths.VIP_UPDATE, c -> apply(c, "vipGrade", "vipId"));
        r.on(Paths.USER_GRADE_REVIEW_LIST, MemberApi::reviews);
        r.on(Paths.USER_REGISTER_LIST, MemberApi::members);
        r.on(Paths.MEMBER_ACTIVATE, MemberApi::activate);
        r.on(Paths.REGISTER_MEMBER, MemberApi::registerMember);
    }

    /** The title of a grade (userGrade/gradeId) or VIP card (vipGrade/vipId) of the app config; null when there is none. */
    static String title(Call c, String grades, String idField, int id) {
        JsonObject g = State.find(c.st.obj("appConfig").getAsJsonArray(grades), idField, id);
        return g == null ? null : g.get("title").getAsString();
    }

    /** Records an application for a higher grade or VIP card, pending review by the inviter. A VIP card keeps its price: nothing is paid here. */
    static Object apply(Call c, String grades, String idField) throws ApiException {
        User u = c.user();
        int id = c.integer(idField, 0), current = u.getInt(idField);
        String title = title(c, grades, idField, id);
        if (title == null) throw new ApiException("所选等级不存在");
        if (id <= current) throw new ApiException("只能申请高于当前的等级");
        for (JsonElement e : c.st.arr("gradeApplications")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == u.userId && a.has(idField) && a.get("status").getAsInt() == 2)
                throw new ApiException("您已有待审核的申请");
        }
        String before = title(c, grades, idField, current);
        User inviter = c.st.byPhone(u.get("inviterPhone"));
        JsonObject a = new JsonObject();
        a.addProperty("applyId", c.st.nextId("apply"));
        a.addProperty("userId", u.userId);
        a.addProperty("reviewerId", inviter == null ? 0 : inviter.userId);
        a.addProperty(idField, id);
        a.addProperty("beforeGrade", before == null ? "普通会员" : before);
        a.addProperty("currGrade", title);
        a.addProperty("applyDate", c.st.now());
        a.addProperty("dealDate", "");
        a.addProperty("status", 2);
        c.st.arr("gradeApplications").add(a);
        if ("vipId".equals(idField)) {
            String price = State.find(c.st.obj("appConfig").getAsJsonArray(grades), idField, id).get("vipPrice").getAsString();
            return Reply.ok("已申请升级为" + title + "（" + price + "元），请等待审核", null);
        }
        return Reply.ok("已申请升级为" + title + "，请等待审核", null);
    }

    /** Applications the user made or reviews; scene 1 all, 2 pending, 3 passed, 4 refused (the status codes). */
    static Object reviews(Call c) throws ApiException {
        User u = c.user();
        int scene = c.integer("scene", 1);
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : c.st.arr("gradeApplications")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() != u.userId && a.get("reviewerId").getAsInt() != u.userId) continue;
            if (scene != 1 && a.get("status").getAsInt() != scene) continue;
            User who = c.st.users.get(a.get("userId").getAsInt());
            JsonObject o = a.deepCopy();
            o.addProperty("phone", who == null ? "" : who.phone);
            o.addProperty("imgUrl", who == null ? "" : who.get("userHeadImg"));
            list.add(0, o);
        }
        return c.paged(list, 20);
    }

    /** The users this user invited; scene 2 only those not yet activated. */
    static Object members(Call c) throws ApiException {
        User u = c.user();
        int scene = c.integer("scene", 1);
        List<JsonElement> list = new ArrayList<>();
        for (User m : c.st.users.values()) {
            if (!u.phone.equals(m.get("inviterPhone"))) continue;
            if (scene == 2 && m.getInt("isActivate") == 1) continue;
            String vip = title(c, "vipGrade", "vipId", m.getInt("vipId"));
            JsonObject o = new JsonObject();
            o.addProperty("userId", String.valueOf(m.userId));
            o.addProperty("vipId", m.getInt("vipId"));
            o.addProperty("name", m.get("realName").isEmpty() ? m.get("nickName") : m.get("realName"));
            o.addProperty("phone", m.phone);
            o.addProperty("imgUrl", m.get("userHeadImg"));
            o.addProperty("time", m.get("registerDate"));
            o.addProperty("vipGrade", vip == null ? "普通会员" : vip);
            o.addProperty("superUser", u.get("nickName"));
            list.add(o);
        }
        return c.paged(list, 20);
    }

    static Object activate(Call c) throws ApiException {
        User u = c.user();
        User m = c.st.users.get(c.integer("userId", 0));
        if (m == null || !u.phone.equals(m.get("inviterPhone"))) throw new ApiException("该用户不是您邀请的会员");
        if (m.getInt("isActivate") == 1) throw new ApiException("该会员已激活");
        m.profile.addProperty("isActivate", 1);
        return Reply.ok("会员" + m.phone + "已激活", null);
    }

    /** Registers a new user invited by invitePhone (or by this user), with a VIP card to be activated or active at once. */
    static Object registerMember(Call c) throws ApiException {
        User u = c.user();
        String phone = AccountApi.phone(c, "phone"), name = c.need("name"), inv = c.str("invitePhone");
        int vip = c.integer("vipGrade", 0);
        if (c.st.byPhone(phone) != null) throw new ApiException("该手机号已注册");
        if (title(c, "vipGrade", "vipId", vip) == null) throw new ApiException("所选会员等级不存在");
        User inviter = inv == null ? u : c.st.byPhone(inv);
        if (inviter == null) throw new ApiException("邀请人不存在");
        User m = c.st.addUser(phone, INITIAL_PASSWORD, inviter);
        m.profile.addProperty("realName", name);
        m.profile.addProperty("nickName", name);
        m.profile.addProperty("vipId", vip);
        m.profile.addProperty("vipGrade", String.valueOf(vip));
        m.profile.addProperty("isActivate", "1".equals(c.str("isActivate")) ? 1 : 0);
        return Reply.ok("注册成功，初始登录密码为" + INITIAL_PASSWORD, null);
    }
}
