/*
 * Push-message service that receives the push SDK's callbacks. When the SDK hands over a client
 * id, the service binds it to the server through RetrofitClient. Each transmitted message has its
 * JSON payload parsed into a GTMessage. Types 10 and 11 are posted to the default EventBus for
 * in-app handling. All other types go to a Handler bound to the thread that created the service,
 * which builds a notification that opens MainActivity.
 */
package com.lib.jiabao_w.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.RecoveryApplication;
import com.lib.jiabao_w.model.bean.retrofit.BaseBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.view.common.GTMessage;
import com.lib.jiabao_w.view.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

public class MyGTIntentService extends GTIntentService {
    /**
     * what 1 shows a GTMessage as a notification, what 2 shows msg.obj as a long toast, and any
     * other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://通知
                {
                    LogManager.getLogger().e("asdfsdf;lk;skd;fk;d");
                    // For what 1, obj must be a GTMessage, otherwise this cast throws.
                    GTMessage gtMessage = (GTMessage) msg.obj;
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getApplicationContext())
                                    .setSmallIcon(R.drawable.logo_icon)
                                    .setContentTitle(gtMessage.getTitle())
                                    .setDefaults(Notification.DEFAULT_SOUND)
                                    .setContentText(gtMessage.getContent());
                    mBuilder.setTicker("回收人员");
                    mBuilder.setNumber(12);
                    mBuilder.setAutoCancel(true);
                    //点击通知跳转到主页
                    Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                    // notification and refreshes its extras.
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(
                                    getApplicationContext(),
                                    0,
                                    resultIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    mBuilder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 0 makes each new message replace the previous notification
                    // instead of stacking.
                    mNotificationManager.notify(0, mBuilder.build());
                }
                break;
                case 2://toast
                    Toast.makeText(RecoveryApplication.getApplication(), (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogManager.getLogger().e("个推收到通知:%s", msg);

        // A null payload is ignored; otherwise the bytes are decoded with the platform default
        // charset.
        byte[] payload = msg.getPayload();//基于文本消息
        if (payload != null) {
            String tMsg = new String(payload);//JSON对象
            LogManager.getLogger().e("个推收到通知:%s", tMsg);
            Gson gson = new Gson();
            GTMessage gtMessage = gson.fromJson(tMsg, GTMessage.class);
            LogManager.getLogger().e("GTMessage:%s", gtMessage);
            // Types are compared as strings, so a null type falls through to the notification
            // path.
            String type = gtMessage.getType();
            if ("10".equals(type) || "11".equals(type)) {//类型10和11通过EventBus单独处理,不弹通知
                LogManager.getLogger().e("asdfasdflsjfdosjlkdf");
                EventBus.getDefault().post(gtMessage);
                return;
            }
            // Message.obtain takes a pooled Message, and the handler processes it on its own
            // thread.
            Message message = Message.obtain();
            message.obj = gtMessage;
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogManager.getLogger().e("onReceiveClientId -> " + "clientid = " + clientid);
        // Reports this client id to the server through a FinalObserver with no activity, so no
        // loading indicator appears. Success needs no action, while code 1 shows the server's
        // message and also records a crash-report exception.
        RetrofitClient.setObservable(RetrofitClient.sNetAPI.bindGTCID(clientid, 1))
                .subscribe(new FinalObserver<BaseBean>() {
                    @Override
                    public void onSucces(BaseBean baseBean) {

                    }

                    @Override
                    public void onCode1(BaseBean u) {
                        super.onCode1(u);
                        CrashReport.postCatchedException(new Exception("绑定个推失败"));
                    }
                });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
