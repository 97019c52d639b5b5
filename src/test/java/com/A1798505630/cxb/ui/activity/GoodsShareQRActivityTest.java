/*
 * Exercises the share sheet of the team detail screen and the QR poster screens, with native
 * graphics so bitmaps carry real pixels. share() opens the sheet and clicks one grid target by
 * position, and each outcome appears as a toast or as an intent on the activity's started queue.
 * The steps depend on order: target 1 fails before its package is installed and succeeds after.
 * Target 6 then opens the QR poster, whose save is checked as a real JPEG on external storage.
 */
package com.A1798505630.cxb.ui.activity;

import static com.A1798505630.cxb.TestSupport.click;
import static com.A1798505630.cxb.TestSupport.toast;
import static com.A1798505630.cxb.TestSupport.waitUntil;
import static com.A1798505630.cxb.ui.activity.TeamDetailActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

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

import java.io.File;
import java.io.FileInputStream;

import stubserver.StubServer;

/** Sharing a product from the share sheet (a missing platform app is reported) and its QR poster saved as a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsShareQRActivityTest {

    /** Opens the share sheet of the screen and taps one of its targets. */
    private static void share(TeamDetailActivity a, int target) throws Exception {
        // tv_right shows the sheet as a dialog, and getLatestDialog picks it up, so every call
        // works on a freshly shown sheet.
        click(a.findViewById(R.id.tv_right));
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
        // getView with a null convertView inflates the cell for the target position; position and
        // id are both passed as the index.
        grid.performItemClick(grid.getAdapter().getView(target, null, grid), target, target);
        // Runs the posted work so the toast or started intent exists before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aProductIsSharedToAnInstalledAppOnlyAndItsPosterIsSavedAsAJpeg() throws Exception {
        TestSupport.logIn("13800000001");
        // Granted up front so saving the poster is not stopped by a runtime permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeamDetailActivity a = open("301");
        share(a, 1);
        assertEquals("请先安装微信客户端", toast());
        share(a, 4);
        assertEquals("分享失败", toast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        // Registering a package under this name in the shadow package manager satisfies the
        // installed-app check, so the same tap on target 1 now starts an intent addressed to that
        // package.
        shadowOf(a.getPackageManager()).installPackage(wechat);
        share(a, 1);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text must carry the team-details link for 301 with the logged-in user's token
        // appended.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(H5.TEAM_DETAILS + "301&shareToken=" + MemberUtils.getToken()));
        assertEquals("分享成功", toast());

        share(a, 6);
        // The intent started by target 6 is handed to buildActivity so the poster screen gets the
        // same extras.
        GoodsShareQRActivity qr = Robolectric.buildActivity(GoodsShareQRActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_goodsQR)).getDrawable()).getBitmap());
        click(qr.findViewById(R.id.ll_share_qzone));
        assertEquals("保存成功", toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dearxy").listFiles((d, n) -> n.endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // Reads the first two bytes big-endian; 0xFFD8 is the JPEG start-of-image marker, so
            // the file is really JPEG-encoded and not only named .jpg.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }

        QRCodeActivity code = Robolectric.buildActivity(QRCodeActivity.class, new Intent().putExtra("url", StubServer.baseUrl() + "img/qr/1.png")).setup().get();
        click(code.findViewById(R.id.tv_share));
        // The image is fetched from the test server and saved asynchronously, so the test waits
        // for the toast prefix instead of asserting at once.
        waitUntil(() -> toast().contains("图片已保存至"));
    }
}
