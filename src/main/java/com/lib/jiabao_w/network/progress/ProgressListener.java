/*
 * Reports transfer progress: bytes read, total length, and whether the transfer has finished.
 */
package com.lib.jiabao_w.network.progress;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
