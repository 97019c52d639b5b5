/*
 * Shows the result screen after a group-buy payment, for either opening a new group or joining an
 * existing one. init reads the order id from the intent and posts it with the login token to the
 * open-group info endpoint. A successful reply is stored in dataBean, and initUiData then fills
 * the shop, goods, member avatars, countdown and payment details. The click handler reads needNum
 * and dataBean, which are only set once that reply has arrived. The countdown timer started there
 * is cancelled in onDestroy.
 */
package com.A1798505630.cxb.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.common.utils.StringUtil;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.TeamOpenWinEntity;
import com.A1798505630.cxb.ui.widget.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 支付成功,开团成功/参团
 */
public class TeamOpenWinActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_open_team)
    ImageView ivOpenTeam;
    @BindView(R.id.rl_user_role_0)
    RelativeLayout rlUserRole0;
    @BindView(R.id.iv_user_role_0)
    CircleImageView ivUserRole0;
    @BindView(R.id.iv_user_role_1)
    CircleImageView ivUserRole1;
    @BindView(R.id.iv_user_role_2)
    CircleImageView ivUserRole2;
    @BindView(R.id.iv_user_role_3)
    CircleImageView ivUserRole3;
    @BindView(R.id.iv_user_role_4)
    CircleImageView ivUserRole4;
    @BindView(R.id.ll_user_role)
    LinearLayout llUserRole;
    @BindView(R.id.tv_need_num)
    TextView tvNeedNum;
    @BindView(R.id.tv_send_invitation)
    TextView tvSendInvitation;
    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_attr)
    TextView tvGoodsAttr;
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_1)
    TextView tvRight1;

    /**
     * Holds the five avatar views in slot order once init has filled it, so the join-scene loop
     * can match a spell list position to an avatar slot.
     */
    private CircleImageView[] userRoles = new CircleImageView[5];
    // 还需要多少人
    private int needNum = 0;
    /**
     * Set from the "order_id" intent extra. It is sent with the info request and forwarded to the
     * order detail screen once the group is complete.
     */
    private String orderId = "";
    /**
     * Stays null until the info request succeeds with non-null data. The invitation branch of the
     * click handler reads it directly.
     */
    private TeamOpenWinEntity.DataBean dataBean;
    // 商品信息
    private TeamOpenWinEntity.DataBean.GoodsInfoBean goodsInfo;
    // 倒计时
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_team_open_win;
    }

    @Override
    protected void init() {
        // An order id is required: a null or empty extra shows a data error toast and finishes
        // before any view setup or network call.
        orderId = getIntent().getStringExtra("order_id");
        if (StringUtils.isEmpty(orderId)) {
            ToastUtils.showShort(R.string.data_error);
            finish();
            return;
        }
        tvRight.setText("完成");
        // The array is filled here, after ButterKnife has bound the fields, because the field
        // initializer runs too early to see the bound views.
        userRoles[0] = ivUserRole0;
        userRoles[1] = ivUserRole1;
        userRoles[2] = ivUserRole2;
        userRoles[3] = ivUserRole3;
        userRoles[4] = ivUserRole4;
        // Everything else on screen depends on this request's reply.
        getOpenTeamHttp();
    }

    @Override
    protected void setListeners() {
    }

    @OnClick({R.id.tv_shop_name, R.id.tv_back, R.id.tv_need_num, R.id.tv_send_invitation, R.id.tv_right})
    public void onViewClicked(View view) {
        // Ignores taps that WidgetHelp treats as a fast repeat, so a double tap cannot open two
        // screens or two share sheets.
        if (!WidgetHelp.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.tv_shop_name:
                    // 通知首页跳转到商家tab页面
                    bundle.putInt("tab_index", 1);
                    // tab_index 1 is passed in the bundle to MainActivity.
                    openActivity(MainActivity.class, bundle);
                    break;
                case R.id.tv_back:
                case R.id.tv_right:
                    finish();
                    break;
                case R.id.tv_need_num:
                    // A needNum of 0 means the group is already full, so only then does this link
                    // open the order detail and close this screen. Otherwise the tap does nothing.
                    if (needNum == 0) {
                        bundle.putString("order_id", orderId);
                        openActivityThenKill(OrderDetailTeamActivity.class, bundle);
                    }
                    break;
                case R.id.tv_send_invitation:
                    // 已经成团
                    if (needNum == 0) {
                        // 通知首页跳转到商家tab页面
                        bundle.putInt("tab_index", 1);
                        openActivity(MainActivity.class, bundle);
                    } else {
                        // For example, with two members still missing and a goods title of T, the
                        // share title becomes "【仅剩2人】T". A missing goodsInfo gives an empty title
                        // part.
                        String goodsTitle = goodsInfo != null ? goodsInfo.getGoodsTitle() : "";
                        String shareTitle = "【仅剩" + dataBean.getNeedNum() + "人】" + goodsTitle;
                        String shareUrl = dataBean.getShareUrl();
                        // The URL is passed through StringUtil.encrypShareUrl first, and that
                        // result is used both inside the share text and as the share link.
                        shareUrl = StringUtil.encrypShareUrl(shareUrl);
                        String shareContent = getString(R.string.str_share_send_invitation_content_goods, goodsTitle, shareUrl);
                        String shareImg = "";
                        // If goodsInfo is null, the exception is caught and printed, and the share
                        // goes out with an empty image string.
                        try {
                            shareImg = goodsInfo.getGoodsImg();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showShare(shareTitle, shareContent, shareUrl, shareImg);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 开团成功信息
     */
    private void getOpenTeamHttp() {
        showLodingDialog();
        // The request carries only two fields: the stored login token and this order id.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("orderId", orderId);
        HttpUtil.sendHttpPost(context, Api.API_GET_OPEN_GROUP_INFO, params, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                TeamOpenWinEntity teamOpenWinEntity = GsonUtils.jsonToBean(result, TeamOpenWinEntity.class);
                // When the reply has no data object, only a toast is shown. The screen stays open
                // with its layout defaults and dataBean left null.
                if (teamOpenWinEntity.getData() != null) {
                    dataBean = teamOpenWinEntity.getData();
                    initUiData();
                } else {
                    ToastUtils.showShort(R.string.loading_data_not);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A server-side failure or a transport error both show the message and close the
                // screen.
                ToastUtils.showShort(msg);
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.showShort(ex.getMessage());
                finish();
            }

            @Override
            public void onFinished() {
                // Dismisses the loading dialog opened at the start of getOpenTeamHttp.
                dissmissDialog();
            }
        });
    }

    private void initUiData() {
        // 商店
        tvShopName.setText(dataBean.getShopName());

        // 商品信息
        goodsInfo = dataBean.getGoodsInfo();
        // Scene 1 is the join case. Any other value gets the open-group title and image.
        if (1 == dataBean.getScene()) {
            // 参团
            tvTitleBar.setText(R.string.str_join_group_ok);
            ivOpenTeam.setImageResource(R.drawable.icon_team_pin_win);
        } else {
            // 开团
            tvTitleBar.setText(R.string.str_spell_group_ok);
            ivOpenTeam.setImageResource(R.drawable.icon_team_open_win);
        }
        // Without goods info, the cover, name, attribute, team size and price views keep their
        // layout defaults.
        if (goodsInfo != null) {
            ImageDisplayUtil.display(context, goodsInfo.getGoodsImg(), ivCover, R.drawable.img_bg_default);
            tvGoodsName.setText(goodsInfo.getGoodsTitle());
            tvGoodsAttr.setText(goodsInfo.getGoodsAttr());
            tvTeamNum.setText(getString(R.string.str_need_join_spell, goodsInfo.getTeamNum()));
            tvPrice.setText(StringUtil.getRMB(goodsInfo.getGoodsPrice()));
        }

        // 还需要多少人
        needNum = dataBean.getNeedNum();

        // Scene 0 shows the user's own avatar in slot 0, then one placeholder slot per missing
        // member, up to four. For example, needNum 2 reveals slots 1 and 2 and leaves 3 and 4
        // hidden.
        if (dataBean.getScene() == 0) {
            // 开团头像
            ImageDisplayUtil.display(context, MemberUtils.getUserInfo().getUserHeadImg(), ivUserRole0, R.drawable.img_bg_member);
            ivUserRole0.setVisibility(View.VISIBLE);
            // 头像显示
            if (needNum > 0) {
                ivUserRole1.setVisibility(View.VISIBLE);
            }
            if (needNum > 1) {
                ivUserRole2.setVisibility(View.VISIBLE);
            }
            if (needNum > 2) {
                ivUserRole3.setVisibility(View.VISIBLE);
            }
            if (needNum > 3) {
                ivUserRole4.setVisibility(View.VISIBLE);
            }

        } else if (1 == dataBean.getScene()) {
            List<TeamOpenWinEntity.DataBean.SpellListBean> spellList = dataBean.getSpellList();
            if (spellList != null) {
                try {
                    // The loop always runs over all five slots. If the spell list is shorter, get
                    // throws, the catch logs it and ends the loop, and the later slots keep their
                    // previous state.
                    int size = userRoles.length;
                    for (int i = 0; i < size; i++) {
                        ImageDisplayUtil.display(context, spellList.get(i).getHeadImg(), userRoles[i], R.drawable.img_bg_member);
                        // 角色为1或3时,边框显示红色
                        if (1 == spellList.get(i).getUserRole() || 3 == spellList.get(i).getUserRole()) {
                            userRoles[i].setBorderColor(getResources().getColor(R.color.btn_red_normal));
                        }
                        userRoles[i].setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }

        // 倒计时
        if (needNum > 0) {
            // 邀请好友吧
            tvNeedNum.setText(getString(R.string.str_team_need_send_invitation, needNum));
            // The server values are in seconds. For example, a timeCount of 3600 gives 3,600,000
            // ms.
            long countDown = dataBean.getTimeCount() * 1000L;
            long orderCountDown = dataBean.getOrderTimeCount() * 1000L;
            // The order deadline replaces the group deadline only when it is positive and no later
            // than it. For example, 3600 s and 900 s gives 900,000 ms, while an orderTimeCount of
            // 0 keeps the 3600 s.
            if (orderCountDown > 0 && countDown >= orderCountDown) {
                countDown = orderCountDown;
            }
            if (countDown > 0) {
                // Ticks once per second. Each tick rewrites the remaining time as HTML so the time
                // part is drawn red.
                countDownTimer = new CountDownTimer(countDown, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvTimeCount != null) {
                            LogUtils.d("millisUntilFinished====" + millisUntilFinished);
                            String text = StringUtil.getCountTimeByMillis(millisUntilFinished);
                            text = "剩余：" + String.format("<font color = '#DC2020'>%1$s</font>", text);
                            tvTimeCount.setText(Html.fromHtml(text));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out, the invitation button is greyed and made
                        // unclickable.
                        if (tvTimeCount != null) {
                            LogUtils.d("millisUntilFinished====" + "onFinish");
                            tvSendInvitation.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                            tvSendInvitation.setClickable(false);
                        }

                    }
                }.start();
            } else {
                // A countdown of zero or less means the invitation window has already closed, so
                // the button is disabled straight away.
                tvSendInvitation.setBackgroundResource(R.drawable.selector_circular_fill_gray);
                tvSendInvitation.setClickable(false);
            }
        } else {
            // 成团
            tvNeedNum.setText(R.string.str_look_order_detail);
            // When the group is complete, the timer line is hidden, no timer is created, and the
            // invitation button is relabelled.
            tvTimeCount.setVisibility(View.GONE);
            tvSendInvitation.setText(R.string.str_again_visit);

        }

        TeamOpenWinEntity.DataBean.PayInfoBean payInfoBean = dataBean.getPayInfo();
        if (payInfoBean != null) {
            // Only the label string differs between join and open. Both show the name and phone
            // separated by three spaces.
            if (1 == dataBean.getScene()) {
                // 参团
                tvName.setText(getString(R.string.str_join_team_name, payInfoBean.getName() + "   " + payInfoBean.getPhone()));
            } else {
                tvName.setText(getString(R.string.str_open_team_name, payInfoBean.getName() + "   " + payInfoBean.getPhone()));
            }
            tvAddress.setText(getString(R.string.str_shipping_address, payInfoBean.getAddress()));
            tvOrderNo.setText(getString(R.string.str_order_no, payInfoBean.getOrderNo()));
            tvPayType.setText(getString(R.string.str_pay_type, payInfoBean.getPayWay()));
            tvDate.setText(getString(R.string.str_order_time, payInfoBean.getPayDate()));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from running after the activity is gone. The timer is null if no
        // countdown was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
