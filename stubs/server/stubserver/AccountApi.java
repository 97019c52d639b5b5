// Stand-in of the app's backend: account area (API.md 2.1): login, register, image/SMS codes, passwords, phone, profile and real name, sign-in.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Handlers of the account routes. Each reads request fields through Call and checks them in a
 * fixed order, throwing ApiException with a user-facing message at the first failure, so the User
 * is changed only after every check has passed.
 */
final class AccountApi {
    /**
     * The imgCodeKeySign value that smsCode expects: characters 10 to 19 of StubServer.md5 of a
     * fixed salt, computed once at class load. Any other value is refused with BAD_SIGN before the
     * image code is looked at.
     */
    static final String IMG_CODE_KEY_SIGN = StubServer.md5("IMG_CODE_SALT_PLACEHOLDER").substring(10, 20);

    static void register(Routes r) {
        r.on(Paths.API_USER_LOGIN, AccountApi::login);
        r.on(Paths.API_USER_REGISTER, AccountApi::registerUser);
        r.on(Paths.API_IMG_CODE, c -> c.st.issueImgCode());
        r.on(Paths.API_SEND_SMS_CODE, AccountApi::smsCode);
        r.on(Paths.API_RESET_PWD, AccountApi::resetPwd);
        r.on(Paths.API_UPDATE_PAY_PWD, AccountApi::updatePayPwd);
        r.on(Paths.API_UPDATE_USER_PHONE, AccountApi::updatePhone);
        r.on(Paths.API_UPDATE_USER_INFO, AccountApi::updateInfo);
        r.on(Paths.API_USER_INFO, AccountApi::userInfo);
        r.on(Paths.USER_SIGNIN, AccountApi::signIn);
    }

    /**
     * Requires the field and accepts only 11 digits starting with 1, so "12345678901" passes and
     * "22345678901" or "1234567890" fail.
     */
    static String phone(Call c, String name) throws ApiException {
        String p = c.need(name);
        if (!p.matches("1\\d{10}")) throw new ApiException("手机号格式不正确");
        return p;
    }

    /**
     * The phone arrives in userName and is not format-checked here. An unknown phone and a wrong
     * password give different messages. The push id is replaced only when one is sent, and every
     * successful login issues a new token for the returned entity.
     */
    static Object login(Call c) throws ApiException {
        User u = c.st.byPhone(c.need("userName"));
        if (u == null) throw new ApiException("该手机号未注册");
        if (!u.password.equals(c.need("passWord"))) throw new ApiException("密码错误");
        if (c.str("jpushRegistrationId") != null) u.jpushId = c.str("jpushRegistrationId");
        return Reply.ok("登录成功", c.st.entity(u, c.st.issueToken(u)));
    }

    static Object registerUser(Call c) throws ApiException {
        String phone = phone(c, "phone"), pwd = c.need("passWord"), inv = c.str("inviterPhone");
        if (c.st.byPhone(phone) != null) throw new ApiException("该手机号已注册");
        if (pwd.length() < 6) throw new ApiException("密码至少6位");
        // An absent inviterPhone or "0" means no inviter; any other value must be the phone of an
        // existing user.
        User inviter = inv == null || "0".equals(inv) ? null : c.st.byPhone(inv);
        if (inv != null && !"0".equals(inv) && inviter == null) throw new ApiException("推荐人不存在");
        // The image code and the SMS code are checked only after the field checks, and the user is
        // added only when both pass.
        c.st.checkImgCode(c.str("sessionId"), c.str("verifyImgCode"));
        c.st.checkSms(phone, c.str("verifySmsCode"));
        User u = c.st.addUser(phone, pwd, inviter);
        return Reply.ok("注册成功", c.st.entity(u, c.st.issueToken(u)));
    }

    /**
     * Scene defaults to 1. Scenes 1 and 6 need an unregistered phone and scene 2 needs a
     * registered one; any other scene sends either way. The signature is checked before the image
     * code.
     */
    static Object smsCode(Call c) throws ApiException {
        String phone = phone(c, "userName");
        int scene = c.integer("scene", 1);
        if (!IMG_CODE_KEY_SIGN.equals(c.str("imgCodeKeySign"))) throw new ApiException(ApiException.BAD_SIGN, "验证码签名错误（imgCodeKeySign）");
        c.st.checkImgCode(c.str("sessionId"), c.str("imgCode"));
        User u = c.st.byPhone(phone);
        if ((scene == 1 || scene == 6) && u != null) throw new ApiException("该手机号已注册");
        if (scene == 2 && u == null) throw new ApiException("该手机号未注册");
        c.st.sendSms(phone);
        return Reply.ok("验证码已发送", null);
    }

    /**
     * The user and the password length are checked before the image code, and the SMS code is
     * matched against the user's stored phone.
     */
    static Object resetPwd(Call c) throws ApiException {
        User u = c.st.byPhone(c.need("userName"));
        String pwd = c.need("newPassWord");
        if (u == null) throw new ApiException("该手机号未注册");
        if (pwd.length() < 6) throw new ApiException("密码至少6位");
        c.st.checkImgCode(c.str("sessionId"), c.str("imgCode"));
        c.st.checkSms(u.phone, c.str("smsCode"));
        u.password = pwd;
        return Reply.ok("密码修改成功", null);
    }

    /**
     * Needs a logged-in user who repeats their own phone. The pay password must be exactly six
     * digits, so "123456" passes and "12345" or "12345a" fail.
     */
    static Object updatePayPwd(Call c) throws ApiException {
        User u = c.user();
        String pwd = c.need("payPassWord");
        if (!u.phone.equals(c.need("phone"))) throw new ApiException("手机号与当前账号不符");
        if (!pwd.matches("\\d{6}")) throw new ApiException("支付密码须为6位数字");
        c.st.checkImgCode(c.str("sessionId"), c.str("imgCode"));
        c.st.checkSms(u.phone, c.str("smsCode"));
        u.payPassword = pwd;
        return Reply.ok("支付密码设置成功", null);
    }

    /**
     * Any registered phone is refused, the user's current one included, so resending the same
     * number fails. The SMS code is checked against the new phone, after the login password.
     */
    static Object updatePhone(Call c) throws ApiException {
        User u = c.user();
        String phone = phone(c, "phone");
        if (c.st.byPhone(phone) != null) throw new ApiException("该手机号已被使用");
        if (!u.password.equals(c.need("passWord"))) throw new ApiException("登录密码错误");
        c.st.checkImgCode(c.str("sessionId"), c.str("imgCode"));
        c.st.checkSms(phone, c.str("smsCode"));
        u.phone = phone;
        return Reply.ok("手机号修改成功", null);
    }

    /**
     * Scene 1, which is also the default, edits the profile. Every other scene is real-name
     * authentication: it needs a name and an ID number of 18 characters (17 digits, then a digit
     * or X/x) or of 15 digits, and it sets isAuthentication to 1.
     */
    static Object updateInfo(Call c) throws ApiException {
        User u = c.user();
        if (c.integer("scene", 1) == 1) return updateProfile(c, u);
        String name = c.need("realName"), id = c.need("idCardNo");
        if (!id.matches("\\d{17}[\\dXx]|\\d{15}")) throw new ApiException("身份证号格式不正确");
        u.profile.addProperty("realName", name);
        u.profile.addProperty("idCardNo", id);
        u.profile.addProperty("isAuthentication", 1);
        if (c.str("nickName") != null) u.profile.addProperty("nickName", c.str("nickName"));
        return Reply.ok("实名认证成功", c.st.entity(u, c.token()));
    }

    /**
     * Nickname is required. sexTpye keeps the stored value when absent and must be 0, 1 or 2. An
     * absent email is saved as "". A head image must be a key in State.files and is saved as its
     * URL. realName changes only while isAuthentication is not 1.
     */
    static Object updateProfile(Call c, User u) throws ApiException {
        String nick = c.need("nickName"), email = c.str("email"), head = c.str("userHeadImg");
        int sex = c.integer("sexTpye", u.getInt("sexTpye"));
        if (sex < 0 || sex > 2) throw new ApiException(ApiException.BAD_PARAM, "性别参数错误");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiException("邮箱格式不正确");
        if (head != null && !c.st.files.containsKey(head)) throw new ApiException("头像不存在，请重新上传");
        u.profile.addProperty("nickName", nick);
        u.profile.addProperty("sexTpye", sex);
        u.profile.addProperty("email", email == null ? "" : email);
        if (head != null) u.profile.addProperty("userHeadImg", c.st.url(head));
        if (c.str("birthday") != null) u.profile.addProperty("birthday", c.str("birthday"));
        if (c.str("weChat") != null) u.profile.addProperty("weChat", c.str("weChat"));
        if (u.getInt("isAuthentication") != 1 && c.str("realName") != null) u.profile.addProperty("realName", c.str("realName"));
        return Reply.ok("保存成功", c.st.entity(u, c.token()));
    }

    /**
     * Any scene other than 2 returns the caller's own entity. Scene 2 looks up another user by
     * phone and returns only the id, phone, names and avatar; userName falls back to the phone
     * when it is empty.
     */
    static Object userInfo(Call c) throws ApiException {
        User u = c.user();
        if (c.integer("scene", 1) != 2) return c.st.entity(u, c.token());
        User o = c.st.byPhone(c.need("phone"));
        if (o == null) throw new ApiException("用户不存在");
        JsonObject e = new JsonObject();
        e.addProperty("userId", o.userId);
        e.addProperty("phone", o.phone);
        e.addProperty("userName", o.get("userName").isEmpty() ? o.phone : o.get("userName"));
        e.addProperty("nickName", o.get("nickName"));
        e.addProperty("userHeadImg", o.get("userHeadImg"));
        return e;
    }

    /**
     * Allows one sign-in per State.today(). The reward's credit id and amount come from the seed
     * signInReward, and the message reads "签到成功，" followed by the credit name, "+" and the amount.
     */
    static Object signIn(Call c) throws ApiException {
        User u = c.user();
        String today = c.st.today();
        if (today.equals(u.signedOn)) throw new ApiException("今天已经签到过了");
        JsonObject rw = c.st.obj("signInReward");
        int credit = rw.get("creditId").getAsInt();
        BigDecimal amount = State.num(rw.get("amount"));
        c.st.addCredit(u, credit, amount, "签到奖励");
        u.signedOn = today;
        return Reply.ok("签到成功，" + State.creditName(credit) + "+" + State.fmt(amount), null);
    }
}
