/*
 * Declares the Retrofit endpoints of the recycling client: each method becomes one HTTP request,
 * mostly POSTs with form-encoded fields, plus a few multipart uploads and two GETs. Paths
 * beginning with a slash resolve against the host of the base URL set where the Retrofit instance
 * is built, replacing any path on it. Each returned RxJava 2 Observable is cold: the request is
 * sent when it is subscribed and sent again for each further subscription, and the body is parsed
 * into the declared bean type by the registered converter.
 */
package com.lib.jiabao_w.model.biz.retrofit;

import com.lib.jiabao_w.model.bean.retrofit.AccountBalanceBean;
import com.lib.jiabao_w.model.bean.retrofit.ActivationUserBean;
import com.lib.jiabao_w.model.bean.retrofit.AddBankCardBean;
import com.lib.jiabao_w.model.bean.retrofit.BankListBean;
import com.lib.jiabao_w.model.bean.retrofit.BaseBean;
import com.lib.jiabao_w.model.bean.retrofit.BillRecordsBean;
import com.lib.jiabao_w.model.bean.retrofit.CancelWasteOrderBean;
import com.lib.jiabao_w.model.bean.retrofit.CommonQuestionBean;
import com.lib.jiabao_w.model.bean.retrofit.ConfirmRecoveryOrderBean;
import com.lib.jiabao_w.model.bean.retrofit.CustomerUserInfoBean;
import com.lib.jiabao_w.model.bean.retrofit.DeleteBankCardBean;
import com.lib.jiabao_w.model.bean.retrofit.FeedbackBean;
import com.lib.jiabao_w.model.bean.retrofit.GetVersionBean;
import com.lib.jiabao_w.model.bean.retrofit.GreenPayBean;
import com.lib.jiabao_w.model.bean.retrofit.HomePageDataBean;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean;
import com.lib.jiabao_w.model.bean.retrofit.LargeWasteDoorBean;
import com.lib.jiabao_w.model.bean.retrofit.LargeWasteKindBean;
import com.lib.jiabao_w.model.bean.retrofit.LoginBean;
import com.lib.jiabao_w.model.bean.retrofit.MessageCenterBean;
import com.lib.jiabao_w.model.bean.retrofit.ModifyAccountPasswordBean;
import com.lib.jiabao_w.model.bean.retrofit.ModifyAvatarBean;
import com.lib.jiabao_w.model.bean.retrofit.ModifyLargerWasteBean;
import com.lib.jiabao_w.model.bean.retrofit.ModifyPayPasswordBean;
import com.lib.jiabao_w.model.bean.retrofit.ModifySoringVisitingBean;
import com.lib.jiabao_w.model.bean.retrofit.MyBankCardBean;
import com.lib.jiabao_w.model.bean.retrofit.MyWarehouseBean;
import com.lib.jiabao_w.model.bean.retrofit.MyWarehouseDetailListBean;
import com.lib.jiabao_w.model.bean.retrofit.OrderDetailWasteRecoverBean;
import com.lib.jiabao_w.model.bean.retrofit.PickUpLargeDoorBean;
import com.lib.jiabao_w.model.bean.retrofit.ReceiveOrderLargeDoorBean;
import com.lib.jiabao_w.model.bean.retrofit.RecoveryPointListBean;
import com.lib.jiabao_w.model.bean.retrofit.RecoveryPointPriceListBean;
import com.lib.jiabao_w.model.bean.retrofit.RegisterBean;
import com.lib.jiabao_w.model.bean.retrofit.ReservationTimeListBean;
import com.lib.jiabao_w.model.bean.retrofit.ReviewBean;
import com.lib.jiabao_w.model.bean.retrofit.SetPayPasswordBean;
import com.lib.jiabao_w.model.bean.retrofit.SignBean;
import com.lib.jiabao_w.model.bean.retrofit.SignCalendarBean;
import com.lib.jiabao_w.model.bean.retrofit.SignSituationBean;
import com.lib.jiabao_w.model.bean.retrofit.SoringCenterOrderListBean;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterBean;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterInfoBean;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterOrderDetailBean;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterWastePriceBean;
import com.lib.jiabao_w.model.bean.retrofit.TestAliPayBean;
import com.lib.jiabao_w.model.bean.retrofit.TodaySignSituationBean;
import com.lib.jiabao_w.model.bean.retrofit.UploadMultiFileBean;
import com.lib.jiabao_w.model.bean.retrofit.UploadPictureBean;
import com.lib.jiabao_w.model.bean.retrofit.VerificationCodeBean;
import com.lib.jiabao_w.model.bean.retrofit.WXPayBean;
import com.lib.jiabao_w.model.bean.retrofit.WasteBean;
import com.lib.jiabao_w.model.bean.retrofit.WasteCategoryListBean;
import com.lib.jiabao_w.model.bean.retrofit.WithdrawBankCardBean;
import com.lib.jiabao_w.view.main.NetObservable;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetAPI {

    @SuppressWarnings("all")
    @FormUrlEncoded
    @POST("/recycling/user/login")
    Observable<LoginBean> login(@Field("login") String login, @Field("passwd") String passwd); //登录



    /**
     * Same request as login; returning NetObservable needs a registered call adapter that produces
     * that type, or Retrofit throws when this method is first used.
     */
    @FormUrlEncoded
    @POST("/recycling/user/login")
    NetObservable<LoginBean> login1(@Field("login") String login, @Field("passwd") String passwd); //登录



    @POST("/recycling/station/list")
    Observable<RecoveryPointListBean> recoveryPointList(); //回收点列表


    @FormUrlEncoded
    @POST("/recycling/user/register")
    Observable<RegisterBean> register(@Field("phone") String phone, @Field("verify_code") String verifyCode, @Field("passwd") String passwd); //用户注册


    @FormUrlEncoded
    @POST("/common/message/verify-code")
    Observable<VerificationCodeBean> getVerificationCode(@Field("phone") String phone); //获取验证码

    @FormUrlEncoded
    @POST("/common/opinion/recycling-add")
    Observable<FeedbackBean> commitFeedback(@Field("content") String content); //提交反馈



    /**
     * Every key and value of the map becomes a form field; a null map, key or value makes Retrofit
     * throw instead of sending.
     */
    @FormUrlEncoded
    @POST("/recycling/warehouse/edit")
    Observable<BaseBean> warehouseModifyWaste(@FieldMap Map<String, String> map); //我的仓库-修改废品-提交



    /**
     * An absolute URL in the annotation overrides the base URL entirely, so this call always
     * reaches the version server with its fixed channel query.
     */
    @GET("http://version.appupdate.example/version/?channel=wh-recovery")
    Observable<GetVersionBean> getVersion(); //回收端获取版本;

    @POST("/sorting/center/price-list")
    Observable<SortingCenterWastePriceBean> sortingCenterPriceList(); //分拣中心各品类价格列表；

    /**
     * Shares its path and parent_id field with sortingCenterCategoryList; the two differ only in
     * which bean the response is parsed into.
     */
    @FormUrlEncoded
    @POST("/common/category/waste-list")
    Observable<WasteCategoryListBean> wasteCategoryList(@Field("parent_id") int parent_id);

    @FormUrlEncoded
    @POST("/recycling/station/waste-category")
    Observable<RecoveryPointPriceListBean> recoveryPointPriceList(@Field("station_id") int station_id); //回收点品类价格列表

    /**
     * Each map key becomes the name of one multipart part whose body is the map value; a null key
     * or value makes Retrofit throw.
     */
    @Multipart
    @POST("/common/upload/multi-images")
    Observable<UploadMultiFileBean> multiFilesUpload(@PartMap Map<String, RequestBody> params); //上传多张图片

    /**
     * Each Part already carries its own name header, so the annotations take no name; a null part
     * is left out, so one image can be sent alone.
     */
    @Multipart
    @POST("/common/upload/image")
    Observable<UploadPictureBean> uploadPicture(@Part MultipartBody.Part file1, @Part MultipartBody.Part file2); //上传图片



    /**
     * Same fields and result type as register, but sent to the reset-password path.
     */
    @FormUrlEncoded
    @POST("/recycling/user/reset-password")
    Observable<RegisterBean> resetPassword(@Field("phone") String phone, @Field("verify_code") String verifyCode, @Field("passwd") String passwd); //找回密码

    @POST("/recycling/message/bulk-unread")
    Observable<HomePageDataBean> home(); //首页数据;

    @FormUrlEncoded
    @POST("/common/order/waste-detail")
    Observable<OrderDetailWasteRecoverBean> getWasteOrderDetail(@Field("serial") String serial); //废品单详情；

    /**
     * The three ints go out as decimal text, e.g. page 2 as "2"; largeWasteDoorOrderList reuses
     * the same trio of field names.
     */
    @FormUrlEncoded
    @POST("/common/order/waste-list")
    Observable<WasteBean> getWasteList(@Field("state") int state, @Field("page") int page, @Field("page_num") int page_num); //回收订单列表；

    @FormUrlEncoded
    @POST("/recycling/user/push-cid")
    Observable<BaseBean> bindGTCID(@Field("cid") String cid, @Field("device_type") int device_type); //绑定个推设备ID

    /**
     * customer_id is written before the map entries; if the map also has a customer_id key, that
     * field appears twice in the body.
     */
    @FormUrlEncoded
    @POST("/common/order/waste-submit")
    Observable<ConfirmRecoveryOrderBean> recoveryConfirmOrder(@Field("customer_id") int customerId, @FieldMap Map<String, String> map); //回收方确认回收订单；

    /**
     * Overload of the call above, told apart only by its parameter list; it posts to the
     * second-version path and takes every field from the map.
     */
    @FormUrlEncoded
    @POST("/common/order/waste-submit-two")
    Observable<ConfirmRecoveryOrderBean> recoveryConfirmOrder(@FieldMap Map<String, String> map); //回收方确认回收单回收-第二版

    @FormUrlEncoded
    @POST("/common/order/bulk-list")
    Observable<LargeWasteDoorBean> largeWasteDoorOrderList(@Field("state") int state, @Field("page") int page, @Field("page_num") int page_num); //大件上门订单列表；

    @FormUrlEncoded
    @POST("/common/order/bulk-detail")
    Observable<LargeDoorOrderDetailBean> largeWasteDoorOrderDetail(@Field("serial") String serial); //大件上门订单详情；

    /**
     * Unlike receiveOrderLargeDoor, which posts only the serial to bulk-take, this posts serial
     * and pickup to bulk-pickup.
     */
    @FormUrlEncoded
    @POST("/common/order/bulk-pickup")
    Observable<PickUpLargeDoorBean> pickUpLargeDoor(@Field("serial") String serial,@Field("pickup") String pickup); //大件上门接单；

    @FormUrlEncoded
    @POST("/common/order/bulk-take")
    Observable<ReceiveOrderLargeDoorBean> receiveOrderLargeDoor(@Field("serial") String serial); //大件上门接单；

    @POST("/recycling/warehouse/list")
    Observable<MyWarehouseBean> myWareHouse(); //回收方端我的仓库；

    @POST("/recycling/warehouse/all-list")
    Observable<MyWarehouseDetailListBean> getMyWarehouseDetailList(); //回收方端我的仓库详情列表；




    /**
     * parent_id is a String here, while wasteCategoryList sends an int under the same field name.
     */
    @FormUrlEncoded
    @POST("/common/category/bulk-list")
    Observable<LargeWasteKindBean> getLargeWasteKind(@Field("parent_id") String parent_id); //获取大件种类一级、二级；

    /**
     * The map fields are written first and serial last; a serial key inside the map would be sent
     * twice.
     */
    @FormUrlEncoded
    @POST("/common/order/bulk-modify")
    Observable<ModifyLargerWasteBean> modifyLargeWaste(@FieldMap Map<String, String> paramsMap, @Field("serial")String serial); //修改大件回收单

    /**
     * visiting_day is written before the map fields, so a visiting_day key in the map would
     * duplicate it.
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-subscribe")
    Observable<BaseBean> newReservation(@Field("visiting_day") String visitingTime, @FieldMap Map<String, String> paramsMap); //新建预约

    /**
     * Parsed into ModifySoringVisitingBean, whose data object has the same two field names as this
     * request.
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-modify-visiting")
    Observable<ModifySoringVisitingBean> modifySortingVisiting(@Field("visiting_day") String visiting_day, @Field("serial")String serial); //发起变更拜访时间申请;

    @POST("/sorting/center/visiting-period-list")
    Observable<ReservationTimeListBean> getReservationTimeList(); //获取预约拜访时间段列表;

    @FormUrlEncoded
    @POST("/common/order/waste-cancel")
    Observable<CancelWasteOrderBean> cancelWasteOrder(@Field("serial") String serial); //取消回收单

    /**
     * Cancels a visiting order by serial, unlike cancelWasteOrder, which posts to the waste-cancel
     * path and returns its own bean.
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-cancel-order")
    Observable<BaseBean> cancelSortingOrder(@Field("serial") String serial); //取消拜访单

    @FormUrlEncoded
    @POST("/recycling/user/modify-password")
    Observable<ModifyAccountPasswordBean> modifyAccountPassword(@Field("old_passwd") String old_passwd, @Field("passwd") String new_passwd); //修改账户密码

    @FormUrlEncoded
    @POST("/recycling/account/set-pay-password")
    Observable<SetPayPasswordBean> setPayPassword(@Field("pay_passwd") String pay_passwd, @Field("verify_code") String verify_code); //设置支付密码

    @FormUrlEncoded
    @POST("/recycling/account/modify-pay-password")
    Observable<ModifyPayPasswordBean> modifyPayPassword(@Field("old_passwd") String old_passwd, @Field("pay_passwd") String pay_passwd); //修改支付密码

    @POST("/common/category/bank-list")
    Observable<BankListBean> bankList(); //银行列表

    @FormUrlEncoded
    @POST("/recycling/account/add-bankcard")
    Observable<AddBankCardBean> addBankCard(@Field("bank_id") int bank_id, @Field("bank_number") String bank_number, @Field("cardholder") String cardholder); //添加银行卡

    /**
     * Integer map values are turned into text by the string converter, which by default uses
     * toString, so 12 is sent as "12".
     */
    @FormUrlEncoded
    @POST("/recycling/account/delete-bankcard")
    Observable<DeleteBankCardBean> deleteBankCard(@FieldMap Map<String, Integer> map); //删除银行卡

    @POST("/recycling/account/my-bankcard")
    Observable<MyBankCardBean> myBankCard(); //我的银行卡

    /**
     * amount is an int here, while the payment calls below send actual_amount as a float.
     */
    @FormUrlEncoded
    @POST("/recycling/account/withdraw")
    Observable<WithdrawBankCardBean> withdraw(@Field("bank_number") String bank_number, @Field("amount") int amount, @Field("pay_passwd") String pay_passwd); //账户提现


    @POST("/recycling/account/record")
    Observable<BillRecordsBean> billRecords(); //账单记录


    /**
     * avatar must be built with its own part name and content type, since the annotation supplies
     * none.
     */
    @Multipart
    @POST("/recycling/user/modify-avatar")
    Observable<ModifyAvatarBean> modifyAvatar(@Part MultipartBody.Part avatar); //修改用户头像


    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl); //下载文件

    /**
     * All six identity fields go in one form; any null argument is omitted from it.
     */
    @FormUrlEncoded
    @POST("/recycling/user/check")
    Observable<ReviewBean> userReview(@Field("id") int id, @Field("name") String name, @Field("id_card") String id_card,
                                      @Field("gender") String gender, @Field("card_front_img") String card_front_img, @Field("card_back_img") String card_back_img);//用户身份审核接口

    @FormUrlEncoded
    @POST("/recycling/message/list")
    Observable<MessageCenterBean> messageCenter(@Field("page") int page, @Field("page_num") int page_num);//消息中心

    @POST("/recycling/account/my-balance")
    Observable<AccountBalanceBean> getAccountBalance(); //获取账户余额

    @POST("/test/cookie")
    Observable<CookieBean> testCookie(); //检测cookie有效期



    /**
     * id is a long here but an int in activationUser, which posts to the same customer path
     * family.
     */
    @FormUrlEncoded
    @POST("/customer/public/info")
    Observable<CustomerUserInfoBean> getCustomerInfo(@Field("id") long id); //获取客户信息

    @FormUrlEncoded
    @POST("/customer/public/activate")
    Observable<ActivationUserBean> activationUser(@Field("id") int id, @Field("nickname") String nickname, @Field("phone") String phone, @Field("passwd") String passwd); //激活客户

    /**
     * actual_amount is a float formatted by Float.toString, e.g. 12.5f goes out as "12.5" and
     * 10000000f as "1.0E7".
     */
    @FormUrlEncoded
    @POST("/recycling/pay/green-pay")
    Observable<GreenPayBean> greenPay(@Field("serial") String serial, @Field("pay_passwd") String pay_password, @Field("actual_amount") float actual_amount); //余额支付

    /**
     * Same serial and float actual_amount as greenPay but without a pay password; the response is
     * parsed into TestAliPayBean.
     */
    @SuppressWarnings("all")
    @FormUrlEncoded
    @POST("/recycling/pay/ali-pay")
    Observable<TestAliPayBean> aliPay(@Field("serial") String serial, @Field("actual_amount") float actual_amount); //支付宝支付


    @SuppressWarnings("all")
    @FormUrlEncoded
    @POST("/recycling/pay/wx-pay")
    Observable<WXPayBean> WXPay(@Field("serial") String serial, @Field("actual_amount") float actual_amount); //微信支付

    @SuppressWarnings("all")
    @FormUrlEncoded
    @POST("/recycling/sign/clock")
    Observable<SignBean> sign(@Field("type") int type); //打卡

    @POST("/recycling/sign/status")
    Observable<TodaySignSituationBean> todaySignSituation(); //今日签到情况

    /**
     * day here and month in getSignCalendar are passed through as text unchanged, so callers must
     * already format them as the server expects.
     */
    @FormUrlEncoded
    @POST("/recycling/sign/detail")
    Observable<SignSituationBean> signSituation(@Field("day") String day); //签到情况


    @FormUrlEncoded
    @POST("/recycling/sign/calendar")
    Observable<SignCalendarBean> getSignCalendar(@Field("month") String month); //签到日历

    @POST("/common/opinion/common-questions")
    Observable<CommonQuestionBean> commonQuestion(); //常见问题

    /**
     * Posts only the order serial; the result is the shared BaseBean with no extra data.
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-confirm-weight")
    Observable<BaseBean> confirmSortingWeight(@Field("serial") String serial); //分拣中心确认称重重量

    @POST("/recycling/station/sorting-info")
    Observable<SortingCenterInfoBean> sortingCenterInfo(); //分拣单位信息

    /**
     * Same request as wasteCategoryList, parsed into SortingCenterBean instead.
     */
    @FormUrlEncoded
    @POST("/common/category/waste-list")
    Observable<SortingCenterBean> sortingCenterCategoryList(@Field("parent_id") int parent_id); //分类下品类

    /**
     * The four sorting list calls share fields and result type; only the path chooses unfinished,
     * finished, cancelled or all orders.
     */
    @FormUrlEncoded
    @POST("/common/order/sorting-unfinished-list")
    Observable<SoringCenterOrderListBean> sortingCenterUnFinishOrderList(@Field("page") int page, @Field("page_num") int pageNum); //未完成的分拣订单列表

    @FormUrlEncoded
    @POST("/common/order/sorting-finish-list")
    Observable<SoringCenterOrderListBean> sortingCenterFinishOrderList(@Field("page") int page, @Field("page_num") int pageNum); //完成的分拣订单列表

    @FormUrlEncoded
    @POST("/common/order/sorting-cancel-list")
    Observable<SoringCenterOrderListBean> sortingCenterCancelOrderList(@Field("page") int page, @Field("page_num") int pageNum); //取消的分拣订单列表

    @FormUrlEncoded
    @POST("/common/order/sorting-all-list")
    Observable<SoringCenterOrderListBean> sortingCenterAllOrderList(@Field("page") int page, @Field("page_num") int pageNum); //全部分拣订单列表

    @FormUrlEncoded
    @POST("/common/order/sorting-detail")
    Observable<SortingCenterOrderDetailBean> sortingCenterOrderDetail(@Field("serial") String serial); //分拣订单详情

}
