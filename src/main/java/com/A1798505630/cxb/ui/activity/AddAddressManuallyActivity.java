/*
 * Collects a recipient name, phone, detail text, a province–city–area choice and a default flag,
 * then posts them as one form that creates (type 1) or updates (type 2) a user address. init reads
 * the mode from the launching Intent and, for edits, the existing entry. Tapping the region row
 * either downloads the full area tree and stores it through DBHelper, or reuses stored data. Both
 * paths end in Handler messages that load province data from city_info.txt into cityDataAll when
 * it is empty and then open one lazily built AddressPicker. The picker callback fills the shared
 * region name and id fields, which saveAddress later validates and sends.
 */
package com.A1798505630.cxb.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.helps.WidgetHelp;
import com.A1798505630.cxb.common.utils.AddressPickTask;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.AddressEntity;
import com.A1798505630.cxb.data.entity.CityAreaEntity;
import com.A1798505630.cxb.db.DBHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 手动添加地址
 */
public class AddAddressManuallyActivity extends BaseActivity {
    @BindView(R.id.cb_address_default_check)
    CheckBox cbDefault;
    @BindView(R.id.et_add_address_name)
    EditText etName;
    @BindView(R.id.et_add_address_details)
    EditText etDetails;
    @BindView(R.id.fl_province)
    FrameLayout flProvince;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_address_select)
    TextView mTvAddressSelect;
    @BindView(R.id.et_add_address_phone)
    EditText etPone;
    /**
     * Region names and ids shown in mTvProvince and sent on save. Edit mode sets them from
     * addEntity, and each picker choice overwrites them.
     */
    public String provinceName, provinceId;
    public String cityName, cityId;
    public String areaName, areaId;
    /**
     * Holds "1" or "0" and is sent as defaultAddress. Edit mode sets it from addEntity; after that
     * only the checkbox listener changes it.
     */
    public String isCheck = "0";
    @BindView(R.id.tv_title_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_add_address_save)
    TextView tvSave;

    /**
     * 用户地址操作标志位 1=添加地址 2=编缉地址
     */
    private int addressType = 1;
    /**
     * Filled only in edit mode, and sent only when scene is 2.
     */
    private String addressId = "";
    private AddressEntity.DataBean addEntity;

    private AddressPicker picker;
    /**
     * Province tree handed to the picker. After init it is never reassigned, only cleared and
     * refilled in place.
     */
    private ArrayList<Province> cityDataAll;
    /**
     * Both are re-read from SharedPreferences on every region tap, and cityVersionNet is stored
     * along with the downloaded data in insertCityArea.
     */
    private int cityVersionNet, cityVersionLoc;
    private CityAreaEntity cityAreaEntity;
    /**
     * SAVE_CITY means area data is stored and the list should be loaded if needed. SELECT_CITY
     * means the list is filled and the picker can open.
     */
    private static final int SAVE_CITY = 11;
    private static final int SELECT_CITY = 12;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_address_manually;
    }

    @Override
    protected void init() {
        cityDataAll = new ArrayList<>();
        addressType = getIntent().getIntExtra("address_type", 1);
        // addEntity is read only when addressType is 2, so add mode works without this extra.
        addEntity = (AddressEntity.DataBean) getIntent().getSerializableExtra("addEntity");
        if (addressType == 1) {
            tvHeadBar.setText("添加地址");
        } else if (addressType == 2) {
            tvHeadBar.setText("修改地址");

            // Edit mode needs addEntity to be present, because every prefill below dereferences
            // it.
            etName.setText(addEntity.getName());
            etName.setSelection(etName.length());
            etPone.setText(addEntity.getPhone());

            addressId = String.valueOf(addEntity.getAddressId());
            provinceName = addEntity.getProvince();
            provinceId = addEntity.getProvinceId() + "";
            cityName = addEntity.getCity();
            cityId = addEntity.getCityId() + "";
            areaName = addEntity.getArea();
            areaId = addEntity.getAreaId() + "";
            // The label uses the same hyphen-joined format that the picker callback writes.
            mTvProvince.setText(addEntity.getProvince() + "-" + addEntity.getCity() + "-" + addEntity.getArea());
            mTvAddressSelect.setText("");
            etDetails.setText(addEntity.getDetailAddress());
            // The checkbox listener is attached only after this block, so setChecked here does not
            // trigger it. That is why isCheck is set by hand.
            if (1 == addEntity.getDefaultAddress()) {
                cbDefault.setChecked(true);
                isCheck = "1";
            } else {
                cbDefault.setChecked(false);
            }
        }

        cbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked ? "1" : "0";
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_add_address_save, R.id.fl_province, R.id.tv_address_select})
    public void onViewClicked(View view) {
        // Repeated taps are dropped before any branch runs, so a double tap cannot start two
        // downloads or two saves.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_address_select:
            case R.id.fl_province:
                cityVersionNet = SPUtils.getInstance().getInt("city_version_net", 0);
                cityVersionLoc = SPUtils.getInstance().getInt("city_version_loc", 0);
                boolean isInit;
                // Trace: loc 3 and net 5 is stale, so it downloads. Net 0 means no known server
                // version, so it also downloads. Loc 5 and net 5 reuses the stored data.
                if (cityVersionLoc < cityVersionNet || cityVersionNet==0) {
                    isInit = true;
                } else {
                    isInit = false;
                }
                // The cached path shows the loading dialog here, while the download path shows it
                // inside onGetAddressList.
                if (!isInit) {
                    showLodingDialog();
                    handler.sendEmptyMessage(SAVE_CITY);
                } else {
                    onGetAddressList();
                }
                break;
            case R.id.tv_add_address_save:
                saveAddress(addressType, addressId);
                break;
            default:
                break;
        }
    }

    private void showAddressPicker() {
        // The picker is built on first display, and later taps reuse the same instance and
        // listener.
        if (null == picker) {
            picker = new AddressPicker(mActivity, cityDataAll);
            picker.setHideProvince(false);//可选，是否隐藏省级地址
            picker.setHideCounty(false);//可选，是否隐藏县级地址
            picker.setAnimationStyle(R.style.AnimBottom);
            picker.setColumnWeight(0.25f, 0.375f, 0.375f);
            picker.setSelectedItem("", "", "");
            picker.setOnAddressPickListener(new AddressPickTask.Callback() {
                @Override
                public void onAddressInitFailed() {
                    dissmissDialog();
                    ToastUtils.showShort("数据初始化失败");
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    mTvAddressSelect.setText("");
                    // With no county, the label has two parts and areaName and areaId become null.
                    // saveAddress then stops at its area check until a county is picked.
                    if (county == null) {
                        mTvProvince.setText(province.getAreaName() + "-" + city.getAreaName());
                    } else {
                        mTvProvince.setText(province.getAreaName() + "-" + city.getAreaName() + "-" + county.getAreaName());
                    }
                    provinceName = province.getAreaName();
                    provinceId = province.getAreaId();
                    cityName = city.getAreaName();
                    cityId = city.getAreaId();
                    areaName = county == null ? null : county.getAreaName();
                    areaId = county == null ? null : county.getAreaId();

                }
            });
        }
        picker.show();
    }

    /**
     * 保存/修改地址
     */
    private void saveAddress(int scene, String addressId) {
        // Checks run in order and stop at the first failure with a toast: empty name, a phone that
        // fails isMobileSimple, no areaId, then empty detail. The request is built only when all
        // four pass.
        final String name = etName.getText().toString().trim();
        String phone = etPone.getText().toString().trim();
        String detail = etDetails.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.str_input_take_goods_name);
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.str_input_phone_true);
        } else if (StringUtils.isEmpty(areaId)) {
            ToastUtils.showShort(R.string.str_select_city_area);
        } else if (StringUtils.isEmpty(detail)) {
            ToastUtils.showShort(R.string.str_input_detail_address);
        } else {
            showLodingDialog();
            HashMap<String, String> hm = new HashMap<>(16);
            hm.put("loginToken", MemberUtils.getToken());
            hm.put("scene", String.valueOf(scene));
            // A create request leaves the addressId key out entirely.
            if (scene == 2) {
                hm.put("addressId", addressId);
            }
            hm.put("phone", phone);
            hm.put("name", name);
            hm.put("province", provinceName);
            hm.put("provinceId", provinceId);
            hm.put("city", cityName);
            hm.put("cityId", cityId);
            hm.put("area", areaName);
            hm.put("areaId", areaId);
            hm.put("detailAddress", detail);
            hm.put("defaultAddress", isCheck);
            HttpUtil.sendHttpPost(context, Api.API_USER_ADDRESS_OPERATE, hm, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showShort("保存成功");
                    // Disabling save stops a tap before finish from resending the form. Result
                    // code 1 tells the caller that a save happened.
                    tvSave.setEnabled(false);
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onError(Throwable ex) {
                    LogUtils.e(this, ex.getMessage());
                    ToastUtils.showShort(R.string.net_fail);
                }

                @Override
                public void onFinished() {
                    // The dialog closes here for success, failure and error alike.
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * 获取地址列表
     */
    private void onGetAddressList() {
        showLodingDialog();
        HttpUtil.sendHttpPost(context, Api.API_ALL_ADDRESS, null, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed entity is passed to saveRunnable through the handler. The dialog
                // stays up because onFinished is empty, and each later step dismisses it.
                cityAreaEntity = GsonUtils.jsonToBean(result, CityAreaEntity.class);
                handler.post(saveRunnable);
            }

            @Override
            public void onFail(int code, String msg) {
                dissmissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                dissmissDialog();
                LogUtils.e(this, ex.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops the delayed SAVE_CITY and any queued runnables, so none of them touch a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_CITY:
                    // An empty list means the file has not been parsed yet in this activity.
                    // Otherwise the loaded list is shown directly.
                    if (cityDataAll.size() == 0) {
                        handler.post(selectRunnable);
                    } else {
                        dissmissDialog();
                        showAddressPicker();
                    }
                    break;
                case SELECT_CITY:
                    dissmissDialog();
                    showAddressPicker();
                    break;
                default:
                    break;
            }
        }
    };

    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // This stores the downloaded tree with the server version. On success, SAVE_CITY
            // follows after 400 ms and, with the list still empty, leads to the file read.
            boolean isSuccess = DBHelper.getInstance(context).insertCityArea(cityAreaEntity, cityVersionNet);
            if (isSuccess) {
                handler.sendEmptyMessageDelayed(SAVE_CITY, 400);
            } else {
                dissmissDialog();
                ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
            }

        }
    };
    Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            BufferedReader reader = null;
            try {
                // Reads city_info.txt from app-private storage line by line and joins the lines
                // without separators. The result is parsed as a JSON list of Province.
                reader = new BufferedReader(new InputStreamReader(context.openFileInput("city_info.txt")));
                StringBuffer fileSb = new StringBuffer();
                String str;
                while ((str = reader.readLine()) != null) {
                    fileSb.append(str);
                }
                if (cityDataAll != null) {
                    cityDataAll.clear();
                }
                cityDataAll.addAll(GsonUtils.jsonToList(fileSb.toString(), Province.class));
                // An empty parse result counts as a failure, just like an exception: the dialog
                // closes and a retry toast appears.
                if (cityDataAll.size() > 0) {
                    handler.sendEmptyMessage(SELECT_CITY);
                } else {
                    dissmissDialog();
                    ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
                }

            } catch (Exception e) {
                LogUtils.e(this, e.getMessage());
                dissmissDialog();
                ToastUtils.showShort("城市数据初始化失败，请稍后重试！");
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
    };
}
