/*
 * Declares the app's backend calls for Retrofit. Each method maps to one api/ path. Calling a
 * method only builds a Call, and no request is sent until the caller executes or enqueues it. GET
 * methods with a QueryMap append every map entry as a query parameter, FormUrlEncoded methods send
 * their Field values as a form body, and Multipart methods send each part as one section of a
 * multipart body. The response body becomes the declared bean type through the converter of the
 * Retrofit instance that creates this interface.
 */
package interfaceview;

import java.util.List;
import java.util.Map;

import bean.AddChatBean;
import bean.BanZhengWangDian;
import bean.Commonbean;
import bean.GetGuaranteeBean;
import bean.GongGaoType1;
import bean.ImageMapperBean;
import bean.Login;
import bean.LoginBean;
import bean.QueryChatBean;
import bean.QueryEmployeeBean;
import bean.RegisteBean;
import bean.SubmitBean;
import bean.SubmitBusinessImageBean;
import bean.TongZhiGongGaoDL;
import bean.TongZhiGongGaoLB;
import bean.WXTS_Bean;
import bean.YJFKBean;
import bean.YeWuLB;
import bean.YeWuTypeD;
import bean.ZXJJ_Bean;
import bean.ZXYY_Submit;
import bean.ZXZX_Control;
import bean.ZaiXianYY_Bean;
import bratator.CancelAppoint;
import fenromex.GetConsultTip;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import quasavan.Guarantee;
import quasavan.QueryBusinessExampleMapperBean;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import velmemex.GetNewBean;

/**
 * The app's HTTP backend, relative to bean.Path.get_basePath().
 */
public interface Project_Interface {

    // account

    @FormUrlEncoded
    @POST("api/Login")
    Call<Login> getLoginCall(@FieldMap Map<String, String> params);

    /**
     * The six text fields go as named RequestBody parts. The two file parts have no name in the
     * annotation, so each MultipartBody.Part must bring its own form-data name and filename, for
     * example from MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("api/Registe")
    Call<RegisteBean> getRegisCall(@Part("IDCard") RequestBody idCard, @Part("Password") RequestBody password,
                                   @Part("Name") RequestBody name, @Part("Sex") RequestBody sex,
                                   @Part("BirthDate") RequestBody birthDate, @Part("User") RequestBody user,
                                   @Part MultipartBody.Part file1, @Part MultipartBody.Part file2);

    /**
     * Resets the password from the phone number alone, unlike UpdatePassword below, which also
     * sends the old password.
     */
    @FormUrlEncoded
    @POST("api/RetrievePassword")
    Call<LoginBean> RetrievePassword(@Field("PhoneNumber") String phoneNumber, @Field("NewPassword") String newPassword);

    @FormUrlEncoded
    @POST("api/UpdatePassword")
    Call<LoginBean> getXiuGaiMiMa1(@Field("PhoneNumber") String phoneNumber, @Field("OldPassword") String oldPassword,
                                   @Field("NewPassword") String newPassword);

    /**
     * Retrofit rejects a null key or value in a QueryMap with IllegalArgumentException, so callers
     * must leave absent parameters out of the map rather than map them to null.
     */
    @GET("api/GetPersonByIDCard")
    Call<Login> GetPersonByIDCard(@QueryMap Map<String, String> params);

    /**
     * Retrofit writes the long BirthDate into the form as its decimal string.
     */
    @FormUrlEncoded
    @POST("api/UpdatePersonInfo")
    Call<LoginBean> UpdatePersonInfo(@Field("IDCard") String idCard, @Field("Name") String name, @Field("Sex") String sex,
                                     @Field("BirthDate") long birthDate, @Field("PhoneNumber") String phoneNumber);

    // home: news, introduction, notices, service points, feedback

    @GET("api/GetNew")
    Call<GetNewBean> GetNew(@QueryMap Map<String, String> params);

    @GET("api/GetServiceCenterIntroduc")
    Call<ZXJJ_Bean> GetServiceCenterIntroduc();

    @GET("api/QueryNoticeType")
    Call<TongZhiGongGaoDL> QueryNoticeType();

    @GET("api/QueryNoticeItemGroupByType")
    Call<TongZhiGongGaoLB> QueryNoticeItemGroupByType(@QueryMap Map<String, String> params);

    @GET("api/GetNoticeByType")
    Call<GongGaoType1> GetNoticeByType(@QueryMap Map<String, String> params);

    @GET("api/QueryServiceCenter")
    Call<BanZhengWangDian> QueryServiceCenter();

    @GET("api/QueryFeedback")
    Call<YJFKBean> getWenTiLB(@QueryMap Map<String, String> params);

    /**
     * Text fields and images travel in one list, and each part carries its own name. The order of
     * the list is the order of the sections in the body.
     */
    @Multipart
    @POST("api/SubmitProblem")
    Call<RegisteBean> SubmitProblem(@Part List<MultipartBody.Part> parts);

    @GET("api/QueryFeedbackImageMapper")
    Call<ImageMapperBean> QueryFeedbackImageMapper(@QueryMap Map<String, String> params);

    // appointments

    @GET("api/GetAppoint")
    Call<ZaiXianYY_Bean> GetAppoint(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/CancelAppoint")
    Call<CancelAppoint> CancelAppoint(@Field("ID") String id, @Field("SchedulingID") String schedulingID);

    @GET("api/GetAppointTip")
    Call<WXTS_Bean> GetAppointTip();

    @GET("api/QueryScheduling")
    Call<ZXYY_Submit> QueryScheduling();

    @GET("api/QueryControlParameter")
    Call<ZXZX_Control> QueryControlParameter();

    /**
     * Retrofit skips null Field values, so a null argument drops that field from the form instead
     * of sending an empty value.
     */
    @FormUrlEncoded
    @POST("api/SubmitAppointInfo")
    Call<Commonbean> SubmitAppointInfo(@Field("SchedulingID") String schedulingID, @Field("BusinessTypeID") String businessTypeID,
                                       @Field("Name") String name, @Field("IDCard") String idCard,
                                       @Field("Telephone") String telephone, @Field("BDCZ") String bdcz,
                                       @Field("BDCDYH") String bdcdyh);

    // businesses (online application)

    @GET("api/QueryBusinessType")
    Call<YeWuTypeD> QueryBusinessType();

    /**
     * Two methods share the name GetGuarantee. This no-argument one reads api/GetGuarantee into
     * quasavan.Guarantee, while the QueryMap overload below reads api/GetBusinessImage into
     * GetGuaranteeBean, so the argument list alone decides which endpoint is hit.
     */
    @GET("api/GetGuarantee")
    Call<Guarantee> GetGuarantee();

    @GET("api/QueryBusinessExampleMapper")
    Call<QueryBusinessExampleMapperBean> QueryBusinessExampleMapper(@QueryMap Map<String, String> params);

    @Multipart
    @POST("api/SubmitBusinessApply")
    Call<SubmitBean> SubmitBusinessApply(@Part List<MultipartBody.Part> parts);

    @GET("api/QueryBusinessBySubmitterID")
    Call<YeWuLB> QueryBusinessBySubmitterID(@QueryMap Map<String, String> params);

    @GET("api/GetBusinessImage")
    Call<GetGuaranteeBean> GetGuarantee(@QueryMap Map<String, String> params);

    @Multipart
    @POST("api/SubmitBusinessImage")
    Call<SubmitBusinessImageBean> SubmitBusinessImage(@Part List<MultipartBody.Part> parts);

    // consultation

    @GET("api/GetConsultTip")
    Call<GetConsultTip> GetConsultTip();

    @GET("api/QueryEmployee")
    Call<QueryEmployeeBean> QueryEmployee();

    @GET("api/QueryChat")
    Call<QueryChatBean> QueryChat(@QueryMap Map<String, String> params);

    /**
     * All four chat fields are strings, and Type is sent exactly as the caller gives it.
     */
    @FormUrlEncoded
    @POST("api/AddChat")
    Call<AddChatBean> AddChat(@Field("SendUserID") String sendUserID, @Field("ReceiveUserID") String receiveUserID,
                              @Field("Content") String content, @Field("Type") String type);
}
