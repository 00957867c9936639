/*
 * Lazily builds one Retrofit instance. Gson turns each JSON reply into model objects, and a
 * handler on the main looper runs every callback, so callers can update views from their
 * callbacks.
 */
package tranquil.com.absolutions.RestApis;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tranquil.com.absolutions.Requirments.AppConstants;

/**
 * The one Retrofit client. Its callbacks run on the main thread, where the screens update views.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Retrofit requires a base URL whose path ends in a slash; each path in ApiInterface
            // is resolved against it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main looper queues the callback behind pending UI
                            // work instead of running it on the network thread.
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
