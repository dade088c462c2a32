/*
 * Builds Retrofit instances for the backend on OkHttp through four public entry points, which all
 * call one private getClient with a timeout, an optional base URL and a cache flag. Each call
 * assembles a new OkHttp builder with timeouts, logging, an optional shared disk cache and a
 * header interceptor, then stores the result in a static Retrofit field; only the plain retrofit
 * field is reused once set. Headers are read from LocalDB and build data on every request, so
 * credential changes apply without rebuilding a client.
 */
package com.ixtatia.common.rest;

import android.content.Context;
import android.text.TextUtils;

import com.ixtatia.common.BuildConfig;
import com.ixtatia.common.utils.AppConstants;
import com.ixtatia.common.utils.CommonUtils;
import com.ixtatia.common.utils.LocalDB;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static long DEFAULT_TIMEOUT_SECONDS = 10;

    private static Retrofit retrofit = null;
    private static Retrofit retrofitCustomBaseUrl = null;
    private static Retrofit retrofitCustomTimeout = null;
    private static Retrofit retrofitCustomCacheStrategy = null;
    private static Cache cache = null;

    public static final String BASE_URL = "https://backend.example/";

    private ApiClient() {
    }

    public static Retrofit getClient(Context context) {
        return getClient(context, -1, null, false);
    }

    /**
     * Zero or negative values fall back to the default connect timeout.
     */
    public static Retrofit getClientForCustomTimeout(Context context, long timeOutSeconds) {
        return getClient(context, timeOutSeconds, null, false);
    }

    /**
     * A null or empty baseUrl is treated as absent and BASE_URL is used.
     */
    public static Retrofit getClientForCustomBaseUrl(Context context, String baseUrl) {
        return getClient(context, -1, baseUrl, false);
    }

    public static Retrofit getClientForCustomCacheStrategy(Context context) {
        return getClient(context, -1, null, true);
    }

    private static Retrofit getClient(Context context, long timeOutSeconds, String baseUrl, boolean useCacheStrategy) {

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // A positive value sets connect, read and write timeouts; otherwise only the connect
        // timeout is set, and read and write keep OkHttp's defaults.
        if (timeOutSeconds > 0) {
            okHttpClientBuilder.connectTimeout(timeOutSeconds, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(timeOutSeconds, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(timeOutSeconds, TimeUnit.SECONDS);
        } else {
            okHttpClientBuilder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);

        }
        // Added before the header interceptor, so in OkHttp's chain the logger sees the request
        // before those headers are added.
        okHttpClientBuilder.addInterceptor(getLogging());

        if (useCacheStrategy) {
            // 5 * 1024 * 1024 = 5,242,880 bytes of disk cache in the app cache directory, opened
            // once and shared by every cache-strategy client.
            int cacheSize = 5 * 1024 * 1024; // 5 MB
            if (cache == null) cache = new Cache(context.getCacheDir(), cacheSize);
            okHttpClientBuilder.cache(cache);
        }

        okHttpClientBuilder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return addHeadersAndGetResponse(context, chain);
            }
        });

        // A custom base URL wins over the cache flag and the timeout; each branch here builds a
        // new Retrofit and overwrites its static field.
        if (!TextUtils.isEmpty(baseUrl)) {
            retrofitCustomBaseUrl = createRetrofit(baseUrl, okHttpClientBuilder);
            return retrofitCustomBaseUrl;
        } else if (useCacheStrategy) {
            retrofitCustomCacheStrategy = createRetrofit(BASE_URL, okHttpClientBuilder);
            return retrofitCustomCacheStrategy;
        }
        else if (timeOutSeconds != DEFAULT_TIMEOUT_SECONDS) {
            retrofitCustomTimeout = createRetrofit(BASE_URL, okHttpClientBuilder);
            return retrofitCustomTimeout;
        }

        // Created once and returned on later calls, which discard the builder made above.
        if (retrofit == null) {
            retrofit = createRetrofit(BASE_URL, okHttpClientBuilder);
        }
        return retrofit;
    }

    /**
     * The OkHttpClient is built here, so the builder's settings are fixed at this point; Gson
     * converts JSON bodies into models such as WalletHistoryResponseModel.
     */
    private static Retrofit createRetrofit(String baseUrl, OkHttpClient.Builder okHttpClientBuilder) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.build())
                .build();
    }

    private static Interceptor getLogging() {
        return new HttpLoggingInterceptor();
    }

    private static Response addHeadersAndGetResponse(Context context, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        String authToken = LocalDB.INSTANCE.getAuthToken(context);
        // The X-Auth-Id header is only considered when the auth token is non-null, even if that
        // token is empty and X-AUTH-TOKEN is skipped.
        if (authToken != null) {
            if (!TextUtils.isEmpty(authToken))
                builder.addHeader("X-AUTH-TOKEN", authToken);
            if (!TextUtils.isEmpty(LocalDB.INSTANCE.getXmppAuthId(context)))
                builder.addHeader("X-Auth-Id", LocalDB.INSTANCE.getXmppAuthId(context));
        }

        // Every branch sends appName. For paths containing appVersionString or appResString, any
        // appName the request already had is removed first; on other paths addHeader appends
        // beside any appName already present.
        if (request.url() != null && request.url().url() != null && request.url().url().getPath() != null &&
                request.url().url().getPath().contains(AppConstants.ServiceURL.appVersionString)) {
            builder.removeHeader("appName");
            builder.addHeader("appName", BuildConfig.APP_NAME);
        } else if (request.url() != null && request.url().url() != null && request.url().url().getPath() != null &&
                request.url().url().getPath().contains(AppConstants.ServiceURL.appResString)) {
            builder.removeHeader("appName");
            builder.addHeader("appName", BuildConfig.APP_NAME);
        } else {
            builder.addHeader("appName", BuildConfig.APP_NAME);
        }
        builder.addHeader("vcode", String.valueOf(BuildConfig.VERSION_CODE));
        builder.addHeader("vname", BuildConfig.VERSION_NAME);
        builder.addHeader("lang", LocalDB.INSTANCE.getLanguage(context).getLanguage_code());
        builder.addHeader("source", BuildConfig.source);
        builder.addHeader("density", CommonUtils.getDensityName(context));
        // Sent as "Bearer <token>" independently of X-AUTH-TOKEN, so a request can carry both.
        if(!TextUtils.isEmpty(LocalDB.INSTANCE.getJWTToken(context)))
            builder.addHeader("Authorization", "Bearer " + LocalDB.INSTANCE.getJWTToken(context));
        // Setting: the system property api.base.url sends every request to that server, keeping
        // the request's path and query.
        String apiBaseUrl = System.getProperty("api.base.url");
        if (!TextUtils.isEmpty(apiBaseUrl)) {
            HttpUrl server = HttpUrl.get(apiBaseUrl);
            builder.url(request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build());
        }
        return chain.proceed(builder.build());
    }
}
