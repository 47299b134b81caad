/*
 * At startup, stores the application for static lookup, installs a crash handler that reopens the
 * login screen and kills the process, starts the Baidu map SDK, and initializes Bugly with the
 * install channel read from manifest metadata.
 */
package com.lib.jiabao_w;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.mapapi.SDKInitializer;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.view.common.Const;
import com.lib.jiabao_w.view.login.LoginActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:application
 */
public class RecoveryApplication extends Application {

    /**
     * Set in onCreate, so getApplication returns null until the framework has created this
     * application.
     */
    private static Application app;

    public static Application getApplication() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = RecoveryApplication.this;

        // restartHandler is an instance field initialized during construction, so it is already
        // non-null here; it replaces the default handler for every thread.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);

        SDKInitializer.initialize(this);

        String install_channel = "";
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the package lookup throws, install_channel keeps its empty default and Bugly is
            // given that value.
            install_channel = appInfo.metaData.getString("InstallChannel");
            LogManager.getLogger().e("渠道：%s", install_channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

// 获取Bugly策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
// 设置渠道
        strategy.setAppChannel(install_channel);
// 初始化Bugly
        CrashReport.initCrashReport(this.getApplicationContext(), Const.BUGLY_APP_ID, BuildConfig.DEBUG, strategy);

    }
    /**
     * 程序崩溃自重启
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler(){
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            LogManager.getLogger().e("程序崩溃:%s",e);
            restartApp();//发生崩溃异常时,重启应用
        }
    };
    public void restartApp(){
        Intent intent = new Intent(this,LoginActivity.class);
        // The flag is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Umeng is told to save its data before the next line kills the process.
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
