package com.A1798505630.cxb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.helps.UpdateHelp;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.db.DBHelper;
import com.A1798505630.cxb.ui.popupwindow.SHLoading;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.Paths;
import stubserver.StubServer;
import stubserver.User;

/** J28: the address book (list, add, edit, default, delete), with the region picker fed from the stand-in and cached by version. */
@RunWith(RobolectricTestRunner.class)
public class AddressPuActivityTest {

    /** DBHelper keeps the application of the test that first used it, whose files the region cache would go to. */
    @Before
    public void freshDbHelper() throws ReflectiveOperationException {
        Field helper = DBHelper.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void twoAddressesAreAddedTheSecondIsMadeDefaultAndTheFirstIsDeleted() {
        User u = StubServer.state().addUser("13900000028", "login1", null);
        TestSupport.logIn(u.phone);
        AddressPuActivity list = Robolectric.buildActivity(AddressPuActivity.class).setup().get();
        UpdateHelp.updateVersion(list);
        TestSupport.waitUntil(() -> SPUtils.getInstance().getInt("city_version_net") == 1);
        loaded(list);

        AddAddressManuallyActivity e = editor(list, list.findViewById(R.id.bt_address_pu_add));
        fill(e, "张三", "13900000001", "一号路1号");
        pickRegion(e, 0);
        assertEquals("北京市-北京市-东城区", text(e, R.id.tv_province));
        save(list, e);
        e = editor(list, list.findViewById(R.id.bt_address_pu_add));
        fill(e, "李四", "13900000002", "二号路2号");
        pickRegion(e, 1);
        save(list, e);
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertEquals("收货地址：广东省广州市天河区二号路2号", text(row(list, 1), R.id.tv_item_address_details));

        e = editor(list, row(list, 1).findViewById(R.id.tv_address_change));
        assertEquals("修改地址", text(e, R.id.tv_title_bar));
        assertEquals("李四", text(e, R.id.et_add_address_name));
        e.findViewById(R.id.cb_address_default_check).performClick();
        save(list, e);
        assertEquals(0, address(u, 0).get("defaultAddress").getAsInt());
        assertEquals(1, address(u, 1).get("defaultAddress").getAsInt());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_item_address_default).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_item_address_default).getVisibility());

        row(list, 0).findViewById(R.id.tv_address_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals(1, u.addresses.size());
        assertEquals("李四", address(u, 0).get("name").getAsString());
    }

    @Test
    public void theEditorChecksItsFieldsInOrderAndFetchesRegionsOnlyForANewerVersion() {
        TestSupport.logIn("13800000002");
        SPUtils.getInstance().put("city_version_net", 2);
        SPUtils.getInstance().put("city_version_loc", 1);
        AddAddressManuallyActivity e = Robolectric.buildActivity(AddAddressManuallyActivity.class).setup().get();
        saveExpecting(e, e.getString(R.string.str_input_take_goods_name));
        fill(e, "王五", "1390000", "");
        saveExpecting(e, e.getString(R.string.str_input_phone_true));
        fill(e, "王五", "13900000003", "");
        saveExpecting(e, e.getString(R.string.str_select_city_area));
        int fetched = fetches();
        pickRegion(e, 0);
        assertEquals(fetched + 1, fetches());
        assertEquals(2, SPUtils.getInstance().getInt("city_version_loc"));
        saveExpecting(e, e.getString(R.string.str_input_detail_address));

        AddAddressManuallyActivity next = Robolectric.buildActivity(AddAddressManuallyActivity.class).setup().get();
        pickRegion(next, 1);
        assertEquals(fetched + 1, fetches());
        assertEquals("广东省-广州市-天河区", text(next, R.id.tv_province));
    }

    private static void loaded(AddressPuActivity list) {
        TestSupport.waitUntil(() -> !((SwipeRefreshLayout) list.findViewById(R.id.address_refresh)).isRefreshing());
    }

    private static AddAddressManuallyActivity editor(AddressPuActivity list, View button) {
        allowTap();
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(AddAddressManuallyActivity.class, started.intent).setup().get();
    }

    private static void fill(Activity e, String name, String phone, String detail) {
        ((TextView) e.findViewById(R.id.et_add_address_name)).setText(name);
        ((TextView) e.findViewById(R.id.et_add_address_phone)).setText(phone);
        ((TextView) e.findViewById(R.id.et_add_address_details)).setText(detail);
    }

    /** Opens the region picker (loading the regions as the screen decides), turns the province column to the given row and confirms. */
    private static void pickRegion(Activity e, int province) {
        allowTap();
        e.findViewById(R.id.fl_province).performClick();
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof SHLoading) && d.isShowing();
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, v -> v instanceof NumberPicker)).setValue(province);
        find(root, v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
    }

    private static void save(AddressPuActivity list, AddAddressManuallyActivity e) {
        allowTap();
        e.findViewById(R.id.tv_add_address_save).performClick();
        TestSupport.waitUntil(e::isFinishing);
        shadowOf(list).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        loaded(list);
    }

    private static void saveExpecting(Activity e, String toast) {
        ShadowToast.reset();
        allowTap();
        e.findViewById(R.id.tv_add_address_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        assertEquals(toast, ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
    }

    /** WidgetHelp drops a tap within 500 ms (wall clock) of the last one; a test's taps are not a user's double taps. */
    private static void allowTap() {
        try {
            Field last = WidgetHelp.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException x) {
            throw new AssertionError(x);
        }
    }

    private static RecyclerView rows(AddressPuActivity list) {
        RecyclerView rv = list.findViewById(R.id.rc_address_pu);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(AddressPuActivity list, int position) {
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static JsonObject address(User u, int i) {
        return u.addresses.get(i).getAsJsonObject();
    }

    private static int fetches() {
        int n = 0;
        for (String line : StubServer.state().log) if (line.startsWith("POST /" + Paths.API_ALL_ADDRESS + " ")) n++;
        return n;
    }

    private static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }
}
