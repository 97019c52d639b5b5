// Stand-in for OkGo 3.x (com.lzy.okgo): download progress reported to FileCallback.downloadProgress.
package com.lzy.okgo.model;

public class Progress {

    public String filePath;
    public long currentSize;
    /** -1 when the server sends no length. */
    public long totalSize;
    public float fraction;

    @Override
    public String toString() {
        return "Progress{filePath=" + filePath + ", currentSize=" + currentSize + ", totalSize=" + totalSize
                + ", fraction=" + fraction + "}";
    }
}
