package app.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.common.base.sdk.listener.SdkStatusListener;
import app.update.handler.UpdateHandler;
import cydanex.mylab.coviself.model.CheckVersion;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one REST client; callbacks run on the main thread. The backend's base URL is the system property "mylab.api.url"
 * (default http://127.0.0.1:8080/api/).
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "mylab.api.url";
    private static Retrofit retrofit;
    private static boolean versionChecked;
    private static boolean initialized;

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/api/");
    }

    /** The client for the current base URL (made again when the setting changes). */
    public static synchronized Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    public static boolean isVersionChecked() {
        return versionChecked;
    }

    /**
     * Asks the backend for the current Android version code and hands the handler that code when it
     * is newer than the installed one, 0 otherwise.
     */
    public static void checkVersion(String versionName, Activity activity, UpdateHandler handler) {
        getClient().create(ApiService.class).getAppVersion().enqueue(new Callback<ArrayList<CheckVersion>>() {
            @Override
            public void onResponse(Call<ArrayList<CheckVersion>> call, Response<ArrayList<CheckVersion>> response) {
                versionChecked = true;
                int latest = response.isSuccessful() && response.body() != null && !response.body().isEmpty()
                        ? response.body().get(0).getAndroidVersion() : 0;
                handler.onResult(latest > installedVersion(activity) ? latest : 0);
            }

            @Override
            public void onFailure(Call<ArrayList<CheckVersion>> call, Throwable t) {
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Opens the session with the backend for the test screens: asks it for the current Android
     * version code and tells the listener 0 when this app is current (the session is then open),
     * or the newer version code when the app must be updated first. A failed call tells -1.
     */
    public static void initialize(String versionName, Activity activity, SdkStatusListener listener) {
        getClient().create(ApiService.class).getAppVersion().enqueue(new Callback<ArrayList<CheckVersion>>() {
            @Override
            public void onResponse(Call<ArrayList<CheckVersion>> call, Response<ArrayList<CheckVersion>> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                    listener.onStatus(-1);
                    return;
                }
                int latest = response.body().get(0).getAndroidVersion();
                initialized = latest <= installedVersion(activity);
                listener.onStatus(initialized ? 0 : latest);
            }

            @Override
            public void onFailure(Call<ArrayList<CheckVersion>> call, Throwable t) {
                listener.onStatus(-1);
            }
        });
    }

    private static int installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
