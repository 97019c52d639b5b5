/*
 * Shows a bottom-docked dialog holding a grid of share targets and sends a tapped cell to the
 * matching share action. Each constructor inflates the same layout, picks a matching pair of icon
 * and label arrays for the grid adapter, and then calls initPop and initListener. One of the show
 * overloads must store the title, content, image and link before the user taps. onItemClick reads
 * those fields and passes them to ShareService, the clipboard or the QR screen. Every tap on a
 * cell or on the root layout ends with dismiss.
 */
package com.A1798505630.cxb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.constant.Constants;
import com.A1798505630.cxb.data.entity.QRImageShareInfoEntity;
import com.A1798505630.cxb.service.ShareService;
import com.A1798505630.cxb.ui.activity.GoodsShareQRActivity;
import com.A1798505630.cxb.ui.adapter.SharGridAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DialogShare extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mShareLayout;
    private Activity activity;
    private GridView gridView;

    /**
     * Only read when the seventh grid cell is tapped. It is set by the entity constructor or the
     * five-argument show, and otherwise stays null.
     */
    private QRImageShareInfoEntity bean;//二维码分享数据

    /**
     * Icon and label arrays come in matching pairs (arrSharIvsN with sharNamesN) and must keep the
     * same length and order. onItemClick maps the grid position straight to an action: 0 Moments,
     * 1 WeChat friend, 2 Qzone, 3 QQ, 4 Weibo, 5 copy link, 6 QR screen.
     */
    private int[] arrSharIvs = new int[]{R.drawable.share_wxmoment,
            R.drawable.share_weixin, R.drawable.share_qzone,
            R.drawable.share_qq, R.drawable.share_sina, R.drawable.share_copy};
    private int[] arrSharIvs1 = new int[]{R.drawable.share_wxmoment,
            R.drawable.share_weixin, R.drawable.share_qzone,
            R.drawable.share_qq, R.drawable.share_sina, R.drawable.share_copy};
    private int[] arrSharIvs2 = new int[]{R.drawable.share_wxmoment,
            R.drawable.share_weixin, R.drawable.share_qzone,
            R.drawable.share_qq, R.drawable.share_sina};
    /**
     * Two cells only, so positions 0 and 1 are the only ones that can be tapped with this set.
     */
    private int[] arrSharIvs3 = new int[]{R.drawable.share_wxmoment,
            R.drawable.share_weixin};//只有微信和朋友圈
    /**
     * Seven cells; this is the only set that exposes position 6, the QR screen.
     */
    private int[] arrSharIvs4 = new int[]{R.drawable.share_wxmoment,
            R.drawable.share_weixin, R.drawable.share_qzone,
            R.drawable.share_qq, R.drawable.share_sina, R.drawable.share_copy,
            R.drawable.icon_share_qr};

    private int[] sharNames = new int[]{R.string.share_wxmoment, R.string.share_weixin, R.string.share_qzone, R.string.share_qq, R.string.share_sina1, R.string.share_copy};
    private int[] sharNames1 = new int[]{R.string.share_wxmoment, R.string.share_weixin, R.string.share_qzone, R.string.share_qq, R.string.share_sina1, R.string.share_copy};
    private int[] sharNames2 = new int[]{R.string.share_wxmoment, R.string.share_weixin, R.string.share_qzone, R.string.share_qq, R.string.share_sina1};
    private int[] sharNames3 = new int[]{R.string.share_wxmoment, R.string.share_weixin};//只有微信和朋友圈
    private int[] sharNames4 = new int[]{R.string.share_wxmoment, R.string.share_weixin, R.string.share_qzone, R.string.share_qq, R.string.share_sina1, R.string.share_copy, R.string.share_copy_qr};

    /**
     * Asks the Umeng API whether WeChat is installed and picks the grid set from the result.
     * Either set has six cells, so positions 0 to 5 can be tapped.
     */
    public DialogShare(Activity activity) {
        super(activity, R.style.DialogStyleBottom);
        this.activity = activity;
        mShareLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        gridView = (GridView) mShareLayout.findViewById(R.id.gridView1);

        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        boolean isHaveWechat = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);

        if (isHaveWechat) {
            SharGridAdapter adapter = new SharGridAdapter(activity, arrSharIvs, sharNames);
            gridView.setAdapter(adapter);

        } else {
            SharGridAdapter adapter = new SharGridAdapter(activity, arrSharIvs1, sharNames1);
            gridView.setAdapter(adapter);
        }
        initPop();
        initListener();
    }

    //type为3时只显示微信和朋友圈，否则显示除复制外的分享选项
    public DialogShare(Activity activity, int sharType) {
        // Does no install check here. A sharType of 3 gives the two-cell WeChat set, and any other
        // value gives the five-cell set without copy, so the copy and QR cases cannot be reached.
        super(activity, R.style.DialogStyleBottom);
        this.activity = activity;
        mShareLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        gridView = (GridView) mShareLayout.findViewById(R.id.gridView1);
        if (3 == sharType) {
            SharGridAdapter adapter = new SharGridAdapter(activity, arrSharIvs3, sharNames3);
            gridView.setAdapter(adapter);
        } else {
            SharGridAdapter adapter = new SharGridAdapter(activity, arrSharIvs2, sharNames2);
            gridView.setAdapter(adapter);
        }

        initPop();
        initListener();
    }


    //不传type显示全部分享选项 带有二维码分享选项
    public DialogShare(Activity activity, QRImageShareInfoEntity bean) {
        // Always shows the seven-cell set and keeps the entity, so position 6 can forward it to
        // the QR activity.
        super(activity, R.style.DialogStyleBottom);
        this.activity = activity;
        this.bean = bean;
        mShareLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        gridView = (GridView) mShareLayout.findViewById(R.id.gridView1);

        SharGridAdapter adapter = new SharGridAdapter(activity, arrSharIvs4, sharNames4);
        gridView.setAdapter(adapter);
        initPop();
        initListener();
    }


    /**
     * Sets the inflated layout as content before touching the window. It then docks the window at
     * the bottom with the AnimBottom animation style and lets a touch outside cancel it.
     */
    private void initPop() {
        setContentView(mShareLayout);
        Window w = getWindow();
        w.setWindowAnimations(R.style.AnimBottom);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Clicks on the root layout close the dialog through onClick, while taps on grid cells go to
     * onItemClick.
     */
    private void initListener() {
        mShareLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Share payload, filled only by the show overloads and read in onItemClick; all four fields
     * stay null until a show call.
     */
    private String imageUrl;
    private String title;
    private String content;
    private String url;

    /**
     * Image-only variant. It sets url to an empty string, so each platform case takes the
     * shareImage overload without a link, and copy puts that empty text on the clipboard.
     */
    public void show(String title, String content, String imagePath) {
        this.title = title;
        this.content = content;
        this.imageUrl = imagePath;
        this.url = "";
        // Skips show() when the dialog is already visible, so a second call only replaces the
        // payload the next tap will use. Exceptions from show() are logged under the tag and
        // swallowed, so the caller never sees the failure.
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
                LogUtils.e("DialogShare1", "share dialog error: " + e.getMessage());
            }
        }
    }

    /**
     * Link variant: a non-empty url makes the platform cases pass it as the sixth argument to
     * shareImage.
     */
    public void show(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
                LogUtils.e("DialogShare", "share dialog error: " + e.getMessage());
            }
        }
    }

    //带二维码分享信息
    public void show(String title, String content, String url, String imageUrl, QRImageShareInfoEntity bean) {
        // Same as the four-argument show, but it also replaces bean, so the QR cell forwards this
        // entity rather than the one given to the constructor.
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.bean = bean;
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
                LogUtils.e("DialogShare", "share dialog error: " + e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for clicks on the root layout and closes the dialog without sharing anything.
        dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Dispatches on grid position, so each position's meaning depends on the array order
        // above. For positions 0 to 4, an empty url picks the five-argument shareImage and a
        // non-empty one the six-argument form. The WeChat cases check for the WeChat client and
        // the Qzone and QQ cases check for the QQ client; a missing client only shows a toast, and
        // Weibo has no check.
        UMShareAPI umShareAPI = UMShareAPI.get(activity);

        switch (position) {
            case 0:// 微信朋友圈
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    if (StringUtils.isEmpty(url)) {
                        // Moments passes content in both text slots, while the WeChat friend case
                        // below passes title first.
                        ShareService.shareImage(activity, Constants.Type.WXMOMENT, content, content, imageUrl);
                    } else {
                        ShareService.shareImage(activity, Constants.Type.WXMOMENT, content,
                                content, imageUrl, url);
                    }
                } else {
                    ToastUtils.showShort("请先安装微信客户端");
                }
                break;
            case 1:// 微信好友
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    if (StringUtils.isEmpty(url)) {
                        ShareService.shareImage(activity, Constants.Type.WEIXIN, title, content, imageUrl);
                    } else {
                        ShareService.shareImage(activity, Constants.Type.WEIXIN, title, content, imageUrl, url);
                    }
                } else {
                    ToastUtils.showShort("请先安装微信客户端");
                }

                break;
            case 2:// QQ空间
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    if (StringUtils.isEmpty(url)) {
                        ShareService.shareImage(activity, Constants.Type.QZONE, content, content, imageUrl);
                    } else {
                        ShareService.shareImage(activity, Constants.Type.QZONE, content, content, imageUrl, url);
                    }
                } else {
                    ToastUtils.showShort("请先安装QQ客户端");
                }
                break;
            case 3:// QQ好友
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    if (StringUtils.isEmpty(url)) {
                        ShareService.shareImage(activity, Constants.Type.QQ, content, content, imageUrl);
                    } else {
                        ShareService.shareImage(activity, Constants.Type.QQ, content, content, imageUrl, url);
                    }
                } else {
                    ToastUtils.showShort("请先安装QQ客户端");
                }
                break;
            case 4:// 新浪微博
                if (StringUtils.isEmpty(url)) {
                    ShareService.shareImage(activity, Constants.Type.SINA, content, content, imageUrl);
                } else {
                    ShareService.shareImage(activity, Constants.Type.SINA, content, content, imageUrl, url);
                }
                break;
            case 5:// copy

                // Copies url as plain text under the label "simple text"; after the three-argument
                // show this is the empty string.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", url);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort(R.string.copy_ok);

                break;
            case 6: {//二维码生成
                // Hands bean to GoodsShareQRActivity under the extra key "info". Intent.putExtra
                // needs the entity to be Parcelable or Serializable.
                Intent intent = new Intent(activity, GoodsShareQRActivity.class);
                intent.putExtra("info", bean);
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
        // Runs after every case, including default and the not-installed toasts, so the dialog
        // always closes after a cell tap.
        dismiss();
    }


}
