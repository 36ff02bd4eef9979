/*
 * Declares each server endpoint as a Retrofit method that returns an RxJava Observable of the
 * reply model, so no request is sent until a caller subscribes. Every GET method takes no
 * arguments. Every POST method except uploadFile is form-encoded: each @Field parameter becomes
 * one form field named by its annotation, ints are written as decimal text, and a null argument
 * leaves its field out of the form. uploadFile sends a multipart body instead. Paths are relative,
 * so they are joined to the base URL of whichever Retrofit instance builds this interface.
 */
package com.lc.yongyuapp.constant;

import com.lc.yongyuapp.mvp.model.BaseResponse;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.CompanyDetailData;
import com.lc.yongyuapp.mvp.model.CompanyListData;
import com.lc.yongyuapp.mvp.model.LeaveMessageData;
import com.lc.yongyuapp.mvp.model.MessageDetailData;
import com.lc.yongyuapp.mvp.model.ProductDetailData;
import com.lc.yongyuapp.mvp.model.ZiZhiData;
import com.lc.yongyuapp.mvp.model.common.AddressListData;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.ConnectUsData;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.model.common.KeFuData;
import com.lc.yongyuapp.mvp.model.common.LoginOutData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;
import com.lc.yongyuapp.mvp.model.common.ProductData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.mvp.model.index.IndexData;
import com.lc.yongyuapp.mvp.model.index.NewsData;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;
import com.lc.yongyuapp.mvp.model.index.NewsTypeData;
import com.lc.yongyuapp.mvp.model.index.OrderData;
import com.lc.yongyuapp.mvp.model.list.CategoryData;
import com.lc.yongyuapp.mvp.model.list.InviteListData;
import com.lc.yongyuapp.mvp.model.list.MessageData;
import com.lc.yongyuapp.mvp.model.list.PointsListData;
import com.lc.yongyuapp.mvp.model.mine.AboutUsData;
import com.lc.yongyuapp.mvp.model.mine.BankData;
import com.lc.yongyuapp.mvp.model.mine.EditAddressData;
import com.lc.yongyuapp.mvp.model.mine.IntegralData;
import com.lc.yongyuapp.mvp.model.mine.IntegralListData;
import com.lc.yongyuapp.mvp.model.mine.MyAwardData;
import com.lc.yongyuapp.mvp.model.mine.MyBalaneData;
import com.lc.yongyuapp.mvp.model.mine.MyGongData;
import com.lc.yongyuapp.mvp.model.mine.MyInviteData;
import com.lc.yongyuapp.mvp.model.mine.MyProductData;
import com.lc.yongyuapp.mvp.model.mine.MyShopData;
import com.lc.yongyuapp.mvp.model.mine.MyTeamDate;
import com.lc.yongyuapp.mvp.model.mine.OrderDetailData;
import com.lc.yongyuapp.mvp.model.mine.OrderListData;
import com.lc.yongyuapp.mvp.model.mine.QrData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.model.mine.TeamAwardData;
import com.lc.yongyuapp.mvp.model.mine.UserAddressData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;
import com.lc.yongyuapp.mvp.model.mine.WithdrawData;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** Retrofit interface of the app's server API (relative to ConstantHttp.HTTP_HOST_URL). */
public interface CommonService {

    // ---- app shell ----
    @GET("api/getConfigStatus")
    Observable<RegisterData> getConfigStatus();

    /**
     * Takes no parameters, so nothing about the installed app is sent and any comparison with the
     * running version is up to the caller.
     */
    @GET("api/getNewVersion")
    Observable<VersionData> getNewVersion();

    /**
     * The annotation names no part, so the caller's MultipartBody.Part must carry the form name
     * and file name itself.
     */
    @Multipart
    @POST("api/uploadFile")
    Observable<UploadData> uploadFile(@Part MultipartBody.Part file);

    // ---- login / register / password ----
    @FormUrlEncoded
    @POST("api/pwdLogin")
    Observable<UserInfoData> pwdLogin(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Sign-in by SMS code; it returns the same UserInfoData model as pwdLogin.
     */
    @FormUrlEncoded
    @POST("api/phoneLogin")
    Observable<UserInfoData> phoneLogin(@Field("mobile") String mobile, @Field("code") String code);

    // event: unused by the app (always null); type: "" login/register, "1" find password / bind phone
    @FormUrlEncoded
    @POST("api/sendVerifyCode")
    Observable<CodeData> sendVerifyCode(@Field("mobile") String mobile, @Field("event") String event, @Field("type") String type);

    /**
     * Takes the same mobile and event pair as sendVerifyCode plus the typed code; with event null
     * that field is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/checkVerifyCode")
    Observable<CaptchaData> checkVerifyCode(@Field("mobile") String mobile, @Field("event") String event, @Field("code") String code);

    /**
     * The new password travels together with the SMS code and mobile, and no uid is sent.
     */
    @FormUrlEncoded
    @POST("api/changePwd")
    Observable<MsgData> changePwd(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);

    /**
     * A parameterless GET that returns CategoryData.
     */
    @GET("api/getCategory")
    Observable<CategoryData> getCategory();

    @FormUrlEncoded
    @POST("api/postRegister")
    Observable<RegisterData> postRegister(@FieldMap Map<String, String> fields);

    /**
     * Provinces, in the same AddressListData model that getCityArea returns for the levels below.
     */
    @GET("api/getProvList")
    Observable<AddressListData> getProvList();

    // level: "1" cities of a province, "2" areas of a city
    @FormUrlEncoded
    @POST("api/getCityArea")
    Observable<AddressListData> getCityArea(@Field("code") String code, @Field("level") String level);

    /**
     * Sends only mobile and code, with no uid, and returns ForgetPwdData.
     */
    @FormUrlEncoded
    @POST("api/postBindPhone")
    Observable<ForgetPwdData> postBindPhone(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * Sends the WeChat fields alongside mobile and code, and returns the same UserInfoData model
     * as the two login calls.
     */
    @FormUrlEncoded
    @POST("api/wxbindphone")
    Observable<UserInfoData> wxbindphone(@Field("mobile") String mobile, @Field("code") String code, @Field("unionid") String unionid,
                                         @Field("username") String username, @Field("avatar") String avatar);

    // ---- home & news ----
    @FormUrlEncoded
    @POST("api/getIndexData")
    Observable<IndexData> getIndexData(@Field("uid") String uid);

    /**
     * Its ids are the values getNewsList takes as type.
     */
    @GET("api/getTypeList")
    Observable<NewsTypeData> getTypeList();

    // type: news type id, omitted for all types
    @FormUrlEncoded
    @POST("api/getNewsList")
    Observable<NewsData> getNewsList(@Field("uid") String uid, @Field("type") String type, @Field("page") String page);

    /**
     * Looked up by id alone; no uid is sent.
     */
    @FormUrlEncoded
    @POST("api/getNewsDetail")
    Observable<NewsDetailData> getNewsDetail(@Field("id") String id);

    /**
     * A GET with no parameters that returns ConnectUsData.
     */
    @GET("api/postConnectUs")
    Observable<ConnectUsData> postConnectUs();

    // ---- products & orders ----
    @FormUrlEncoded
    @POST("api/myProduct")
    Observable<MyProductData> myProduct(@Field("uid") String uid, @Field("page") int page);

    /**
     * goods_id is a String here but an int in postProductExchange and placeOrder.
     */
    @FormUrlEncoded
    @POST("api/getProductDetail")
    Observable<ProductDetailData> getProductDetail(@Field("uid") String uid, @Field("goods_id") String goodsId);

    /**
     * goodsId and quantity are ints, so they go into the form as their decimal text.
     */
    @FormUrlEncoded
    @POST("api/postProductExchange")
    Observable<ProductData> postProductExchange(@Field("uid") String uid, @Field("goods_id") int goodsId, @Field("quantity") int quantity);

    // order_type: 1 points exchange, 2 purchase
    @FormUrlEncoded
    @POST("api/placeOrder")
    Observable<OrderData> placeOrder(@Field("uid") String uid, @Field("address_id") int addressId, @Field("goods_id") int goodsId,
                                     @Field("quantity") int quantity, @Field("order_type") int orderType);

    // type: wpay / wget / success / close, omitted for all
    @FormUrlEncoded
    @POST("api/getOrderList")
    Observable<OrderListData> getOrderList(@Field("uid") String uid, @Field("page") String page, @Field("type") String type);

    /**
     * Looked up by order id only; no uid is sent.
     */
    @FormUrlEncoded
    @POST("api/getOrderDetail")
    Observable<OrderDetailData> getOrderDetail(@Field("order_id") String orderId);

    // confirm receipt
    @FormUrlEncoded
    @POST("api/taskOver")
    Observable<MsgData> taskOver(@Field("order_id") String orderId, @Field("uid") String uid);

    /**
     * Takes the same order_id and uid pair as taskOver and returns a plain MsgData.
     */
    @FormUrlEncoded
    @POST("api/delOrder")
    Observable<MsgData> delOrder(@Field("order_id") String orderId, @Field("uid") String uid);

    /**
     * reason is sent as given; a null reason leaves the field out.
     */
    @FormUrlEncoded
    @POST("api/closeOrder")
    Observable<MsgData> closeOrder(@Field("order_id") String orderId, @Field("uid") String uid, @Field("reason") String reason);

    // ---- addresses ----
    @FormUrlEncoded
    @POST("api/getUserAddressList")
    Observable<UserAddressData> getUserAddressList(@Field("uid") String uid, @Field("page") String page);

    /**
     * address_id is a String here, while placeOrder takes it as an int.
     */
    @FormUrlEncoded
    @POST("api/delAddress")
    Observable<MsgData> delAddress(@Field("uid") String uid, @Field("address_id") String addressId);

    /**
     * Takes the same uid and address_id pair as delAddress and getEditAddress.
     */
    @FormUrlEncoded
    @POST("api/setDefault")
    Observable<MsgData> setDefault(@Field("uid") String uid, @Field("address_id") String addressId);

    /**
     * Returns EditAddressData for one address id of that user.
     */
    @FormUrlEncoded
    @POST("api/getEditAddress")
    Observable<EditAddressData> getEditAddress(@Field("uid") String uid, @Field("address_id") String addressId);

    // id: address id, omitted for a new address
    @FormUrlEncoded
    @POST("api/saveAddress")
    Observable<MsgData> saveAddress(@Field("uid") String uid, @Field("id") String id, @Field("address_province") String province,
                                    @Field("address_city") String city, @Field("address_area") String area, @Field("address_text") String text,
                                    @Field("user_name") String userName, @Field("user_phone") String userPhone);

    // ---- mine / profile / settings ----
    // uid: the user whose info is wanted (self or a scanned user)
    @FormUrlEncoded
    @POST("api/getVipInfo")
    Observable<MyUserInfoData> getVipInfo(@Field("uid") String uid);

    /**
     * The only call here that sends a token field besides uid.
     */
    @FormUrlEncoded
    @POST("api/postUserQrCode")
    Observable<QrData> postUserQrCode(@Field("token") String token, @Field("uid") String uid);

    /**
     * A parameterless GET that returns KeFuData.
     */
    @GET("api/postKeFu")
    Observable<KeFuData> postKeFu();

    // both callers hand the presenter (amount, scanned id), which passes them on in that order
    @FormUrlEncoded
    @POST("api/transferIntegral")
    Observable<MsgData> transferIntegral(@Field("uid") String uid, @Field("integral") String integral, @Field("to_uid") String toUid);

    /**
     * The call is form-encoded, so avatar is a text value rather than image data.
     */
    @FormUrlEncoded
    @POST("api/changeAvatar")
    Observable<MsgData> changeAvatar(@Field("uid") String uid, @Field("avatar") String avatar);

    /**
     * Sends only uid and returns LoginOutData rather than MsgData.
     */
    @FormUrlEncoded
    @POST("api/logOut")
    Observable<LoginOutData> logOut(@Field("uid") String uid);

    // cancel the account (success is code 0)
    @FormUrlEncoded
    @POST("api/postCancel")
    Observable<MsgData> postCancel(@Field("uid") String uid);

    /**
     * Sends uid and password and, like postBindPhone and postChangeBindPhone, returns
     * ForgetPwdData.
     */
    @FormUrlEncoded
    @POST("api/postCheckpasswd")
    Observable<ForgetPwdData> postCheckpasswd(@Field("uid") String uid, @Field("password") String password);

    /**
     * Needs uid plus the new mobile and its SMS code.
     */
    @FormUrlEncoded
    @POST("api/postChangeBindPhone")
    Observable<ForgetPwdData> postChangeBindPhone(@Field("uid") String uid, @Field("mobile") String mobile, @Field("code") String code);

    // images: comma-joined uploaded urls
    @FormUrlEncoded
    @POST("api/releaseFeedback")
    Observable<MsgData> releaseFeedback(@Field("uid") String uid, @Field("content") String content, @Field("mobile") String mobile,
                                        @Field("images") String images);

    /**
     * Unlike the parameterless postKeFu and postConnectUs GETs, this is a POST carrying uid.
     */
    @FormUrlEncoded
    @POST("api/getAboutUs")
    Observable<AboutUsData> getAboutUs(@Field("uid") String uid);

    /**
     * password and repassword are both sent as given; this call does not compare them.
     */
    @FormUrlEncoded
    @POST("api/reChangePwd")
    Observable<ForgetPwdData> reChangePwd(@Field("uid") String uid, @Field("password") String password, @Field("repassword") String repassword);

    // ---- wallet ----
    // month: "yyyy-MM"; path: ledger source filter
    @FormUrlEncoded
    @POST("api/myBalane")
    Observable<MyBalaneData> myBalane(@Field("uid") String uid, @Field("month") String month, @Field("path") String path, @Field("page") int page);

    // convert balance to points
    @FormUrlEncoded
    @POST("api/postIntegral")
    Observable<IntegralData> postIntegral(@Field("uid") String uid, @Field("amount") String amount);

    /**
     * Sends only uid and returns WithdrawData.
     */
    @FormUrlEncoded
    @POST("api/Withdraw")
    Observable<WithdrawData> Withdraw(@Field("uid") String uid);

    // way: "1" bank card, "2" receipt QR code
    @FormUrlEncoded
    @POST("api/postWithdraw")
    Observable<MsgData> postWithdraw(@Field("uid") String uid, @Field("amount") String amount, @Field("way") String way);

    /**
     * A parameterless GET that returns BankData.
     */
    @GET("api/selectBank")
    Observable<BankData> selectBank();

    // BindBankCardActivity hands the presenter (bank, card number, mobile, code, name), passed on in that order
    @FormUrlEncoded
    @POST("api/bindCard")
    Observable<MsgData> bindCard(@Field("uid") String uid, @Field("bank") String bank, @Field("card_number") String cardNumber,
                                 @Field("mobile") String mobile, @Field("code") String code, @Field("name") String name);

    /**
     * Form-encoded like changeAvatar, so qrcode is a text value, not image bytes.
     */
    @FormUrlEncoded
    @POST("api/changeQrCode")
    Observable<MsgData> changeQrCode(@Field("uid") String uid, @Field("qrcode") String qrcode);

    /**
     * amount and mobile are Strings, so any number formatting is left to the caller.
     */
    @FormUrlEncoded
    @POST("api/postRechargeTo")
    Observable<MsgData> postRechargeTo(@Field("uid") String uid, @Field("amount") String amount, @Field("mobile") String mobile,
                                       @Field("note") String note);

    /**
     * page is sent as an int, like the other paged calls in the wallet, points and team sections.
     */
    @FormUrlEncoded
    @POST("api/postVipInfo")
    Observable<VipInfoData> postVipInfo(@Field("uid") String uid, @Field("page") int page);

    // way: "1" bank card, "2" receipt QR code
    @FormUrlEncoded
    @POST("api/postVipRecharge")
    Observable<MsgData> postVipRecharge(@Field("uid") String uid, @Field("way") String way, @Field("vip_id") String vipId);

    // payment proof: images = comma-joined uploaded urls, recharge_id = the VIP recharge record
    @FormUrlEncoded
    @POST("api/postUpVip")
    Observable<MsgData> postUpVip(@Field("uid") String uid, @Field("images") String images, @Field("recharge_id") String rechargeId,
                                  @Field("content") String content);

    // ---- points ----
    // state: "0" all, "4" / "3" filters of the points ledger
    @FormUrlEncoded
    @POST("api/postIntegralList")
    Observable<IntegralListData> postIntegralList(@Field("uid") String uid, @Field("page") int page, @Field("state") String state);

    /**
     * Takes only uid, with no page or state filter, unlike postIntegralList.
     */
    @FormUrlEncoded
    @POST("api/postPointList")
    Observable<PointsListData> postPointList(@Field("uid") String uid);

    // ---- invite / team / rewards ----
    @FormUrlEncoded
    @POST("api/myInvite")
    Observable<MyInviteData> myInvite(@Field("uid") String uid);

    /**
     * Takes the same single uid field as myInvite but returns InviteListData.
     */
    @FormUrlEncoded
    @POST("api/postInvite")
    Observable<InviteListData> postInvite(@Field("uid") String uid);

    // type: "0" all, "1" / "2" team levels
    @FormUrlEncoded
    @POST("api/myTeam")
    Observable<MyTeamDate> myTeam(@Field("uid") String uid, @Field("type") String type, @Field("page") int page);

    /**
     * Paged by an int page with uid, the same shape as myAward and postMyGong.
     */
    @FormUrlEncoded
    @POST("api/teamAward")
    Observable<TeamAwardData> teamAward(@Field("uid") String uid, @Field("page") int page);

    /**
     * Same uid and int page pair as teamAward.
     */
    @FormUrlEncoded
    @POST("api/myAward")
    Observable<MyAwardData> myAward(@Field("uid") String uid, @Field("page") int page);

    /**
     * Same uid and int page pair as teamAward and myAward.
     */
    @FormUrlEncoded
    @POST("api/postMyGong")
    Observable<MyGongData> postMyGong(@Field("uid") String uid, @Field("page") int page);

    // ---- messages / cases ----
    @FormUrlEncoded
    @POST("api/postMessageList")
    Observable<MessageData> postMessageList(@Field("uid") String uid, @Field("page") int page);

    /**
     * id is an int here, while delCase and the order calls pass ids as Strings.
     */
    @FormUrlEncoded
    @POST("api/postMessageDetail")
    Observable<MessageDetailData> postMessageDetail(@Field("uid") String uid, @Field("id") int id);

    /**
     * Sends free-text content together with uid.
     */
    @FormUrlEncoded
    @POST("api/postLeaveMessage")
    Observable<LeaveMessageData> postLeaveMessage(@Field("uid") String uid, @Field("content") String content);

    // uid: only that user's cases, omitted for all
    @FormUrlEncoded
    @POST("api/getCaseList")
    Observable<NewsData> getCaseList(@Field("uid") String uid, @Field("page") String page);

    /**
     * Returns the same NewsDetailData model as getNewsDetail, but sends uid and an int id.
     */
    @FormUrlEncoded
    @POST("api/getCaseDetail")
    Observable<NewsDetailData> getCaseDetail(@Field("uid") String uid, @Field("id") int id);

    /**
     * id is a String here, while getCaseDetail takes it as an int.
     */
    @FormUrlEncoded
    @POST("api/delCase")
    Observable<MsgData> delCase(@Field("uid") String uid, @Field("id") String id);

    // id: case id when editing, omitted for a new case; picarr: comma-joined image urls
    @FormUrlEncoded
    @POST("api/releaseCase")
    Observable<BaseResponse> releaseCase(@Field("id") String id, @Field("uid") String uid, @Field("title") String title,
                                         @Field("videourl") String videourl, @Field("picarr") String picarr, @Field("intro") String intro);

    // ---- certification & qualification ----
    @FormUrlEncoded
    @POST("api/getCertifyDetail")
    Observable<CertifyDetailData> getCertifyDetail(@Field("uid") String uid);

    /**
     * Form-encoded, so id_face and id_back are text values rather than file data.
     */
    @FormUrlEncoded
    @POST("api/postPersonaReal")
    Observable<MsgData> postPersonaReal(@Field("uid") String uid, @Field("id_card") String idCard, @Field("id_name") String idName,
                                        @Field("sex") String sex, @Field("id_face") String idFace, @Field("id_back") String idBack);

    // aptitude_data: comma-joined image urls
    @FormUrlEncoded
    @POST("api/postCompanyReal")
    Observable<MsgData> postCompanyReal(@Field("uid") String uid, @Field("business_license") String businessLicense,
                                        @Field("aptitude_data") String aptitudeData, @Field("credit_code") String creditCode,
                                        @Field("licence") String licence, @Field("licence_num") String licenceNum,
                                        @Field("address") String address, @Field("id_card") String idCard, @Field("id_name") String idName,
                                        @Field("sex") String sex, @Field("id_face") String idFace, @Field("id_back") String idBack);

    /**
     * A parameterless GET that returns ZiZhiData.
     */
    @GET("api/postZiZhi")
    Observable<ZiZhiData> postZiZhi();

    // ---- clinics & my clinic ----
    // area: region code filter; sort: "1" by distance, "0" default
    @FormUrlEncoded
    @POST("api/getCompanyList")
    Observable<CompanyListData> getCompanyList(@Field("uid") String uid, @Field("area") String area, @Field("lat") String lat,
                                               @Field("lng") String lng, @Field("page") String page, @Field("sort") String sort);

    /**
     * Looked up by clinic id only; unlike getCompanyList, no uid or location is sent.
     */
    @FormUrlEncoded
    @POST("api/getCompanyDetail")
    Observable<CompanyDetailData> getCompanyDetail(@Field("id") String id);

    /**
     * Sends only uid; saveMyShop writes the clinic back field by field.
     */
    @FormUrlEncoded
    @POST("api/getMyShop")
    Observable<MyShopData> getMyShop(@Field("uid") String uid);

    // picurl: cover image; picarr: comma-joined image urls; x_val/y_val: latitude/longitude
    @FormUrlEncoded
    @POST("api/saveMyShop")
    Observable<MsgData> saveMyShop(@Field("uid") String uid, @Field("picurl") String picurl, @Field("picarr") String picarr,
                                   @Field("intro") String intro, @Field("name") String name, @Field("x_val") String xVal,
                                   @Field("y_val") String yVal, @Field("prov") String prov, @Field("city") String city,
                                   @Field("area") String area, @Field("address") String address, @Field("mobile") String mobile);
}
