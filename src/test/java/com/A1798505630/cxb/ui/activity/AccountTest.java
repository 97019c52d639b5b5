/*
 * Drives the registration, password, pay-password, phone-change, real-name, settings and address
 * screens under Robolectric, with StubServer's shared State acting as the backend. Each test opens
 * a screen, types into its fields and taps its buttons, then checks the latest toast or the user
 * record in State. Taps reset the tap guard and wait through settle() until any loading dialog has
 * closed. Image codes are read back from the server log and SMS codes from State.smsCodes, so a
 * screen must have issued those codes before the test can type them. Address tests also depend on
 * the region version numbers kept in SPUtils.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.UpdateHelp;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.popupwindow.SHLoading;
import com.blankj.utilcode.util.SPUtils;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Paths;
import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** Register, passwords, pay password and phone, real name, account settings, addresses, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Static state that outlives a test: DBHelper keeps the first test's application (whose files the region cache would use). */
    @Before
    public void freshDbHelper() throws ReflectiveOperationException {
        // DBHelper keeps its instance in a static field, so it is set back to null here. The null
        // receiver is allowed because the field is static, and the next getInstance builds against
        // this test's application.
        Field helper = DBHelper.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /**
     * 13900000022 is not created by the test, so the first attempt, made with a wrong SMS code,
     * must not create the user; the second attempt, with the right code, must.
     */
    @Test
    public void aNewPhoneRegistersAfterAWrongSmsCodeIsRefusedAndIsLoggedIn() {
        String phone = "13900000022";
        RegisterActivity a = open(RegisterActivity.class, null);
        type(a, R.id.ed_register_enter_account, phone);
        // The image code must already be filled in before the SMS code is requested; lastImgCode
        // returns the one issued when this screen opened.
        type(a, R.id.ed_register_graph_code, lastImgCode());
        tap(a, R.id.tv_register_sms_code);
        // This is read only after the tap, because the server records the SMS code under the phone
        // number when it answers that request.
        String sms = st().smsCodes.get(phone);
        type(a, R.id.ed_register_enter_password, "abc123");
        type(a, R.id.ed_register_confirm_password, "abc123");
        type(a, R.id.ed_register_recommend_account, "13800000001");
        type(a, R.id.ed_register_sms_code, wrong(sms));
        tapExpecting(a, R.id.tv_register_activity_register, "短信验证码错误");
        // A refused registration leaves no user behind for that phone.
        assertNull(st().byPhone(phone));

        type(a, R.id.ed_register_sms_code, sms);
        tap(a, R.id.tv_register_activity_register);
        User u = st().byPhone(phone);
        assertEquals("abc123", u.password);
        assertEquals("13800000001", u.get("inviterPhone"));
        // assertSame checks that the token MemberUtils stored maps to this exact User object,
        // which means the app logged in as the new account.
        assertSame(u, st().tokens.get(MemberUtils.getToken()));
        assertTrue(a.isFinishing());
    }

    /**
     * Each tapExpecting asserts only the first rule that fails, so the sequence shows the order of
     * the checks. With both the referrer and the SMS code empty, the SMS error comes first. A
     * referrer of "12345" is reported even while the SMS code is still empty, so a non-empty
     * referrer is checked before the SMS code, and an empty referrer passes.
     */
    @Test
    public void registerChecksPhonePasswordsReferrerAndCodesInOrder() {
        RegisterActivity a = open(RegisterActivity.class, null);
        tapExpecting(a, R.id.tv_register_sms_code, R.string.hint_input_phone_number_true);
        type(a, R.id.ed_register_enter_account, "13800000001");
        tapExpecting(a, R.id.tv_register_sms_code, R.string.hint_input_txt_code);
        type(a, R.id.ed_register_graph_code, lastImgCode());
        // 13800000001 is seeded in the server state, so the server refuses an SMS code for it with
        // this toast.
        tapExpecting(a, R.id.tv_register_sms_code, "该手机号已注册");
        type(a, R.id.ed_register_enter_account, "13900000122");
        tapExpecting(a, R.id.tv_register_activity_register, R.string.hint_input_login_password);
        // "abc12" has five characters and fails the length rule, while "abc123" has six and
        // passes.
        type(a, R.id.ed_register_enter_password, "abc12");
        tapExpecting(a, R.id.tv_register_activity_register, R.string.hint_password_leng);
        type(a, R.id.ed_register_enter_password, "abc123");
        type(a, R.id.ed_register_confirm_password, "abc124");
        tapExpecting(a, R.id.tv_register_activity_register, R.string.hint_input_password_no_same);
        type(a, R.id.ed_register_confirm_password, "abc123");
        tapExpecting(a, R.id.tv_register_activity_register, R.string.hint_input_sms_code);
        type(a, R.id.ed_register_recommend_account, "12345");
        tapExpecting(a, R.id.tv_register_activity_register, R.string.hint_input_reference_account_true);
        type(a, R.id.ed_register_recommend_account, "13800000001");
        tapExpecting(a, R.id.tv_register_activity_register, R.string.hint_input_sms_code);
        // No SMS code was ever requested for 13900000122, so any code typed here is refused with
        // the server's toast and no user is created.
        type(a, R.id.ed_register_sms_code, "123456");
        tapExpecting(a, R.id.tv_register_activity_register, "请先获取短信验证码");
        assertNull(st().byPhone("13900000122"));
    }

    @Test
    public void aForgottenPasswordIsResetAndALoggedInUserChangesItWithinTwentyCharacters() {
        // A third addUser argument of null is passed; the user starts with login password
        // "oldpw1".
        User u = st().addUser("13900000023", "oldpw1", null);
        FindBackPasswordActivity1 a = open(FindBackPasswordActivity1.class, null);
        // An unregistered number is refused before any SMS code is sent for it.
        type(a, R.id.et_find_back_pass_phone, "13900000923");
        type(a, R.id.et_find_back_pass_verify_code, lastImgCode());
        tapExpecting(a, R.id.tv_find_back_pass_get_code, "该手机号未注册");
        type(a, R.id.et_find_back_pass_phone, u.phone);
        tap(a, R.id.tv_find_back_pass_get_code);
        type(a, R.id.et_find_back_pass_new, "newpw2");
        type(a, R.id.et_find_back_pass_set_code, st().smsCodes.get(u.phone));
        tap(a, R.id.tv_find_back_pass_confirm);
        assertEquals("newpw2", u.password);
        assertTrue(a.isFinishing());

        // Changing the password is a logged-in screen, so the user is logged in first, with the
        // password from the reset.
        TestSupport.logIn(u.phone);
        ChangeLoginPasswordActivity c = open(ChangeLoginPasswordActivity.class, null);
        type(c, R.id.et_change_logon_pass_phone, u.phone);
        type(c, R.id.et_change_logon_pass_verify_code, lastImgCode());
        tap(c, R.id.tv_change_logon_pass_get_code);
        type(c, R.id.et_change_logon_pass_set_code, st().smsCodes.get(u.phone));
        // 21 characters fail with the same length hint that "abc12" got, and exactly 20 characters
        // are accepted.
        type(c, R.id.et_change_logon_pass_new, "abcdefghij0123456789x");
        tapExpecting(c, R.id.tv_change_logon_pass_confirm, R.string.hint_password_leng);
        type(c, R.id.et_change_logon_pass_new, "abcdefghij0123456789");
        tap(c, R.id.tv_change_logon_pass_confirm);
        assertEquals("abcdefghij0123456789", u.password);
        assertTrue(c.isFinishing());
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
        // A five-digit pay password gets the pay-password hint; six digits are accepted and stored
        // as payPassword.
        type(p, R.id.et_change_payment_pass_new, "24681");
        tapExpecting(p, R.id.tv_change_payment_pass_confirm, R.string.hint_input_pay_password);
        type(p, R.id.et_change_payment_pass_new, "246810");
        tap(p, R.id.tv_change_payment_pass_confirm);
        assertEquals("246810", u.payPassword);
        assertTrue(p.isFinishing());

        // The current phone comes in the "user_phone" extra and is shown masked: the first three
        // and last four digits stay, and four asterisks sit between them.
        ChangePhoneActivity c = open(ChangePhoneActivity.class, new Intent().putExtra("user_phone", phone));
        assertEquals("139****0024", text(c, R.id.tv_phone_now));
        type(c, R.id.et_phone, newPhone);
        type(c, R.id.et_verify_code, lastImgCode());
        tap(c, R.id.tv_sms_code);
        // The SMS code is the one sent to the new number, not to the current one.
        type(c, R.id.et_sms_code, st().smsCodes.get(newPhone));
        // An empty login password gets the hint. A wrong one is refused by the server and leaves
        // u.phone unchanged. Only "login1" moves the account to newPhone.
        tapExpecting(c, R.id.tv_confirm, R.string.hint_input_login_password_now);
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
        User u = st().addUser("13900000025", "login1", null);
        TestSupport.logIn(u.phone);
        AccountSettingActivity s = open(AccountSettingActivity.class, null);
        assertEquals("未实名", text(s, R.id.tv_isAuthentication));
        tap(s, R.id.tv_isAuthentication);
        // The settings screen starts real-name verification for a result with request code 2.
        IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        RealNameAuthenticationActivity r = open(RealNameAuthenticationActivity.class, started.intent);
        type(r, R.id.et_name, "张三");
        // Sixteen digits are refused. An 18-character number ending in X passes, and the name is
        // copied into the saved user info.
        type(r, R.id.et_cardNo, "1101011990030712");
        tapExpecting(r, R.id.tv_setting_log_out, "请输入15或者18位身份证号码");
        type(r, R.id.et_cardNo, "11010119900307123X");
        tap(r, R.id.tv_setting_log_out);
        assertEquals(1, u.getInt("isAuthentication"));
        assertEquals("张三", MemberUtils.getUserInfo().getRealName());
        // The verification screen's result is handed back to the settings screen, which then
        // relabels the row.
        shadowOf(s).receiveResult(started.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals("已实名", text(s, R.id.tv_isAuthentication));

        // On a fresh settings screen for the verified user, the same row starts the screen with
        // scene_type 1. The saved card number is shown, and the button then opens
        // MQConversationActivity instead of submitting again.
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
        User u = st().addUser("13900000026", "login1", null);
        TestSupport.logIn(u.phone);
        AccountSettingActivity s = open(AccountSettingActivity.class, null);
        assertEquals("139****0026", text(s, R.id.tv_phone));
        tap(s, R.id.ll_setting_personal_infor);
        IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        PersonalInforActivity p = open(PersonalInforActivity.class, started.intent);
        assertEquals(u.phone, text(p, R.id.et_personal_infor_phone));
        // The head tap starts a picker for a result. The reply carries the URI of a three-byte
        // temp PNG, and settle() waits while the upload runs, whose stored URL is checked further
        // down.
        tap(p, R.id.iv_perdonal_infor_head);
        File head = File.createTempFile("head", ".png");
        Files.write(head.toPath(), new byte[]{1, 2, 3});
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(head)));
        settle();
        // A nickname of a single space counts as empty.
        type(p, R.id.et_personal_infor_name, " ");
        tapExpecting(p, R.id.tv_personal_infor_finish, "请输入昵称");
        type(p, R.id.et_personal_infor_name, "小明");
        type(p, R.id.et_personal_infor_email, "xm@example.com");
        type(p, R.id.et_personal_infor_bosday, "1990-03-07");
        type(p, R.id.et_personal_infor_wx, "xiaoming");
        tap(p, R.id.tv_personal_infor_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        tap(p, R.id.tv_personal_infor_finish);
        assertEquals("小明", u.get("nickName"));
        assertEquals(2, u.getInt("sexTpye"));
        assertEquals("xm@example.com", u.get("email"));
        // The screen is reopened without an intent, so birthday and WeChat can only come from what
        // was saved.
        PersonalInforActivity reopened = open(PersonalInforActivity.class, null);
        assertEquals("1990-03-07", text(reopened, R.id.et_personal_infor_bosday));
        assertEquals("xiaoming", text(reopened, R.id.et_personal_infor_wx));
        assertTrue(u.get("userHeadImg").startsWith(st().base + "uploads/"));
        // Only the result code goes back, with no data; the settings screen still shows the new
        // nickname.
        shadowOf(s).receiveResult(started.intent, shadowOf(p).getResultCode(), null);
        assertEquals("小明", text(s, R.id.tv_setting_personal_name));

        // links and targets are parallel arrays: tapping links[i] must start targets[i].
        // getNextStartedActivity consumes each intent, so each iteration sees only its own start.
        int[] links = {R.id.tv_setting_login_pass, R.id.tv_setting_pay_pass, R.id.ll_setting_phone, R.id.tv_setting_address, R.id.tv_setting_about, R.id.tv_setting_qk};
        Class<?>[] targets = {ChangeLoginPasswordActivity.class, ChangePaymentPasswordActivity1.class, ChangePhoneActivity.class,
                AddressPuActivity.class, AboutActivity.class, WebViewActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(s, links[i]);
            assertEquals(targets[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
        // Clearing the cache needs the dialog's confirm button. Afterwards the size label is empty
        // and the toast reports success.
        tap(s, R.id.ll_setting_cache);
        confirm();
        assertEquals("缓存清除成功", toast());
        assertEquals("", text(s, R.id.tv_cache));

        tap(s, R.id.tv_setting_log_out);
        // The log size is taken before confirming, so only requests sent after logout are
        // searched.
        int mark = st().log.size();
        confirm();
        assertFalse(MemberUtils.isLogin());
        // Logout re-registers push with loginToken=0. The regex demands that the field starts
        // after "{" or a space and ends at "," or "}", so a longer value such as loginToken=01
        // does not match.
        TestSupport.waitUntil(() -> log(mark).stream().anyMatch(l -> l.startsWith("POST /" + Paths.API_JPUSH_REGIST) && l.matches(".*[{ ]loginToken=0[,}].*")));
        Intent main = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After logout the app returns to MainActivity on tab index 0 and finishes the settings
        // screen.
        assertEquals(0, main.getIntExtra("tab_index", -1));
        assertTrue(s.isFinishing());
    }

    @Test
    public void twoAddressesAreAddedTheSecondIsMadeDefaultAndTheFirstIsDeleted() {
        User u = st().addUser("13900000028", "login1", null);
        TestSupport.logIn(u.phone);
        AddressPuActivity list = Robolectric.buildActivity(AddressPuActivity.class).setup().get();
        // updateVersion makes the app fetch the version data. The wait ends once city_version_net
        // is 1, which is needed before the region picker can load regions.
        UpdateHelp.updateVersion(list);
        TestSupport.waitUntil(() -> SPUtils.getInstance().getInt("city_version_net") == 1);
        loaded(list);
        AddAddressManuallyActivity e = editor(list, list.findViewById(R.id.bt_address_pu_add));
        fill(e, "张三", "13900000001", "一号路1号");
        pickRegion(e, 0);
        // Province row 0 resolves to the first region path, shown joined with "-".
        assertEquals("北京市-北京市-东城区", text(e, R.id.tv_province));
        save(list, e);
        e = editor(list, list.findViewById(R.id.bt_address_pu_add));
        fill(e, "李四", "13900000002", "二号路2号");
        pickRegion(e, 1);
        save(list, e);
        // The second saved address is row 1, and its detail line joins province, city, district
        // and street.
        assertEquals("收货地址：广东省广州市天河区二号路2号", text(row(list, 1), R.id.tv_item_address_details));

        e = editor(list, row(list, 1).findViewById(R.id.tv_address_change));
        assertEquals("李四", text(e, R.id.et_add_address_name));
        // The editor opened from row 1 is pre-filled. Ticking its default box and saving clears
        // the flag on the first address and sets it on the second.
        e.findViewById(R.id.cb_address_default_check).performClick();
        save(list, e);
        assertEquals(0, u.addresses.get(0).getAsJsonObject().get("defaultAddress").getAsInt());
        assertEquals(1, u.addresses.get(1).getAsJsonObject().get("defaultAddress").getAsInt());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_item_address_default).getVisibility());
        assertEquals("默认", text(row(list, 1), R.id.tv_item_address_default));
        // Saving the editor again untouched keeps the default flag, because the box opens already
        // ticked for a default address.
        e = editor(list, row(list, 1).findViewById(R.id.tv_address_change));
        save(list, e);
        assertEquals(1, u.addresses.get(1).getAsJsonObject().get("defaultAddress").getAsInt());

        // Deleting row 0 needs a confirm. The wait ends when the adapter holds one row, and the
        // server keeps only the second address.
        row(list, 0).findViewById(R.id.tv_address_delete).performClick();
        confirm();
        TestSupport.waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals(1, u.addresses.size());
        assertEquals("李四", u.addresses.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void theAddressEditorChecksItsFieldsInOrderAndFetchesRegionsOnlyForANewerVersion() {
        TestSupport.logIn("13800000002");
        // The server version (2) is newer than the local one (1), so the first region picker must
        // fetch regions once.
        SPUtils.getInstance().put("city_version_net", 2);
        SPUtils.getInstance().put("city_version_loc", 1);
        AddAddressManuallyActivity e = open(AddAddressManuallyActivity.class, null);
        tapExpecting(e, R.id.tv_add_address_save, R.string.str_input_take_goods_name);
        // Seven digits are not a valid phone, so the phone check fires; a full 11-digit number
        // then moves on to the region check.
        fill(e, "王五", "1390000", "");
        tapExpecting(e, R.id.tv_add_address_save, R.string.str_input_phone_true);
        fill(e, "王五", "13900000003", "");
        tapExpecting(e, R.id.tv_add_address_save, R.string.str_select_city_area);
        // The count of region fetches so far is the baseline for the two pickers below.
        int fetched = regionFetches();
        pickRegion(e, 0);
        // Storing the fetched regions must not leave a database transaction open.
        assertFalse(DBHelper.getInstance(e).getWritableDatabase().inTransaction());
        assertEquals(fetched + 1, regionFetches());
        // After the fetch the local version is raised to the server's, which is why the second
        // editor below does not fetch again.
        assertEquals(2, SPUtils.getInstance().getInt("city_version_loc"));
        tapExpecting(e, R.id.tv_add_address_save, R.string.str_input_detail_address);

        AddAddressManuallyActivity next = open(AddAddressManuallyActivity.class, null);
        pickRegion(next, 1);
        assertEquals(fetched + 1, regionFetches());
        // Province row 1 resolves to the second region path from the cached data alone.
        assertEquals("广东省-广州市-天河区", text(next, R.id.tv_province));
    }

    private static State st() {
        return StubServer.state();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start and resume; settle() then waits for any
        // load the screen started.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    /** Waits until the screen's loading dialog has closed, i.e. the stand-in's answer has been handled. */
    private static void settle() {
        // The wait also ends at once when no dialog exists yet, since null is not an SHLoading.
        TestSupport.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof SHLoading) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * The parent may be an Activity or a View; either way, the view with that id is read as a
     * TextView.
     */
    private static String text(Object parent, int id) {
        return ((TextView) (parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id))).getText().toString();
    }

    /** A tap, past WidgetHelp's guard (it drops a tap within 500 ms of wall-clock time of the last), then until the answer is handled. */
    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
        settle();
    }

    /**
     * Resetting the tap guard before every click lets consecutive taps through, however close
     * together they are in wall-clock time.
     */
    private static void click(View v) {
        TestSupport.resetTapGuard();
        v.performClick();
    }

    private static void tapExpecting(Activity a, int id, String toast) {
        // The toast record is cleared first, so a toast from an earlier step cannot satisfy the
        // assertion.
        ShadowToast.reset();
        tap(a, id);
        assertEquals(toast, toast());
    }

    /**
     * Turns a string resource into its text and compares that.
     */
    private static void tapExpecting(Activity a, int id, int toast) {
        tapExpecting(a, id, a.getString(toast));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's log from the given line on (it appends while holding its state). */
    private static List<String> log(int from) {
        // The copy is taken under the state's lock, so lines appended meanwhile cannot disturb the
        // sublist.
        synchronized (st()) {
            return new ArrayList<>(st().log.subList(from, st().log.size()));
        }
    }

    /** The latest image code the stand-in issued (the one the open screen shows). */
    private static String lastImgCode() {
        List<String> log = log(0);
        // The scan runs from the newest line backwards, and the code is the text after "= ". If a
        // screen issued no code, the method fails instead of returning an old value.
        for (int i = log.size() - 1; i >= 0; i--)
            if (log.get(i).startsWith("image code ")) return log.get(i).substring(log.get(i).indexOf("= ") + 2);
        throw new AssertionError("no image code issued");
    }

    private static String wrong(String code) {
        // Always differs from code: "000000" maps to "111111", and every other code maps to
        // "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }

    private static void loaded(AddressPuActivity list) {
        // The list counts as loaded once its SwipeRefreshLayout stops refreshing.
        TestSupport.waitUntil(() -> !((SwipeRefreshLayout) list.findViewById(R.id.address_refresh)).isRefreshing());
    }

    private static AddAddressManuallyActivity editor(AddressPuActivity list, View button) {
        click(button);
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Both the add button and a row's change link start the editor for a result with request
        // code 1; the editor is built from that exact intent.
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(AddAddressManuallyActivity.class, started.intent).setup().get();
    }

    private static void fill(Activity e, String name, String phone, String detail) {
        type(e, R.id.et_add_address_name, name);
        type(e, R.id.et_add_address_phone, phone);
        type(e, R.id.et_add_address_details, detail);
    }

    /** Opens the region picker (the screen loads the regions as it decides; its delayed steps run on the looper's clock), picks a province row, confirms. */
    private static void pickRegion(Activity e, int province) {
        click(e.findViewById(R.id.fl_province));
        TestSupport.waitUntil(() -> {
            // Each round advances the main looper's clock by 100 ms, so the screen's delayed steps
            // run. The wait ends when a dialog other than the loading one is showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof SHLoading) && d.isShowing();
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, v -> v instanceof NumberPicker)).setValue(province);
        // The confirm button is found by its text, because the picker dialog's views are searched
        // by type and text, not by id.
        find(root, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
    }

    private static void save(AddressPuActivity list, AddAddressManuallyActivity e) {
        click(e.findViewById(R.id.tv_add_address_save));
        // The editor finishes only after the server accepts the address. Its result then goes back
        // to the list, which reloads.
        TestSupport.waitUntil(e::isFinishing);
        shadowOf(list).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        loaded(list);
    }

    private static RecyclerView rows(AddressPuActivity list) {
        RecyclerView rv = list.findViewById(R.id.rc_address_pu);
        // The RecyclerView is given a fixed 1080x1920 layout so it binds view holders for the
        // visible positions; row() depends on that.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(AddressPuActivity list, int position) {
        // Throws NullPointerException if the position was not laid out.
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int regionFetches() {
        // The trailing space in the prefix keeps out log lines for longer paths that begin with
        // the same text.
        return (int) log(0).stream().filter(l -> l.startsWith("POST /" + Paths.API_ALL_ADDRESS + " ")).count();
    }

    private static View find(View v, Predicate<View> p) {
        // A depth-first, pre-order search: a view is tested before its children, and null is
        // returned when nothing matches.
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }
}
