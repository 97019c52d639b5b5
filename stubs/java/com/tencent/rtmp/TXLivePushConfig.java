// Stand-in for Tencent LiteAV (com.tencent.rtmp): pusher settings, stored only.
package com.tencent.rtmp;

public class TXLivePushConfig {

    boolean autoAdjustBitrate;
    boolean ans;

    public void setAutoAdjustBitrate(boolean enable) {
        autoAdjustBitrate = enable;
    }

    public void setANS(boolean enable) {
        ans = enable;
    }
}
