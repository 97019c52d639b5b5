// Stand-in for Tencent LiteAV (com.tencent.rtmp): an on-demand player without media. startPlay on a url
// (with autoplay, or at the next resume) reports PLAY_EVT_PLAY_BEGIN and a PLAY_EVT_PLAY_PROGRESS
// (position and duration in seconds; the duration is unknown, 0); seek reports progress at the new
// position. An empty url returns -1 and reports PLAY_ERR_NET_DISCONNECT. Events reach the listener on
// the main thread; stopPlay drops pending ones.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * onNetStatus is never called, while the SDK reports network status periodically during playback.
 */
public class TXVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private int renderMode;
    private int renderRotation;
    private boolean autoPlay = true;
    private boolean started;
    private boolean begun;
    private boolean paused;
    private int position;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setConfig(TXVodPlayConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            post(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
            return -1;
        }
        started = true;
        begun = false;
        paused = !autoPlay;
        position = 0;
        if (autoPlay) {
            begin();
        }
        return 0;
    }

    private void begin() {
        begun = true;
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        postProgress();
    }

    /**
     * Progress is sent only when play begins and after a seek, not repeatedly as the SDK does
     * while playing, so the position never advances on its own and PLAY_EVT_PLAY_END never comes.
     */
    private void postProgress() {
        Bundle progress = new Bundle();
        progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
        progress.putInt(TXLiveConstants.EVT_PLAY_DURATION, 0);
        progress.putInt("EVT_PLAYABLE_DURATION", 0);
        post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
    }

    public void seek(int seconds) {
        if (started) {
            position = Math.max(0, seconds);
            postProgress();
        }
    }

    public void resume() {
        if (!started) {
            return;
        }
        paused = false;
        if (!begun) {
            begin();
        }
    }

    public void pause() {
        paused = true;
    }

    public int stopPlay(boolean clearLastFrame) {
        started = false;
        begun = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    private void post(final int event, final Bundle param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
