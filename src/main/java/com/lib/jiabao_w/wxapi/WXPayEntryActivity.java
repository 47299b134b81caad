/*
 * Receives WeChat payment results. In onCreate the SDK API reads the launching intent and calls
 * back onReq or onResp on this activity. onResp logs the response and acts only on pay responses:
 * success posts a WxPayMessage on the default EventBus, a user cancel shows a long toast, and any
 * other code shows an error toast with the code and text. The activity finishes after every
 * callback.
 */
package com.lib.jiabao_w.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.common.WxPayMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogManager.getLogger().e("微信支付:onReq");
        finish();
    }
    

    @Override
    public void onResp(BaseResp resp) {
        LogManager.getLogger().e("微信支付:onResp");
        LogManager.getLogger().e( "支付结果：%s, %s, %s", resp.errCode, resp.errStr, resp.toString());
        // Responses of any other type skip the switch but still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://支付成功
                    EventBus.getDefault().post(new WxPayMessage());
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    break;

                default:
                    ToastTools.showToastError(28, "支付异常:errCode:"+resp.errCode +", errStr:"+resp.errStr);
                    break;
            }
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
