/*
 * Shows an app update prompt built from the AppUpdateBean passed in the "update_version" intent
 * extra. Update type 2 shows a single tappable image sized from the screen width, while other
 * types show a card with the version title and a change log split into rows. A forced update hides
 * the close controls, sets isForce and posts UpdateEvent(true); otherwise they are shown and
 * UpdateEvent(false) is posted. The download views open the update URL in an external viewer and
 * finish every activity. In forced mode the back key needs two presses within two seconds, and the
 * second press finishes all activities.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.A1798505630.cxb.data.event.UpdateEvent;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

public class UpdateActivity extends BaseActivity implements View.OnClickListener{
	
    private static final String TAG = "UpdateActivity";
    private TextView tvTitle;
    private TextView tvDetails;
    private LinearLayout updateDtailsLayout;
    private RelativeLayout.LayoutParams updateParams;
	private CheckBox checkBox;
	private ImageView ivClose;
	private ImageView ivCloseLine;
	//更新
    private LinearLayout rlUpdate;
	private TextView btnThree;
	private ArrayList<String> logList;
	
	//更新渠道
	private TextView tvDown,tvVersion;
    private ImageView ivUpdate;
    private CardView cvContent;
    /**
     * Read from the intent in initData. onClick later uses its new version and update URL.
     */
    private AppConfigInfoEntity.DataBean.AppUpdateBean appUpdateBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_update;
	}

	@Override
	protected void init() {
		initView();
		initData();
		initListener();
	}
	
	public void initView() {
		tvTitle = (TextView) findViewById(R.id.update_title);
		tvDetails = (TextView) findViewById(R.id.update_details);
		checkBox = (CheckBox) findViewById(R.id.check);
		ivClose = (ImageView) findViewById(R.id.ivClose);
        ivCloseLine = (ImageView) findViewById(R.id.ivCloseLine);

		btnThree = (TextView) findViewById(R.id.method_three);
        ivUpdate = (ImageView) findViewById(R.id.iv_update);
		tvDown = (TextView) findViewById(R.id.tv_down);
		tvVersion = (TextView) findViewById(R.id.tv_version);
		rlUpdate = (LinearLayout) findViewById(R.id.rlUpdate);
        cvContent = (CardView) findViewById(R.id.cv_content);
		updateDtailsLayout = (LinearLayout) findViewById(R.id.updateDtailsLayout);
		// The image spans the screen width minus a dp_30 margin on each side, at a 1.33
		// height-to-width ratio. For example, a 1080 px screen with a 90 px margin gives 900 by
		// 1197 px.
		float px = getResources().getDimension(R.dimen.dp_30);
		int width = (int) (ScreenUtils.getScreenWidth() - (px * 2));
		int height = (int) (width * 1.33);
		updateParams = new RelativeLayout.LayoutParams(width, height);
		updateParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.iv_update);
	}
	
	public void initData() {
		logList = new ArrayList<>();
        // The "update_version" Serializable extra must be present. Every branch below reads it
        // without a null check.
        appUpdateBean = (AppConfigInfoEntity.DataBean.AppUpdateBean) getIntent().getExtras().getSerializable("update_version");
		String version = AppUtils.getAppName() + " V" + AppUtils.getAppVersionName();
        tvVersion.setText(version);

        // Type 2 hides the card and shows only the background image, sized with the parameters
        // from initView. Its download label stays visible.
        if (2 == appUpdateBean.getUpdateType()) {
            // 直接显示图片
            ivUpdate.setLayoutParams(updateParams);
            cvContent.setVisibility(View.GONE);
            ivUpdate.setVisibility(View.VISIBLE);
            // 背景图片
            ImageDisplayUtil.display(context, appUpdateBean.getBackgroundImg(), ivUpdate);
        } else {
            cvContent.setVisibility(View.VISIBLE);
            ivUpdate.setVisibility(View.GONE);
            tvDown.setVisibility(View.GONE);
            // The card title is the update_find string followed by "  V" and the new version.
            tvTitle.setText(getString(R.string.update_find) + "  V" + appUpdateBean.getNewVersion());
            // 日志信息
            initLog();

        }
		//是否为强制更新
        if (1 == appUpdateBean.getForceUpdate()) {
            //强制更新
            isForce = true;
            // Removing the close icon, its line and the ignore checkbox leaves download or back as
            // the only ways out.
            checkBox.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            ivCloseLine.setVisibility(View.GONE);
            // Subscribers to the event bus are told whether this update is forced.
            EventBusManager.getEventBust().post(new UpdateEvent(true));
        } else {
            //非强制更新
            isForce = false;
            checkBox.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            ivCloseLine.setVisibility(View.VISIBLE);
            EventBusManager.getEventBust().post(new UpdateEvent(false));
        }
		
	}


    /**
     * 展示更新日志数据
     */
    private void initLog() {
        // Nothing is rendered when the trimmed log is empty, so the layout's default content
        // stays.
        if (!TextUtils.isEmpty(appUpdateBean.getUpdateLog().trim())) {
            updateDtailsLayout.removeAllViews();
            // ASCII semicolons are first turned into full-width ones so either separator splits
            // the log. For example, "a;b" renders as "a；" and "b". Empty segments, such as between
            // two separators, are skipped.
            String[] log = appUpdateBean.getUpdateLog().replaceAll(";", "；").split("；");
            for (int i = 0; i < log.length; i++) {
                if (!TextUtils.isEmpty(log[i])) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_update_details_view, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    // Only the final segment is shown without the separator re-appended.
                    if (i == log.length - 1) {
                        tvName.setText(log[i]);
                    } else {
                        tvName.setText(log[i] + "；");
                    }
                    updateDtailsLayout.addView(view);
                }
            }
        }
    }

	public void initListener() {
		ivClose.setOnClickListener(this);
		btnThree.setOnClickListener(this);
		tvDown.setOnClickListener(this);
		ivUpdate.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		if (v == ivClose) {
			// 关闭 写入版本号
			if (checkBox.isChecked()) {
                // If the checkbox is ticked, the new version string is stored under the "ignore"
                // key.
                SPUtils.getInstance().put("ignore", appUpdateBean.getNewVersion());
			}
			finish();
			overridePendingTransition(R.anim.anim_alpha_enter, R.anim.anim_alpha_out);
		} else if (v == btnThree || v == ivUpdate || v == tvDown) {
            try {
                Uri uri = Uri.parse(appUpdateBean.getUpdateUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // After the viewer is launched, all activities in the app are finished. If parsing
                // or launching throws, only this screen closes, after a toast.
                ActivityUtils.finishAllActivities();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(e.getMessage());
                finish();
            }
		}
	}
	
	
	/**
	 * 是否强制更新
	 */
	private boolean isForce = false;
	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * in forced mode always shows the toast.
	 */
	private long exitTime = 0;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// A non-forced prompt closes like a normal screen.
		if (!isForce) {
			// 关闭
			super.onBackPressed();
		} else {
			// A second press within 2000 ms of the toast finishes every activity. A later press
			// shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ActivityUtils.finishAllActivities();
			}
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

}
