/*
 * Wraps a Retrofit client for three POST endpoints of the content API. getInstance builds it
 * lazily and reads the base URL from a string resource through the held application context, so
 * App must have set that context before the first call. Each load method fills a Parameters
 * object, turns it into a JSON body and enqueues the call. Retrofit hands callbacks to an executor
 * that posts them to the main looper.
 */
package com.obsara.various.avv.video.network;

import android.os.Handler;
import android.os.Looper;

import com.app.AppContextHolder;
import com.google.gson.Gson;
import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.bean.Parameters;

import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The content API. Each call posts the app's Parameters as JSON, and the raw body comes back to
 * the callback on the main thread.
 */
public class ApiClient {

    private static ApiClient instance;

    private final ContentApi api;

    private ApiClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppContextHolder.AppContext.getContext().getString(R.string.api_base_url))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        api = retrofit.create(ContentApi.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client and one Retrofit instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * A page of the recommended list.
     */
    public void loadPatent(int page, Callback<ResponseBody> callback) {
        Parameters parameters = new Parameters();
        // The page number travels in the patent field; loadTumult also puts the category id in
        // tumult, and loadPropellent sends Parameters as newly constructed.
        parameters.patent = page;
        api.patent(toBody(parameters)).enqueue(callback);
    }

    /**
     * The categories.
     */
    public void loadPropellent(Callback<ResponseBody> callback) {
        api.propellent(toBody(new Parameters())).enqueue(callback);
    }

    /**
     * A page of one category's list.
     */
    public void loadTumult(int page, int typeId, Callback<ResponseBody> callback) {
        Parameters parameters = new Parameters();
        parameters.patent = page;
        parameters.tumult = typeId;
        api.tumult(toBody(parameters)).enqueue(callback);
    }

    private static RequestBody toBody(Parameters parameters) {
        // Every call uses the same UTF-8 JSON media type and serializes its Parameters with a new
        // Gson.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(parameters));
    }

    interface ContentApi {
        @POST("patent")
        Call<ResponseBody> patent(@Body RequestBody parameters);

        @POST("propellent")
        Call<ResponseBody> propellent(@Body RequestBody parameters);

        @POST("tumult")
        Call<ResponseBody> tumult(@Body RequestBody parameters);
    }
}
