/*
 * Declares the app's HTTP endpoints as a Retrofit interface, one method per call. Each method
 * returns an RxJava Observable of a result wrapper. Calls under driverapp/ and baipao/ use
 * BaseHttpResult, while the charge-station calls use BaseHttpMapResult. Callers pass inputs in one
 * of four forms: raw RequestBody objects, query maps, form field maps, or a path value for the
 * contract id. Paths have no leading slash, so Retrofit resolves them against the base URL of the
 * Retrofit instance, including any path part of that URL.
 */
package com.dorrodor.bpn.base;

import com.dorrodor.bpn.entity.ChangePWEntity;
import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.entity.CompanyEntity;
import com.dorrodor.bpn.entity.ContractDetailEntity;
import com.dorrodor.bpn.entity.ContractEntity;
import com.dorrodor.bpn.entity.ContractHomeEntity;
import com.dorrodor.bpn.entity.CreatePayEntity;
import com.dorrodor.bpn.entity.DriverWallet;
import com.dorrodor.bpn.entity.FleetEntity;
import com.dorrodor.bpn.entity.GpsDevice;
import com.dorrodor.bpn.entity.GpsResult;
import com.dorrodor.bpn.entity.HomePageInfoEntity;
import com.dorrodor.bpn.entity.NewVersionEntity;
import com.dorrodor.bpn.entity.PaginationEntity;
import com.dorrodor.bpn.entity.PayCallBackInfoEntity;
import com.dorrodor.bpn.entity.PersonInfoEntity;
import com.dorrodor.bpn.entity.RechargeOrder;
import com.dorrodor.bpn.entity.RulesBreakEntity;
import com.dorrodor.bpn.entity.TransationFlow;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.entity.WeiXinPay;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
import com.priderex.base.net.BaseHttpMapResult;
import com.priderex.base.net.BaseHttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations. Each returned Observable is cold:
 * nothing is sent until it is subscribed, and each new subscription sends the request again.
 */
public interface ApiService {

    /**
     * POST with no body parameter. Retrofit sends an empty body so the request still goes out as a
     * POST.
     */
    @POST("driverapp/userdriver/loginOut")
    Observable<BaseHttpResult<Object>> logout();

    // 获取合同详情
    @GET("driverapp/userdriver/getContractInfoDetail/{contractId}")
    Observable<BaseHttpResult<ContractDetailEntity>> getContractDetail(@Path("contractId") String contractId);

    // 检测手机号是否存在
    @GET("driverapp/userdriver/checkMobile")
    Observable<BaseHttpResult<Object>> checkMobile(@QueryMap Map<String, Object> map);

    // 用户登录
    @POST("driverapp/userdriver/login")
    Observable<BaseHttpResult<UserEntity>> login(@Body RequestBody requestBody);

    // 图片上传
    @Multipart
    @POST("driverapp/file/uploadImage")
    Observable<BaseHttpResult<String>> uploadImage(@Part("fileName") RequestBody requestBody, @Part MultipartBody.Part part);

    // 违章记录查询
    @GET("driverapp/userdriver/getBreakRuleInfo")
    Observable<BaseHttpResult<List<RulesBreakEntity>>> getBreakRuleInfo();

    // 远程控车
    @FormUrlEncoded
    @POST("driverapp/userdriver/executeCmdNew")
    Observable<BaseHttpResult<GpsResult>> executeCmd(@FieldMap Map<String, Object> map);

    // 更改密码
    @PUT("driverapp/userdriver/updatePassword")
    Observable<BaseHttpResult<ChangePWEntity>> updatePassword(@Body RequestBody requestBody);

    // 交租金记录查询
    @GET("driverapp/userdriver/getContractInfo")
    Observable<BaseHttpResult<List<ContractEntity>>> getContractInfo();

    /**
     * Query-map entries become URL query parameters, and Retrofit throws rather than sending if a
     * key or value is null. The reply nests GpsResult<GpsDevice> inside BaseHttpResult.
     */
    @GET("driverapp/userdriver/company/status")
    Observable<BaseHttpResult<GpsResult<GpsDevice>>> getCompanyStatus(@QueryMap Map<String, Object> body);

    /**
     * PUT with a RequestBody built by the caller, so the content type and encoding are whatever
     * the caller chose.
     */
    @PUT("driverapp/userdriver/bindCompany")
    Observable<BaseHttpResult<Object>> bindCompany(@Body RequestBody body);

    // 获取车队信息
    @GET("driverapp/userdriver/getFleetInfo")
    Observable<BaseHttpResult<List<FleetEntity>>> getFleetInfo();

    // 支付宝报文生成
    @FormUrlEncoded
    @PUT("driverapp/alipay/pay")
    Observable<BaseHttpResult<String>> alipayPay(@FieldMap Map<String, Object> params);


    // 获取手机验证码
    @POST("driverapp/userdriver/getRegisterAuthCode")
    Observable<BaseHttpResult<Object>> getRegisterAuthCode(@Body RequestBody body);

    // 判断用户是否绑定公司
    @GET("driverapp/userdriver/bindCompanyDisplay")
    Observable<BaseHttpResult<List<CompanyEntity>>> getBindCompanyDisplay();

    // 微信支付报文生成
    @FormUrlEncoded
    @PUT("driverapp/wxpay/appPay")
    Observable<BaseHttpResult<WeiXinPay>> wxAppPay(@FieldMap Map<String, Object> params);

    // 注册
    @POST("driverapp/userdriver/register")
    Observable<BaseHttpResult<UserEntity>> register(@Body RequestBody requestBody);


    // 合同信息首页
    @GET("driverapp/userdriver/showHomePage")
    Observable<BaseHttpResult<ContractHomeEntity>> showHomePage();

    // 获取当前司机钱包信息
    @GET("driverapp/userWallet/getWallet")
    Observable<BaseHttpResult<DriverWallet>> getWallet(@QueryMap Map<String, Object> map);

    /**
     * Like updatePassword this is a PUT with a caller-built body, but it answers with a UserEntity
     * rather than a ChangePWEntity.
     */
    @PUT("driverapp/userdriver/forgetPassword")
    Observable<BaseHttpResult<UserEntity>> forgetPassword(@Body RequestBody requestBody);

    /**
     * GET with no parameters, returning a PersonInfoEntity.
     */
    @GET("driverapp/userdriver/personalCenter")
    Observable<BaseHttpResult<PersonInfoEntity>> personalCenter();

    /**
     * Paging and filter values go in the query map. The reply is a PaginationEntity of
     * TransationFlow items, not a plain list.
     */
    @GET("driverapp/transationFlow/getTransationFlow")
    Observable<BaseHttpResult<PaginationEntity<TransationFlow>>> getTransationFlow(@QueryMap Map<String, Object> map);


    /**
     * PUT with a caller-built body that answers with a UserEntity.
     */
    @PUT("driverapp/userdriver/updateUser")
    Observable<BaseHttpResult<UserEntity>> updateUser(@Body RequestBody requestBody);

    //合同信息首页
    @GET("driverapp/userdriver/showHomePageNew")
    Observable<BaseHttpResult<List<HomePageInfoEntity>>> showHomePageNew();

    /**
     * The only path under baipao/ rather than driverapp/. It carries no Domain-Name header.
     */
    @GET("baipao/version/getLatestVersion")
    Observable<BaseHttpResult<NewVersionEntity>> getLatestVersion(@QueryMap Map<String, Object> body);

    //app端司机端签约上传凭证
    @POST("driverapp/userdriver/saveAppUpVoucher")
    Observable<BaseHttpResult<Object>> saveAppUpVoucher(@Body RequestBody body);

    /**
     * Items in the returned page are DriNotificationSql, the class from the sql.entity package,
     * rather than a type from entity.
     */
    @GET("driverapp/userdriver/getUerDriverInfo")
    Observable<BaseHttpResult<PaginationEntity<DriNotificationSql>>> getDriverInfo(@QueryMap Map<String, Object> body);

    //充值交费
    @POST("driverapp/driverOrder/insertOrder")
    Observable<BaseHttpResult<RechargeOrder>> insertOrder(@Body RequestBody body);

    // 农行支付报文生成
    @FormUrlEncoded
    @PUT("driverapp/abc/appPay")
    Observable<BaseHttpResult<PayCallBackInfoEntity>> abcAppPay(@FieldMap Map<String, Object> params);

    //农行/微信充值交费
    @POST("driverapp/driverOrder/insertOrderForAbcAndWx")
    Observable<BaseHttpResult<CreatePayEntity>> insertOrderForAbcAndWx(@Body RequestBody body);

    /**
     * Form-encoded PUT: each map entry becomes one form field, and a null key or value makes
     * Retrofit throw instead of sending.
     */
    @FormUrlEncoded
    @PUT("driverapp/abc/notify")
    Observable<BaseHttpResult<String>> abcNotify(@FieldMap Map<String, Object> params);



    //分页查找充电桩
    @Headers("Domain-Name: chargeStation")
    @POST("api/Estation/getPageStation")
    Observable<BaseHttpMapResult<List<ChargeStationEntity>>> getPageStation(@Body RequestBody body);

    //查找五十个充电桩
    @Headers("Domain-Name: chargeStation")
    @GET("api/Estation/getFiftyEstation")
    Observable<BaseHttpMapResult<List<ChargeStationEntity>>> getFiftyStation(@QueryMap Map<String, Object> body);

    //获取用户关注的充电桩信息
    @Headers("Domain-Name: chargeStation")
    @POST("api/Estation/getCollectStation")
    Observable<BaseHttpMapResult<List<ChargeStationEntity>>> getCollectStation(@Body RequestBody body);

    /**
     * Charge-station calls carry a Domain-Name header with the value chargeStation and wrap
     * replies in BaseHttpMapResult. The remove and add collect calls answer with a plain String.
     */
    @Headers("Domain-Name: chargeStation")
    @POST("api/Estation/delCollectStation")
    Observable<BaseHttpMapResult<String>> delCollectStation(@Body RequestBody body);

    /**
     * Same header, body form and String reply as delCollectStation.
     */
    @Headers("Domain-Name: chargeStation")
    @POST("api/Estation/addCollectStation")
    Observable<BaseHttpMapResult<String>> addCollectStation(@Body RequestBody body);

}
