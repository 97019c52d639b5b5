/*
 * Shows the member's profile, passed in the launching Intent under the key "user", together with
 * the current image-cache size, and handles taps on the screen's rows. BaseActivity supplies the
 * layout through getLayoutID and runs init. init writes to the annotated views straight away, so
 * it depends on binding having happened before it runs. One onViewClicked handler switches on the
 * tapped view's id. Four rows open other screens, two only show a toast, one clears the internal
 * cache, and log out and back close this screen.
 */
package com.A1798505630.cxb.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.utils.GlideCacheUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.data.entity.UserEntity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CleanUtils;

/**
 * 个人中心
 */
public class MemberCenterActivity extends BaseActivity {


    @BindView(R.id.tv_member_canter_name)
    TextView tvName;
    @BindView(R.id.tv_member_canter_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_member_canter_time)
    TextView tvTime;
    @BindView(R.id.tv_member_canter_permissions)
    TextView tvPermissions;
    @BindView(R.id.tv_member_canter_class_card)
    TextView tvClassCard;
    @BindView(R.id.tv_member_canter_cache)
    TextView tvCache;
    @BindView(R.id.tv_head_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_member_canter_upload_picture)
    TextView tvUpPicture;
    @BindView(R.id.ll_member_canter_up_permissions)
    LinearLayout llUpPermissions;
    @BindView(R.id.ll_member_canter_generate_qrcode)
    LinearLayout llQrCode;
    @BindView(R.id.ll_member_canter_up_club_card)
    LinearLayout llUpClubCard;
    @BindView(R.id.ll_member_canter_my_talk)
    LinearLayout llMyTalk;
    @BindView(R.id.ll_member_canter_my_review)
    LinearLayout llMyReview;
    @BindView(R.id.ll_member_canter_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_member_canter_log_out)
    LinearLayout llLogOut;

    /**
     * Profile read from the Intent in init. It stays null when the launcher passed no "user"
     * extra, and the profile text views then keep whatever the layout gives them.
     */
    UserEntity userEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("会员中心");
        // getSerializableExtra returns null when the key is missing. The cast throws
        // ClassCastException if some other Serializable type was stored under "user".
        userEntity = (UserEntity) getIntent().getSerializableExtra("user");
        if (userEntity != null) {
            tvName.setText(userEntity.getNickName());
            tvPhoto.setText(userEntity.getPhone());
            tvTime.setText(userEntity.getRegisterDate());
            tvPermissions.setText(userEntity.getVipGrade());
            tvClassCard.setText(userEntity.getVipGrade());
        }

        // The cache-size lookup is wrapped so that an exception from it cannot abort init. The
        // cache label then keeps its layout text.
        try {
            tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This id list and the listeners set in MemberCenterActivity_ViewBinding must name the same
     * views. A case added to the switch below without its id here never receives a tap.
     */
    @OnClick({R.id.tv_member_canter_upload_picture, R.id.ll_member_canter_up_permissions, R.id.ll_member_canter_generate_qrcode, R.id.ll_member_canter_up_club_card, R.id.ll_member_canter_my_talk, R.id.ll_member_canter_my_review, R.id.ll_member_canter_clear_cache, R.id.ll_member_canter_log_out, R.id.iv_back_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_member_canter_upload_picture:
                Toast.makeText(this, "上传头像", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_member_canter_up_permissions:
                // The next screen is started before the toast is shown. The toast belongs to this
                // activity, which stays in the back stack underneath.
                ActivityUtils.startActivity(this, PurviewSettingActivity.class);
                Toast.makeText(this, "权限升级", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_member_canter_generate_qrcode:
                Toast.makeText(this, "生成二维码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_member_canter_up_club_card:
                ActivityUtils.startActivity(this, MembershipUpgradeActivity.class);
                Toast.makeText(this, "升级会员卡", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_member_canter_my_talk:
                ActivityUtils.startActivity(this, MyTalkActivity.class);
                Toast.makeText(this, "我的拓客", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_member_canter_my_review:
                ActivityUtils.startActivity(this, MyReviewActivity.class);
                Toast.makeText(this, "我的审核", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_member_canter_clear_cache:
                Toast.makeText(this, "清除缓存", Toast.LENGTH_SHORT).show();
                // Clears the app's internal cache and then blanks the size label instead of
                // measuring it again, so the label stays empty until init runs again. If cleaning
                // throws, setText is skipped and the old size stays visible.
                try {
                    CleanUtils.cleanInternalCache();
                    tvCache.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_member_canter_log_out:
                // Member info held by MemberUtils is cleared before this screen closes. Nothing
                // here relaunches a login screen; the user just returns to the previous activity.
                MemberUtils.cleanUserInfo();
                finish();
                break;
            case R.id.iv_back_but:
                finish();
                break;
        }
    }
}
