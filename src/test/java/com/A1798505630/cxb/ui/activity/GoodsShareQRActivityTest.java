package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.TestSupport;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.H5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import stubserver.StubServer;

/** J57: sharing a product from the share sheet (a missing platform app is reported) and its QR poster saved as a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsShareQRActivityTest {

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void pick(TeamDetailActivity a, int position) {
        a.findViewById(R.id.tv_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aProductIsSharedToAnInstalledAppOnlyAndItsPosterIsSavedAsAJpeg() throws IOException {
        TestSupport.logIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeamDetailActivity a = Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("activity_id", "301")).setup().get();
        TextView price = a.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().startsWith("¥"));

        pick(a, 1);
        assertEquals("请先安装微信客户端", toast());
        pick(a, 4);
        assertEquals("分享失败", toast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        pick(a, 1);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(H5.TEAM_DETAILS + "301&shareToken=" + MemberUtils.getToken()));
        assertEquals("分享成功", toast());

        pick(a, 6);
        Intent poster = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsShareQRActivity.class.getName(), poster.getComponent().getClassName());
        GoodsShareQRActivity qr = Robolectric.buildActivity(GoodsShareQRActivity.class, poster).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_goodsQR)).getDrawable()).getBitmap());
        qr.findViewById(R.id.ll_share_qzone).performClick();
        assertEquals("保存成功", toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dearxy").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        QRCodeActivity code = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().putExtra("url", StubServer.baseUrl() + "img/qr/1.png")).setup().get();
        code.findViewById(R.id.tv_share).performClick();
        waitUntil(() -> toast().contains("图片已保存至"));
    }
}
