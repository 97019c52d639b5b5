// Stand-in for Tencent LiteAV (com.tencent.rtmp): a live player without video. startPlay on a url reports
// PLAY_EVT_CONNECT_SUCC, PLAY_EVT_RTMP_STREAM_BEGIN (RTMP only) and PLAY_EVT_PLAY_BEGIN; on an empty url
// PLAY_ERR_NET_DISCONNECT. Events reach the listener on the main thread; stopPlay drops pending ones.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Never calls onNetStatus and draws nothing into the player view, whereas the SDK reports network
 * status periodically during playback and renders video there.
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private int renderMode;
    private int renderRotation;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            post(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return -1;
        }
        playing = true;
        paused = false;
        post(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
        if (playType == PLAY_TYPE_LIVE_RTMP) {
            post(TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN);
        }
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    /**
     * Only sets a flag: events already queued still arrive and the stream state is untouched,
     * whereas the SDK pauses playback.
     */
    public void pause() {
        paused = true;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, new Bundle());
                }
            }
        });
    }
}
