/*
 * Builds the app's single shared Retrofit API over one OkHttpClient whose cookie jar keeps cookies
 * in SharedPreferences, so a login session survives app restarts. setObservable moves a request
 * onto the io scheduler and delivers its results on the main thread. download derives a second
 * client from the shared one and adds a network interceptor that wraps each response body in
 * ProgressResponseBody. That body counts bytes as they are read and posts progress to the main
 * thread through a Handler.
 */
package com.lib.jiabao_w.network;

import android.os.Handler;
import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lib.jiabao_w.RecoveryApplication;
import com.lib.jiabao_w.model.biz.retrofit.NetAPI;
import com.lib.jiabao_w.network.progress.ProgressDownObserver;
import com.lib.jiabao_w.network.progress.ProgressListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求:带持久化cookie(登录状态)的Retrofit
 */
public class RetrofitClient {
    private static final String BASE_URL = "http://203.0.113.10:8601";
    /**
     * Built during class initialization, so RecoveryApplication.getApplication() must already
     * return the application when RetrofitClient is first used.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(RecoveryApplication.getApplication())))
            .build();
    public static NetAPI sNetAPI = create(sClient);

    private RetrofitClient() {
    }

    /**
     * Uses the fixed base URL, Gson for bodies and the RxJava2 adapter, which lets NetAPI methods
     * return Observables.
     */
    private static NetAPI create(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetAPI.class);
    }

    /**
     * 在子线程请求,在主线程回调
     */
    public static <T> Observable<T> setObservable(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 下载文件:在子线程写文件(onNext),在主线程回调下载进度
     */
    public static void download(String url, final ProgressDownObserver observer) {
        // newBuilder shares the cookie jar and connection pool with sClient, so the download sends
        // the same login cookies.
        OkHttpClient client = sClient.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // The observer also serves as the ProgressListener that the wrapped body
                        // reports to.
                        return response.newBuilder().body(new ProgressResponseBody(response.body(), observer)).build();
                    }
                })
                .build();
        // There is no observeOn here, so onNext runs on the io thread where the file is written,
        // while progress reaches the main thread through the Handler.
        create(client).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapper is created once and cached; a fresh wrapper on each call would restart
            // totalBytesRead and lose bytes already buffered.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long totalBytesRead;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // At end of stream read returns -1, which adds nothing. For example, with
                        // contentLength 1000 and reads of 400, 600 and then -1, the listener sees
                        // 400, 1000, and 1000 with done true.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        final long progress = totalBytesRead;
                        final boolean done = bytesRead == -1;
                        // One Runnable is posted per read so that the callback runs on the main
                        // thread; contentLength() can be -1 when the server sends no length.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onProgress(progress, contentLength(), done);
                            }
                        });
                        return bytesRead;
                    }
                });
            }
            return mSource;
        }
    }
}
