// Stand-in for Tencent LiteAV (com.tencent.rtmp): a pusher without camera or stream. startPusher on a url
// reports PUSH_EVT_CONNECT_SUCC and PUSH_EVT_PUSH_BEGIN (an empty url: -1 and PUSH_ERR_NET_DISCONNECT);
// startCameraPreview reports PUSH_EVT_OPEN_CAMERA_SUCC when the CAMERA permission is granted, else
// PUSH_ERR_OPEN_CAMERA_FAIL. Events reach the listener on the main thread; stopPusher drops pending ones.
package com.tencent.rtmp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Never calls onNetStatus and never sends PUSH_WARNING_NET_BUSY, both of which the SDK reports
 * while pushing.
 */
public class TXLivePusher {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView previewView;
    private boolean pushing;
    private boolean frontCamera = true;
    private int renderRotation;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            post(TXLiveConstants.PUSH_ERR_NET_DISCONNECT);
            return -1;
        }
        pushing = true;
        post(TXLiveConstants.PUSH_EVT_CONNECT_SUCC);
        post(TXLiveConstants.PUSH_EVT_PUSH_BEGIN);
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        // Checks only the CAMERA permission, so PUSH_EVT_OPEN_CAMERA_SUCC can arrive when no
        // camera is opened or even present; the SDK reports after actually opening the camera.
        boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        post(granted ? TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC : TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL);
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        previewView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, new Bundle());
                }
            }
        });
    }
}
