/*
 * Builds one shared ApiService on the first getService call and hands the same instance to every
 * later caller. It uses Gson conversion, and all callbacks are posted to the main looper.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import com.belnenia.app.GameApp;
import com.belnenia.app.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit service once, on the base URL of the api_base_url setting; answers arrive on the main thread. */
public final class ApiClient {
    private static ApiService service;

    private ApiClient() {}

    /**
     * Synchronized, so two threads calling at once cannot both see null and build two services.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(GameApp.instance.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
