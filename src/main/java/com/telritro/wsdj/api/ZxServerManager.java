/*
 * Declares the backend endpoints as a Retrofit interface and exposes each one as a wrapper
 * returning an Observable scheduled by io(). The constructor builds Retrofit once from
 * Constants.BASE_URL, the client from AppOkHttpManager.init(), an RxJava call adapter and a Gson
 * converter. Every result is wrapped in Response, so a non-2xx HTTP status arrives in onNext with
 * a null body, and only transport or parsing failures reach onError. No request is sent until a
 * caller subscribes.
 */
package com.telritro.wsdj.api;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.bean.ZwUpdateVersionBean;
import com.telritro.wsdj.bean.user.RegisterBean;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.bean.user.ZwLoginBean;
import com.telritro.wsdj.network.AppOkHttpManager;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 后台接口，地址取自 Constants.BASE_URL
 */
public class ZxServerManager {

    private interface Api {
        @FormUrlEncoded
        @POST("api/oauth/authorize")
        Observable<Response<BaseBean>> authorize(@Field("username") String username, @Field("password") String password, @Field("consumer_id") String consumerId);

        /**
         * A raw BaseBean leaves data untyped, so Gson fills it with maps, lists, strings and
         * doubles; JsonUtil.getData converts such a value into a class.
         */
        @GET("api/ad")
        Observable<Response<BaseBean>> getAd();

        @GET("api/home")
        Observable<Response<BaseBean>> zw_home(@Header("Authorization") String authorization);

        @GET("api/user/info")
        Observable<Response<BaseBean>> getUserInfo();

        @FormUrlEncoded
        @POST("api/sms/register")
        Observable<Response<BaseBean>> register_yzm(@Field("phone") String phone, @Header("NoAddToken") String noAddToken);

        @POST("api/user/register")
        Observable<Response<BaseBean>> createUser(@Body RegisterBean bean);

        @POST("api/user/login")
        Observable<Response<BaseBean>> zw_login(@Body ZwLoginBean bean);

        @FormUrlEncoded
        @POST("api/user/checkIdentity")
        Observable<Response<BaseBean>> user_resetPwd_checkout(@Field("nickname") String nickname, @Field("caid") String caid, @Field("phone") String phone, @Header("NoAddToken") String noAddToken);

        @POST("api/user/resetPwd")
        Observable<Response<BaseBean>> user_resetPwd(@Body ResetPwdBean bean);

        @FormUrlEncoded
        @POST("api/sms/resetPwd")
        Observable<Response<BaseBean>> user_resetPwd_yzm(@Field("phone") String phone);

        @POST("api/user/isRegister")
        Observable<Response<BaseBean>> isRegister(@Body RegisterBean bean);

        /**
         * Typed BaseBean<ZwUpdateVersionBean>, so data is parsed straight into that class; type
         * goes out as the query parameter type.
         */
        @GET("api/version/list")
        Observable<Response<BaseBean<ZwUpdateVersionBean>>> checkAppVersion(@Query("type") String type);
    }

    private final Api api;

    public ZxServerManager() {
        // Retrofit.Builder throws unless the base URL's path ends with '/'. BASE_URL is read only
        // here, so a later setBaseUrl affects only managers built afterwards.
        api = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(AppOkHttpManager.init())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * subscribeOn(io) runs the call on an IO thread, and observeOn(mainThread) delivers onNext,
     * onError and onCompleted on the main thread, so subscribers can update views directly.
     */
    private static <T> Observable<T> io(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response<BaseBean>> authorize(String username, String password, String consumerId) {
        return io(api.authorize(username, password, consumerId));
    }

    public Observable<Response<BaseBean>> getAd() {
        return io(api.getAd());
    }

    public Observable<Response<BaseBean>> zw_home(String token) {
        // Adds the Bearer prefix itself; HeaderInterceptor passes through unchanged any request
        // that already has Authorization.
        return io(api.zw_home("Bearer " + token));
    }

    public Observable<Response<BaseBean>> getUserInfo() {
        return io(api.getUserInfo());
    }

    /** noAddToken 为 "NoAddToken" 时请求不带 token */
    public Observable<Response<BaseBean>> register_yzm(String phone, String noAddToken) {
        return io(api.register_yzm(phone, noAddToken));
    }

    public Observable<Response<BaseBean>> createUser(RegisterBean bean) {
        return io(api.createUser(bean));
    }

    public Observable<Response<BaseBean>> zw_login(ZwLoginBean bean) {
        return io(api.zw_login(bean));
    }

    /** 忘记密码前的校验：姓名、身份证号、手机号；noAddToken 为 "NoAddToken" */
    public Observable<Response<BaseBean>> user_resetPwd_checkout(String nickname, String caid, String phone, String noAddToken) {
        return io(api.user_resetPwd_checkout(nickname, caid, phone, noAddToken));
    }

    public Observable<Response<BaseBean>> user_resetPwd(ResetPwdBean bean) {
        return io(api.user_resetPwd(bean));
    }

    public Observable<Response<BaseBean>> user_resetPwd_yzm(String phone) {
        return io(api.user_resetPwd_yzm(phone));
    }

    public Observable<Response<BaseBean>> isRegister(RegisterBean bean) {
        return io(api.isRegister(bean));
    }

    public Observable<Response<BaseBean<ZwUpdateVersionBean>>> checkAppVersion(String type) {
        return io(api.checkAppVersion(type));
    }
}
