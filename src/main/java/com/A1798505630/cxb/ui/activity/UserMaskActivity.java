/*
 * Shows a stack of guide overlay images on first use and records the app version code in SPUtils
 * under "app_mask_code". init builds masks in bottom-to-top order: mask 6 only when the user has a
 * QR code, then 5 down to 1, so the last element is the topmost overlay. "Go on" hides and removes
 * that last element until one remains, and the next press closes the screen. Tapping an overlay
 * hides it and drops it from the list, except that mask 6, or mask 5 without a QR code, closes the
 * screen. The back key is ignored.
 */
package com.A1798505630.cxb.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;

public class UserMaskActivity extends BaseActivity {
    @BindView(R.id.iv_mask_1)
    ImageView ivMask1;
    @BindView(R.id.iv_mask_2)
    ImageView ivMask2;
    @BindView(R.id.iv_mask_3)
    ImageView ivMask3;
    @BindView(R.id.iv_mask_4)
    ImageView ivMask4;
    @BindView(R.id.iv_mask_5)
    ImageView ivMask5;
    @BindView(R.id.iv_mask_6)
    ImageView ivMask6;
    @BindView(R.id.tv_go_on)
    TextView tvGoOn;

    private UserEntity userEntity;
    /**
     * Removals go by object identity, so an overlay tapped directly is never hidden a second time
     * by "go on".
     */
    private ArrayList<ImageView> masks = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_mask;
    }

    @Override
    protected void init() {
        // 缓存记录版本号
        SPUtils.getInstance().put("app_mask_code", AppUtils.getAppVersionCode());
        // The user's QR code decides whether mask 6 is part of the sequence and how tapping mask 5
        // behaves.
        userEntity = MemberUtils.getUserInfo();
        if (!StringUtils.isEmpty(userEntity.getQRCode())) {
            masks.add(ivMask6);
        }
        masks.add(ivMask5);
        masks.add(ivMask4);
        masks.add(ivMask3);
        masks.add(ivMask2);
        masks.add(ivMask1);
    }

    /**
     * With an empty body, back does nothing, so the guide can only be left through its own
     * controls.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.iv_mask_1, R.id.iv_mask_2, R.id.iv_mask_3, R.id.iv_mask_4, R.id.iv_mask_5, R.id.iv_mask_6, R.id.tv_go_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mask_1:
                ivMask1.setVisibility(View.GONE);
                masks.remove(ivMask1);
                break;
            case R.id.iv_mask_2:
                ivMask2.setVisibility(View.GONE);
                masks.remove(ivMask2);
                break;
            case R.id.iv_mask_3:
                ivMask3.setVisibility(View.GONE);
                masks.remove(ivMask3);
                break;
            case R.id.iv_mask_4:
                ivMask4.setVisibility(View.GONE);
                masks.remove(ivMask4);
                break;
            // Without a QR code, mask 5 is the last overlay, so tapping it closes the screen
            // instead of hiding it.
            case R.id.iv_mask_5:
                // 没绑定邀请码
                if (StringUtils.isEmpty(userEntity.getQRCode())) {
                    finish();
                } else {
                    ivMask5.setVisibility(View.GONE);
                    masks.remove(ivMask5);
                }
                break;
            case R.id.iv_mask_6:
                finish();
                break;
            case R.id.tv_go_on:
                // 隐藏最上层的引导图,只剩最后一张时关闭
                if (masks.size() > 1) {
                    // For example, with a QR code the list is [6,5,4,3,2,1]. Five presses hide
                    // masks 1 to 5, leaving only mask 6, and the sixth press finishes.
                    masks.get(masks.size() - 1).setVisibility(View.GONE);
                    masks.remove(masks.size() - 1);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
