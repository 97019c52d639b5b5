/*
 * Drives one after-sale application from start to submit. init sets the titles from returnType and
 * loads the order so the refundable amount and the contact fields are filled. The reason picker
 * stores a reason with its id, and each gallery pick is copied to the cache, uploaded, and its two
 * returned urls appended to parallel lists that showImages redraws. commit validates the reason,
 * contact and phone before posting everything, then posts an UpdateOrderAllEvent and closes on
 * success.
 */
package com.A1798505630.cxb.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.EventBusManager;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.ImageDisplayUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.AfterSaleInfoBean;
import com.A1798505630.cxb.data.entity.AppConfigInfoEntity;
import com.A1798505630.cxb.data.entity.OrderDetailBean;
import com.A1798505630.cxb.data.event.UpdateOrderAllEvent;
import com.A1798505630.cxb.ui.popupwindow.ReturnGoodsPop;
import com.A1798505630.cxb.view.ClearEditText;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请售后：退款（return_type 1）或退货（return_type 2）。
 * Started with the extras order_id and return_type. The reason comes from the app config
 * (reimburse for refunds, returnGoods for returns) through ReturnGoodsPop; up to three photos are
 * uploaded first (UPLOAD_IMG) and their relative urls sent with the application.
 */
public class AfterSaleActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_return_money)
    TextView tv_return_money;
    @BindView(R.id.tv_content_length)
    TextView tv_content_length;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_return_info)
    TextView tv_return_info;
    @BindView(R.id.tv_name)
    ClearEditText tv_name;
    @BindView(R.id.tv_phone)
    ClearEditText tv_phone;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    /**
     * 添加图片
     */
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_deldete_3)
    ImageView iv_deldete_3;
    @BindView(R.id.iv_deldete_2)
    ImageView iv_deldete_2;
    @BindView(R.id.iv_deldete_1)
    ImageView iv_deldete_1;
    @BindView(R.id.rl_image_1)
    RelativeLayout rl_image_1;
    @BindView(R.id.rl_image_2)
    RelativeLayout rl_image_2;
    @BindView(R.id.rl_image_3)
    RelativeLayout rl_image_3;
    /**
     * Root layout, used only as the anchor passed to ReturnGoodsPop.show.
     */
    @BindView(R.id.ll_rootview)
    View v;

    /**
     * Any return_type extra other than 2 falls into the refund branch in init and the reimburse
     * list in showReasonPop, yet the raw value is still sent as returnType in commit.
     */
    public static final int RETURN_TYPE_REFUND = 1;
    public static final int RETURN_TYPE_GOODS = 2;
    /**
     * The LengthFilter set in init caps typed and pasted text at this length, and the counter
     * shows the length against it, e.g. "57/200".
     */
    private static final int MAX_CONTENT = 200;
    /**
     * Caps both selectImage and the upload callback, and must stay at most three because
     * showImages indexes fixed three-element slot arrays up to it.
     */
    private static final int MAX_IMAGES = 3;
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    /**
     * Read from the order_id extra; null if the extra is missing, and sent unchanged to both
     * ORDER_DETAIL and AFTER_SALE_APPLY.
     */
    private String orderId;
    private int returnType = RETURN_TYPE_REFUND;
    /**
     * -1 means no reason chosen yet; commit refuses to send while it stays -1, and showReasonPop
     * marks no item selected unless a reason's id is itself -1.
     */
    private int reasonId = -1;
    private String reason = "";
    private ReturnGoodsPop returnGoodsPop;
    /**
     * 已上传图片：relativeUrl 提交给服务器，absoluteUrl 用于显示
     */
    private List<String> relativeUrls = new ArrayList<>();
    /**
     * Kept in step with relativeUrls: both are appended in the upload callback and removed at the
     * same index in deleteImage, so index i names the same photo in each list.
     */
    private List<String> absoluteUrls = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("order_id");
        returnType = getIntent().getIntExtra("return_type", RETURN_TYPE_REFUND);
        if (returnType == RETURN_TYPE_GOODS) {
            tvTitle.setText("申请退货");
            tv_hint.setText("退货原因");
            tv_return_info.setHint("请选择退货原因");
        } else {
            tvTitle.setText("申请退款");
            tv_hint.setText("退款原因");
            tv_return_info.setHint("请选择退款原因");
        }
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT)});
        tv_content_length.setText("0/" + MAX_CONTENT);
        // Runs with both lists empty, hiding all three slots and showing the add button before any
        // upload.
        showImages();
        getOrderInfo();
    }

    @Override
    protected void setListeners() {
        tv_back.setOnClickListener(view -> cloes());
        tv_return_info.setOnClickListener(view -> showReasonPop());
        tv_commit.setOnClickListener(view -> commit());
        iv_4.setOnClickListener(view -> selectImage());
        // Each delete icon passes its slot index, 0 to 2, which matches the list index because
        // showImages fills slots in list order.
        iv_deldete_1.setOnClickListener(view -> deleteImage(0));
        iv_deldete_2.setOnClickListener(view -> deleteImage(1));
        iv_deldete_3.setOnClickListener(view -> deleteImage(2));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_content_length.setText(s.length() + "/" + MAX_CONTENT);
            }
        });
    }

    /**
     * 订单信息：可退金额，以及收货人姓名、电话（预填联系人）
     */
    private void getOrderInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        showLodingDialog();
        HttpUtil.sendHttpPost(this, Api.ORDER_DETAIL, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                OrderDetailBean orderDetailBean = GsonUtils.jsonToBean(result, OrderDetailBean.class);
                // A reply that fails to parse or has no data returns quietly, leaving the amount
                // blank and the contact fields for the user to fill.
                if (orderDetailBean == null || orderDetailBean.getData() == null) {
                    return;
                }
                OrderDetailBean.DataBean data = orderDetailBean.getData();
                // Prefixes the paid price as given, so a paidPrice of 59.90 shows as ¥59.90;
                // nothing here formats or rounds it.
                tv_return_money.setText("¥" + data.getPaidPrice());
                OrderDetailBean.DataBean.AddressBean address = data.getAddress();
                if (address != null) {
                    tv_name.setText(address.getName());
                    tv_phone.setText(address.getPhone());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 原因列表：退货用 returnGoods，退款用 reimburse
     */
    private void showReasonPop() {
        // The reasons come from MemberUtils, chosen by returnType; a null or empty list shows a
        // toast and opens nothing.
        List<AppConfigInfoEntity.DataBean.ReturnGoodsBean> reasons =
                returnType == RETURN_TYPE_GOODS ? MemberUtils.getReturnGoods() : MemberUtils.getReimburse();
        if (reasons == null || reasons.size() == 0) {
            ToastUtils.showShort("暂无可选原因");
            return;
        }
        // Copies each config reason into the popup's item type and marks the one whose id equals
        // reasonId, so reopening the popup shows the earlier choice selected.
        List<AfterSaleInfoBean.DataBean.ReturnMsgListBean> list = new ArrayList<>();
        for (AppConfigInfoEntity.DataBean.ReturnGoodsBean bean : reasons) {
            AfterSaleInfoBean.DataBean.ReturnMsgListBean item = new AfterSaleInfoBean.DataBean.ReturnMsgListBean();
            item.setTitleId(bean.getTitleId());
            item.setTitle(bean.getTitle());
            item.setSelect(bean.getTitleId() == reasonId);
            list.add(item);
        }
        returnGoodsPop = new ReturnGoodsPop(this, returnType);
        returnGoodsPop.setOnItemClickListener(new ReturnGoodsPop.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int pos) {
            }

            @Override
            public void setOnCommitClick(String name) {
                // Stores both the text and the id the popup reports through getReturnID; commit
                // needs both to be set.
                reason = name;
                reasonId = returnGoodsPop.getReturnID();
                tv_return_info.setText(name);
            }
        });
        returnGoodsPop.setData(list);
        returnGoodsPop.show(v);
    }

    private void selectImage() {
        // Counted on relativeUrls before the picker opens; with three photos held, a toast shows
        // instead.
        if (relativeUrls.size() >= MAX_IMAGES) {
            ToastUtils.showShort("最多上传" + MAX_IMAGES + "张图片");
            return;
        }
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_PICK);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a uri are ignored without a
        // message.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file == null) {
                ToastUtils.showShort("图片读取失败");
            } else {
                uploadImage(file);
            }
        }
    }

    /**
     * 将选中的图片复制到缓存目录，以文件形式上传
     */
    private File copyToCache(Uri uri) {
        // The current time in milliseconds gives each copy a new file name in the cache dir, so
        // two picks overwrite each other's copy only if made in the same millisecond.
        File file = new File(getCacheDir(), "after_sale_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream. A null stream, a failed write, or any exception
        // such as a missing file or denied access yields null, which onActivityResult reports as a
        // read failure.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in != null && FileIOUtils.writeFileFromIS(file, in) ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void uploadImage(File file) {
        showLodingDialog();
        // Posted with OkGo directly rather than HttpUtil, as multipart form data with the file
        // under image and the current time string as imgName; no loginToken is added.
        OkGo.<String>post(Api.UPLOAD_IMG)
                .params("imgName", TimeUtils.getNowString())
                .params("image", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // code 1 is treated as success; any other code shows the reply's msg.
                            if (jsonObject.optInt("code") == 1) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // The cap is checked again because it was last checked only before
                                // picking; a success arriving when three urls are already held is
                                // dropped.
                                if (data != null && relativeUrls.size() < MAX_IMAGES) {
                                    // optString yields an empty string for a missing key, so a
                                    // success without urls still adds an empty entry to each list,
                                    // keeping them aligned.
                                    relativeUrls.add(data.optString("relativeUrl"));
                                    absoluteUrls.add(data.optString("absoluteUrl"));
                                    showImages();
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            // A reply body that is not valid JSON lands here with the generic
                            // failure toast.
                            ToastUtils.showShort("图片上传失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("图片上传失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissed in onFinish so the dialog closes after both the success and
                        // the error path.
                        dissmissDialog();
                    }
                });
    }

    private void deleteImage(int index) {
        // Indexes past the held count are ignored. Removing shifts later photos down: deleting
        // index 0 of [a, b, c] leaves [b, c], which showImages redraws into the first two slots.
        if (index < relativeUrls.size()) {
            relativeUrls.remove(index);
            absoluteUrls.remove(index);
            showImages();
        }
    }

    /**
     * 按顺序显示已上传的图片，满三张时隐藏添加按钮
     */
    private void showImages() {
        RelativeLayout[] slots = {rl_image_1, rl_image_2, rl_image_3};
        ImageView[] images = {iv_1, iv_2, iv_3};
        for (int i = 0; i < MAX_IMAGES; i++) {
            // Slot i shows photo i while i is below the list size; with two photos the first two
            // slots show them, the third is gone and the add button stays visible.
            if (i < absoluteUrls.size()) {
                slots[i].setVisibility(View.VISIBLE);
                ImageDisplayUtil.display(this, absoluteUrls.get(i), images[i]);
            } else {
                slots[i].setVisibility(View.GONE);
            }
        }
        // Uses relativeUrls, which always matches absoluteUrls in size; the button hides at three.
        iv_4.setVisibility(relativeUrls.size() < MAX_IMAGES ? View.VISIBLE : View.GONE);
    }

    private void commit() {
        String name = tv_name.getText().toString().trim();
        String phone = tv_phone.getText().toString().trim();
        // Checks run in the order reason, contact, phone, stopping at the first failure; content
        // and photos are optional.
        if (reasonId == -1 || TextUtils.isEmpty(reason)) {
            ToastUtils.showShort(returnType == RETURN_TYPE_GOODS ? "请选择退货原因" : "请选择退款原因");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入联系人");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("loginToken", MemberUtils.getToken());
        map.put("orderId", orderId);
        map.put("returnType", String.valueOf(returnType));
        map.put("reasonId", String.valueOf(reasonId));
        map.put("reason", reason);
        // Trimmed and may be empty; the LengthFilter has already capped it at 200 characters.
        map.put("content", etContent.getText().toString().trim());
        map.put("name", name);
        map.put("phone", phone);
        // Photos go as one comma-joined string of relative urls, e.g. "a.jpg,b.jpg"; with none it
        // is the empty string.
        map.put("images", TextUtils.join(",", relativeUrls));
        showLodingDialog();
        HttpUtil.sendHttpPost(this, Api.AFTER_SALE_APPLY, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                String msg = "";
                // The server's msg is shown when present; a blank or unparseable reply falls back
                // to the default success text.
                try {
                    msg = new JSONObject(result).optString("msg");
                } catch (Exception e) {
                    msg = "";
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "提交成功" : msg);
                // Posted before cloes so subscribers of UpdateOrderAllEvent are notified of the
                // new application.
                EventBusManager.getEventBust().post(new UpdateOrderAllEvent(true));
                cloes();
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                // On failure the screen stays open with everything entered, so the user can submit
                // again.
                ToastUtils.showShort(msg);
            }
        });
    }
}
