package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.ui.popupwindow.SHLoading;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.Paths;
import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** J22-J26: register, reset/change passwords, pay password and phone, real name, account settings, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void aNewPhoneRegistersAfterAWrongSmsCodeIsRefusedAndIsLoggedIn() {
        String phone = "13900000022";
        RegisterActivity a = open(RegisterActivity.class, null);
        type(a, R.id.ed_register_enter_account, phone);
        type(a, R.id.ed_register_graph_code, lastImgCode());
        tap(a, R.id.tv_register_sms_code);
        String sms = st().smsCodes.get(phone);
        type(a, R.id.ed_register_enter_password, "abc123");
        type(a, R.id.ed_register_confirm_password, "abc123");
        type(a, R.id.ed_register_recommend_account, "13800000001");
        type(a, R.id.ed_register_sms_code, wrong(sms));
        tap(a, R.id.tv_register_activity_register);
        assertEquals("短信验证码错误", toast());
        assertNull(st().byPhone(phone));

        type(a, R.id.ed_register_sms_code, sms);
        tap(a, R.id.tv_register_activity_register);
        User u = st().byPhone(phone);
        assertEquals("abc123", u.password);
        assertEquals("13800000001", u.get("inviterPhone"));
        assertSame(u, st().tokens.get(MemberUtils.getToken()));
        assertEquals(phone, MemberUtils.getUserInfo().getPhone());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerChecksPhonePasswordsReferrerAndCodesInOrder() {
        RegisterActivity a = open(RegisterActivity.class, null);
        tapExpecting(a, R.id.tv_register_sms_code, a.getString(R.string.hint_input_phone_number_true));
        type(a, R.id.ed_register_enter_account, "13800000001");
        tapExpecting(a, R.id.tv_register_sms_code, a.getString(R.string.hint_input_txt_code));
        type(a, R.id.ed_register_graph_code, lastImgCode());
        tapExpecting(a, R.id.tv_register_sms_code, "该手机号已注册");
        type(a, R.id.ed_register_enter_account, "13900000122");
        tapExpecting(a, R.id.tv_register_activity_register, a.getString(R.string.hint_input_login_password));
        type(a, R.id.ed_register_enter_password, "abc12");
        tapExpecting(a, R.id.tv_register_activity_register, a.getString(R.string.hint_password_leng));
        type(a, R.id.ed_register_enter_password, "abc123");
        type(a, R.id.ed_register_confirm_password, "abc124");
        tapExpecting(a, R.id.tv_register_activity_register, a.getString(R.string.hint_input_password_no_same));
        type(a, R.id.ed_register_confirm_password, "abc123");
        tapExpecting(a, R.id.tv_register_activity_register, a.getString(R.string.hint_input_reference_account_true));
        type(a, R.id.ed_register_recommend_account, "13800000001");
        tapExpecting(a, R.id.tv_register_activity_register, a.getString(R.string.hint_input_sms_code));
        type(a, R.id.ed_register_sms_code, "123456");
        tapExpecting(a, R.id.tv_register_activity_register, "请先获取短信验证码");
        assertNull(st().byPhone("13900000122"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheImageAndSmsCodes() {
        String phone = "13900000023";
        User u = st().addUser(phone, "oldpw1", null);
        FindBackPasswordActivity1 a = open(FindBackPasswordActivity1.class, null);
        type(a, R.id.et_find_back_pass_phone, "13900000923");
        type(a, R.id.et_find_back_pass_verify_code, lastImgCode());
        tapExpecting(a, R.id.tv_find_back_pass_get_code, "该手机号未注册");
        type(a, R.id.et_find_back_pass_phone, phone);
        tap(a, R.id.tv_find_back_pass_get_code);
        type(a, R.id.et_find_back_pass_new, "newpw2");
        type(a, R.id.et_find_back_pass_set_code, st().smsCodes.get(phone));
        tap(a, R.id.tv_find_back_pass_confirm);
        assertEquals("newpw2", u.password);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theLoginPasswordChangeRefusesLengthsOutsideSixToTwentyAndAWrongSmsCode() {
        String phone = "13900000123";
        User u = st().addUser(phone, "oldpw1", null);
        TestSupport.logIn(phone);
        ChangeLoginPasswordActivity a = open(ChangeLoginPasswordActivity.class, null);
        type(a, R.id.et_change_logon_pass_phone, phone);
        type(a, R.id.et_change_logon_pass_verify_code, lastImgCode());
        tap(a, R.id.tv_change_logon_pass_get_code);
        type(a, R.id.et_change_logon_pass_set_code, wrong(st().smsCodes.get(phone)));
        type(a, R.id.et_change_logon_pass_new, "abc12");
        tapExpecting(a, R.id.tv_change_logon_pass_confirm, a.getString(R.string.hint_password_leng));
        type(a, R.id.et_change_logon_pass_new, "abcdefghij0123456789x");
        tapExpecting(a, R.id.tv_change_logon_pass_confirm, a.getString(R.string.hint_password_leng));
        type(a, R.id.et_change_logon_pass_new, "abcdefghij0123456789");
        tapExpecting(a, R.id.tv_change_logon_pass_confirm, "短信验证码错误");
        assertEquals("oldpw1", u.password);
        assertFalse(a.isFinishing());
    }

    @Test
    public void thePayPasswordIsSetAndThePhoneChangesOnlyWithTheLoginPassword() {
        String phone = "13900000024", newPhone = "13900000124";
        User u = st().addUser(phone, "login1", null);
        TestSupport.logIn(phone);
        ChangePaymentPasswordActivity1 p = open(ChangePaymentPasswordActivity1.class, null);
        type(p, R.id.et_change_payment_pass_phone, phone);
        type(p, R.id.et_change_payment_pass_verify_code, lastImgCode());
        tap(p, R.id.tv_change_payment_pass_sms_code);
        type(p, R.id.et_change_payment_pass_sms_code, st().smsCodes.get(phone));
        type(p, R.id.et_change_payment_pass_new, "24681");
        tapExpecting(p, R.id.tv_change_payment_pass_confirm, p.getString(R.string.hint_input_pay_password));
        type(p, R.id.et_change_payment_pass_new, "246810");
        tap(p, R.id.tv_change_payment_pass_confirm);
        assertEquals("246810", u.payPassword);
        assertTrue(p.isFinishing());

        ChangePhoneActivity c = open(ChangePhoneActivity.class, new Intent().putExtra("user_phone", phone));
        assertEquals("139****0024", text(c, R.id.tv_phone_now));
        type(c, R.id.et_phone, newPhone);
        type(c, R.id.et_verify_code, lastImgCode());
        tap(c, R.id.tv_sms_code);
        type(c, R.id.et_sms_code, st().smsCodes.get(newPhone));
        tapExpecting(c, R.id.tv_confirm, c.getString(R.string.hint_input_login_password_now));
        type(c, R.id.et_login_pwd, "login2");
        tapExpecting(c, R.id.tv_confirm, "登录密码错误");
        assertEquals(phone, u.phone);
        type(c, R.id.et_login_pwd, "login1");
        tap(c, R.id.tv_confirm);
        assertEquals(newPhone, u.phone);
        assertTrue(c.isFinishing());
    }

    @Test
    public void realNameIsVerifiedFromTheSettingsAndThenTheButtonOpensCustomerService() {
        String phone = "13900000025";
        User u = st().addUser(phone, "login1", null);
        TestSupport.logIn(phone);
        AccountSettingActivity s = open(AccountSettingActivity.class, null);
        assertEquals("未实名", text(s, R.id.tv_isAuthentication));
        tap(s, R.id.tv_isAuthentication);
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        RealNameAuthenticationActivity r = open(RealNameAuthenticationActivity.class, started.intent);
        type(r, R.id.et_name, "张三");
        type(r, R.id.et_cardNo, "1101011990030712");
        tapExpecting(r, R.id.tv_setting_log_out, "请输入15或者18位身份证号码");
        type(r, R.id.et_cardNo, "11010119900307123X");
        tap(r, R.id.tv_setting_log_out);
        assertEquals(1, u.getInt("isAuthentication"));
        assertEquals("张三", MemberUtils.getUserInfo().getRealName());
        assertEquals(2, shadowOf(r).getResultCode());
        shadowOf(s).receiveResult(started.intent, 2, shadowOf(r).getResultIntent());
        assertEquals("已实名", text(s, R.id.tv_isAuthentication));

        AccountSettingActivity again = open(AccountSettingActivity.class, null);
        tap(again, R.id.tv_isAuthentication);
        Intent verified = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(1, verified.getIntExtra("scene_type", 0));
        RealNameAuthenticationActivity chat = open(RealNameAuthenticationActivity.class, verified);
        assertEquals("11010119900307123X", text(chat, R.id.et_cardNo));
        tap(chat, R.id.tv_setting_log_out);
        assertEquals(MQConversationActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsEditThePersonalInfoOpenTheirScreensClearTheImageCacheAndLogOut() throws IOException {
        String phone = "13900000026";
        User u = st().addUser(phone, "login1", null);
        TestSupport.logIn(phone);
        AccountSettingActivity s = open(AccountSettingActivity.class, null);
        assertEquals("139****0026", text(s, R.id.tv_phone));
        tap(s, R.id.ll_setting_personal_infor);
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        PersonalInforActivity p = open(PersonalInforActivity.class, started.intent);
        assertEquals(phone, text(p, R.id.et_personal_infor_phone));
        tap(p, R.id.iv_perdonal_infor_head);
        File head = File.createTempFile("head", ".png");
        Files.write(head.toPath(), new byte[]{1, 2, 3});
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(head)));
        settle();
        type(p, R.id.et_personal_infor_name, " ");
        tapExpecting(p, R.id.tv_personal_infor_finish, "请输入昵称");
        type(p, R.id.et_personal_infor_name, "小明");
        type(p, R.id.et_personal_infor_email, "xm@example.com");
        tap(p, R.id.tv_personal_infor_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("男", text(p, R.id.tv_personal_infor_sex));
        tap(p, R.id.tv_personal_infor_finish);
        assertEquals("小明", u.get("nickName"));
        assertEquals(2, u.getInt("sexTpye"));
        assertEquals("xm@example.com", u.get("email"));
        assertTrue(u.get("userHeadImg").startsWith(st().base + "uploads/"));
        assertEquals(1, shadowOf(p).getResultCode());
        shadowOf(s).receiveResult(started.intent, 1, null);
        assertEquals("小明", text(s, R.id.tv_setting_personal_name));

        int[] links = {R.id.tv_setting_login_pass, R.id.tv_setting_pay_pass, R.id.ll_setting_phone, R.id.tv_setting_address, R.id.tv_setting_about, R.id.tv_setting_qk};
        Class<?>[] targets = {ChangeLoginPasswordActivity.class, ChangePaymentPasswordActivity1.class, ChangePhoneActivity.class,
                AddressPuActivity.class, AboutActivity.class, WebViewActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(s, links[i]);
            assertEquals(targets[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }

        tap(s, R.id.ll_setting_cache);
        confirm();
        assertEquals("缓存清除成功", toast());
        assertEquals("", text(s, R.id.tv_cache));

        tap(s, R.id.tv_setting_log_out);
        int mark = st().log.size();
        confirm();
        assertFalse(MemberUtils.isLogin());
        TestSupport.waitUntil(() -> st().log.subList(mark, st().log.size()).stream()
                .anyMatch(l -> l.startsWith("POST /" + Paths.API_JPUSH_REGIST) && l.matches(".*[{ ]loginToken=0[,}].*")));
        Intent main = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("tab_index", -1));
        assertTrue(s.isFinishing());
    }

    private static State st() {
        return StubServer.state();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    /** Waits until the screen's loading dialog has closed, i.e. the stand-in's answer has been handled. */
    private static void settle() {
        TestSupport.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof SHLoading) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        settle();
    }

    private static void tapExpecting(Activity a, int id, String toast) {
        ShadowToast.reset();
        tap(a, id);
        assertEquals(toast, toast());
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest image code the stand-in issued (the one the open screen shows). */
    private static String lastImgCode() {
        List<String> log = st().log;
        for (int i = log.size() - 1; i >= 0; i--)
            if (log.get(i).startsWith("image code ")) return log.get(i).substring(log.get(i).indexOf("= ") + 2);
        throw new AssertionError("no image code issued");
    }

    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }
}
