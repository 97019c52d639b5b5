/*
 * Validates live-stream play urls and sorts them into a play type; checkPlayUrl also shows a short
 * error toast when it rejects input.
 */
package com.A1798505630.cxb.common.helps;

import android.text.TextUtils;

import com.A1798505630.cxb.R;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

public class LiveHelper {

    public static boolean checkPlayUrl(String mPlayUrl) {
        if (TextUtils.isEmpty(mPlayUrl)) {
            ToastUtils.showShort(R.string.str_live_play_url_error);
            return false;
        }

        if (!RegexUtils.isURL(mPlayUrl) && !mPlayUrl.startsWith("rtmp://")) {
            ToastUtils.showShort(R.string.str_live_play_url_error);
            return false;
        }
        return true;
    }

    public static int checkPlayType(String mPlayUrl) {
        int playType = -1;
        if (TextUtils.isEmpty(mPlayUrl))
            return playType;
        if (!RegexUtils.isURL(mPlayUrl))
            if (!mPlayUrl.startsWith("rtmp://"))
                return playType;
        if (mPlayUrl.startsWith("rtmp://"))
            playType = 0;
        else if (RegexUtils.isURL(mPlayUrl) && mPlayUrl.contains(".flv")) {
            playType = 1;
        }
        return playType;
    }


}
