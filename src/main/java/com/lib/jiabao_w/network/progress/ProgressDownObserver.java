/*
 * Observer that writes a downloaded response body to a given file, creating any missing parent
 * folders and deleting an existing file first. Stream errors and IOExceptions from the write both
 * go to onFail, which does nothing unless it is overridden. Subclasses must also implement
 * onProgress, which this class never calls itself.
 */
package com.lib.jiabao_w.network.progress;

import com.lib.jiabao_w.utils.FileTool;
import com.lib.jiabao_w.utils.LogManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class ProgressDownObserver implements ProgressListener, Observer<ResponseBody> {

    private File mFile;

    public ProgressDownObserver(File file) {
        this.mFile = file;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onProgress(long bytesRead, long contentLength, boolean done);

    @Override
    public void onNext(ResponseBody value) {
        LogManager.getLogger().e("下载onNext");
        // getParentFile returns null for a bare file name, so the file must be given with a
        // directory.
        File parentFile = mFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (mFile.exists()) {
            mFile.delete();
        }


        try {
            FileTool.saveFile(value.byteStream(), mFile);
        } catch (IOException e) {
            e.printStackTrace();
            onFail(e);
        }
    }


    @Override
    public final void onError(Throwable e) {
        onFail(e);
    }

    public void onFail(Throwable e) {

    }

    @Override
    public final void onComplete() {
        LogManager.getLogger().e("下载onComplete");
    }
}
