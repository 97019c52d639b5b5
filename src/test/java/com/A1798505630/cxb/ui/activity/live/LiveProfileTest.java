/*
 * Covers the anchor's personal centre, the live profile editor and ID certification against
 * StubServer's state, from list deletion through field edits to photo uploads. The helpers play
 * the parts the system would: pickPhoto feeds gallery and crop results back into the activity and
 * waits for the upload count to grow, find locates a dialog button by its label, imageCode reads
 * the image captcha out of the server log, and copyOfWork clones a work so the anchor has more
 * records. Replies arrive asynchronously, so the tests wait on server state or view text with
 * waitUntil instead of asserting at once.
 */
package com.A1798505630.cxb.ui.activity.live;

import static com.A1798505630.cxb.TestSupport.logIn;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static com.A1798505630.cxb.ui.activity.live.LiveWatchTest.click;
import static com.A1798505630.cxb.ui.activity.live.LiveWatchTest.text;
import static com.A1798505630.cxb.ui.activity.live.LiveWatchTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.db.DBHelper;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.StubServer;
import stubserver.User;

/** The anchor's personal centre and works, the live profile, the anchor certification. */
@RunWith(RobolectricTestRunner.class)
public class LiveProfileTest {

    /**
     * Fixed image bytes served as every cropped file's content, so each pick uploads the same
     * file.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /**
     * Replaces a text view's whole text; the id must name a TextView or one of its subclasses.
     */
    private static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The text view with this label under v (the dialogs' 确定). */
    private static View find(View v, String label) {
        // Searches depth first and returns the first TextView whose text equals label, or null; a
        // matching child subtree is searched twice, once to test it and once to return it.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (find(((ViewGroup) v).getChildAt(i), label) != null) return find(((ViewGroup) v).getChildAt(i), label);
        return null;
    }

    /** Picks a picture from the gallery, crops it and waits for its upload (as the image-picking screens return them). */
    private static void pickPhoto(Activity a, int button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload count is taken before the click, so the final wait needs exactly one new
        // file.
        int uploads = StubServer.state().files.size();
        click(a.findViewById(button));
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answers with a content URI, and the activity then starts a crop request for
        // result.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop's output URI must serve the bytes before the crop result is delivered, because
        // the activity reads that file as soon as the result arrives.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(crop.intent.getParcelableExtra("output"), () -> new ByteArrayInputStream(PNG));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", true));
        waitUntil(() -> StubServer.state().files.size() == uploads + 1);
    }

    /** The image code the stand-in issued since its log had this many lines. */
    private static String imageCode(int from) {
        List<String> log = StubServer.state().log;
        // Scans from the newest log line back to index from, and returns the text after the first
        // "= " of the newest image-code line; it returns null when no code has been issued since
        // from.
        for (int i = log.size() - 1; i >= from; i--) if (log.get(i).startsWith("image code ")) return log.get(i).substring(log.get(i).indexOf("= ") + 2);
        return null;
    }

    private static void copyOfWork(int newId, String name) {
        // deepCopy leaves record 8021 untouched, and the clone keeps every other field of it,
        // anchorId included, so it counts as another work of the same anchor.
        JsonObject w = StubServer.state().find("liveRecords", "recordId", 8021).deepCopy();
        w.addProperty("recordId", newId);
        w.addProperty("roomName", name);
        StubServer.state().arr("liveRecords").add(w);
    }

    @Test
    public void personalCentreShowsTheAnchorAndTwoWorksOpensAWorkListsAllAndALongPressDeletesOne() {
        User anchor = logIn("13800000001");
        copyOfWork(9001, "张三的第二场");
        copyOfWork(9002, "张三的第三场");
        int works = 0;
        // Counts all of the anchor's records in state, copies included, for comparison with the
        // full list.
        for (JsonElement e : StubServer.state().arr("liveRecords")) if (e.getAsJsonObject().get("anchorId").getAsInt() == anchor.userId) works++;
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        // The centre list holds 2 items even though the anchor has more, and the wait also needs
        // the first row bound and the name filled in.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null && !text(centre, R.id.tv_name).isEmpty());
        assertEquals(anchor.live.get("live_nickName").getAsString(), text(centre, R.id.tv_name));
        assertEquals(String.valueOf(anchor.follows.size()), text(centre, R.id.tv_likeNum));
        assertEquals("张三的第三场", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_more).getVisibility());

        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent vod = shadowOf(centre).getNextStartedActivity();
        assertEquals(LiveVodPlayerActivity.class.getName(), vod.getComponent().getClassName());
        // The first row is the last-added copy, so opening it passes record_id 9002.
        assertEquals(9002, vod.getIntExtra("record_id", 0));
        click(centre.findViewById(R.id.tv_more));
        UserLiveListActivity all = Robolectric.buildActivity(UserLiveListActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        // The count is copied into a final local so the lambda below can capture it.
        int count = works;
        waitUntil(() -> ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == count);

        // Long-pressing row 0 and confirming deletes record 9002 from state, after which the other
        // copy moves up to the first row.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功".equals(toast()));
        assertNull(StubServer.state().find("liveRecords", "recordId", 9002));
        assertEquals("张三的第二场", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void liveProfileChangesNicknameBirthdayRegionAndHeadImageButSexOnlyOnce() throws Exception {
        User user = logIn("13800000001");
        SPUtils.getInstance().put("city_version_net", 1); // as the app config read at the app's start stores it
        Field db = DBHelper.class.getDeclaredField("dbHelper"); // each test has a new application; the singleton keeps an earlier one's files
        db.setAccessible(true);
        db.set(null, null);
        // A birthday of 0 is then shown as 2000-01-01.
        user.live.addProperty("birthday", "0"); // unset
        LiveUserInfoActivity info = Robolectric.buildActivity(LiveUserInfoActivity.class).setup().get();
        waitUntil(() -> "认证成功".equals(text(info, R.id.tv_real_name)));
        assertEquals("2000-01-01", text(info, R.id.tv_birthday));
        assertEquals(user.live.get("live_nickName").getAsString(), text(info, R.id.tv_nickname));
        assertEquals("男", text(info, R.id.tv_sex));

        click(info.findViewById(R.id.tv_nickname));
        IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class, edit.intent).setup().get();
        EditText field = nick.findViewById(R.id.et_nickname);
        set(nick, R.id.et_nickname, "一二三四五六七八九十一");
        // Eleven characters are accepted but inserting a twelfth changes nothing, so the nickname
        // field caps input at 11.
        field.setSelection(11);
        field.getText().insert(11, "二");
        assertEquals("一二三四五六七八九十一", field.getText().toString());
        set(nick, R.id.et_nickname, "张三丰");
        click(nick.findViewById(R.id.tv_right));
        waitUntil(nick::isFinishing);
        // The edit screen's result is handed back by hand; the new nickname must show locally and
        // be saved on the server.
        shadowOf(info).receiveResult(edit.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("张三丰", text(info, R.id.tv_nickname));
        assertEquals("张三丰", user.live.get("live_nickName").getAsString());
        // Clearing the queue lets the sex check below see only what the sex click starts.
        shadowOf(info).clearNextStartedActivities();

        // Sex was already set, so the click only shows a toast and starts nothing.
        click(info.findViewById(R.id.tv_sex));
        assertEquals("性别只能修改一次", toast());
        assertNull(shadowOf(info).getNextStartedActivity());

        click(info.findViewById(R.id.tv_birthday));
        // Confirming the picker unchanged yields 1996-09-09, and the server stores it as Unix
        // seconds taken from a midnight parse in the default time zone.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil(() -> "1996-09-09".equals(text(info, R.id.tv_birthday)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1996-09-09").getTime() / 1000, user.live.get("birthday").getAsLong());

        click(info.findViewById(R.id.tv_city));
        // A loading dialog shows first; each poll advances the looper 100 ms and waits until a
        // different dialog, the region picker, is showing.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !d.getClass().getName().contains("SHLoading");
        });
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil(() -> "北京市 北京市 东城区".equals(text(info, R.id.tv_city)));
        // Confirming the default region sets the text to three levels and saves the district as
        // address_zone.
        assertEquals("东城区", user.live.get("address_zone").getAsString());

        try {
            pickPhoto(info, R.id.iv_head);
            State st = StubServer.state();
            // The profile stores the head image as a full URL, so st.base is stripped before
            // looking up the uploaded file.
            waitUntil(() -> st.files.containsKey(user.live.get("live_headImgUrl").getAsString().substring(st.base.length())));
        } finally {
            // The cleanup runs even if the test fails; it removes image_1.png and then the
            // sdcard/DCIM/Camera folders under the working directory, and delete on a folder that
            // is not empty just returns false.
            File dir = new File("sdcard/DCIM/Camera");
            new File(dir, "image_1.png").delete();
            dir.delete();
            dir.getParentFile().delete();
            dir.getParentFile().getParentFile().delete();
        }
    }

    @Test
    public void anUncertifiedUserUploadsTheIdPhotosAndApplicationIsThenUnderReview() {
        User user = logIn("13800000002");
        user.live.addProperty("isAuthentication", 4);
        // The log size is taken before the screen opens, so imageCode reads only the captcha
        // issued for this screen.
        int from = StubServer.state().log.size();
        IdentityAuthenticationActivity auth = Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
        waitUntil(() -> imageCode(from) != null);
        set(auth, R.id.et_name, "李四");
        set(auth, R.id.et_identity, "110101199202023456");
        set(auth, R.id.et_image_code, imageCode(from));
        set(auth, R.id.et_phone, "13900000002");
        // Removing any earlier SMS code makes the wait below see only the code sent by this click.
        StubServer.state().smsCodes.remove("13900000002");
        click(auth.findViewById(R.id.tv_sendSms));
        waitUntil(() -> StubServer.state().smsCodes.containsKey("13900000002"));
        set(auth, R.id.et_sms_code, StubServer.state().smsCodes.get("13900000002"));
        click(auth.findViewById(R.id.tv_commit));
        // With no photos yet, the commit is refused with the message for the handheld ID photo.
        assertEquals("请添加人物手持身份证合影照", toast());

        pickPhoto(auth, R.id.iv_add_group_photo);
        pickPhoto(auth, R.id.iv_add_front);
        pickPhoto(auth, R.id.iv_add_reverse);
        click(auth.findViewById(R.id.tv_commit));
        waitUntil(auth::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        // Submitting sets the status to 2 (under review), and unlike the head URL the ID-back
        // image is stored as a bare file key.
        assertEquals(2, user.live.get("isAuthentication").getAsInt());
        assertTrue(StubServer.state().files.containsKey(user.live.get("IDCard_backImg").getAsString()));

        // Finishing certification starts LiveUserInfoActivity, which is built from that intent and
        // shows the under-review state.
        LiveUserInfoActivity info = Robolectric.buildActivity(LiveUserInfoActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        waitUntil(() -> "认证审核中".equals(text(info, R.id.tv_real_name)));
    }
}
