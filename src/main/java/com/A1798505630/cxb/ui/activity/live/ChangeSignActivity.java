/*
 * Lets the user edit their personal signature, up to 100 characters, with a live "n/100" counter,
 * and save it. The text watcher trims input past the limit as it is typed. save trims the text,
 * rejects an empty value and posts it as sign with the login token. On success the parsed user
 * info is returned to the caller with result code 100 and the activity finishes.
 */
package com.A1798505630.cxb.ui.activity.live;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseActivity;
import com.A1798505630.cxb.common.callback.HttpCallback;
import com.A1798505630.cxb.common.utils.GsonUtils;
import com.A1798505630.cxb.common.utils.HttpUtil;
import com.A1798505630.cxb.common.utils.MemberUtils;
import com.A1798505630.cxb.constant.Api;
import com.A1798505630.cxb.data.entity.live.UserInfoEntity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

public class ChangeSignActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_signLength)
    TextView tvSignLength;
    @BindView(R.id.et_sign)
    EditText etSign;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_sign;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("个人签名");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> save());
        // The box starts empty and the counter changes only after the first edit.
        etSign.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;//输入框中光标所在位置
        private int editEnd;//输入框中光标所在位置

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the current text for the length check in afterTextChanged.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Past 100 characters, deletes the character before the cursor, plus any selection,
            // and moves the cursor back one place. Typing a 101st character at the end puts the
            // cursor at 101, so delete(100, 101) removes it. The edits run this watcher again, and
            // that pass shows "100/100".
            if (temp.length() > 100) {
                editStart = etSign.getSelectionStart();
                editEnd = etSign.getSelectionEnd();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                etSign.setText(s);
                etSign.setSelection(tempSelection);
            } else {
                tvSignLength.setText(temp.length() + "/100");
            }
        }
    };

    private void save() {
        // Trimming means a signature of spaces only is treated as empty and is not sent.
        String sign = etSign.getText().toString().trim();
        if (sign.length() <= 0) {
            ToastUtils.showShort("请输入签名");
        } else {
            showLodingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginToken", MemberUtils.getToken());
            map.put("sign", sign);
            HttpUtil.sendHttpPost(mContext, Api.API_LIVE_UPDATE_USERINFO, map, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    dissmissDialog();
                    ToastUtils.showShort("修改成功");
                    // The reply is parsed into UserInfoEntity and returned under "userInfo" with
                    // result code 100, so the calling screen can show the new signature.
                    UserInfoEntity userInfoEntity = GsonUtils.jsonToBean(result, UserInfoEntity.class);
                    Intent intent = new Intent();
                    intent.putExtra("userInfo", userInfoEntity);
                    setResult(100, intent);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    dissmissDialog();
                    ToastUtils.showShort(msg);
                }
            });
        }
    }
}
