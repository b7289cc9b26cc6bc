package app.core.shared.data.managers;

import app.core.shared.helpers.DeviceSettings;
import common.app.data.json.JsonMapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GETs an API URL on a background thread and parses the answer there; the result, or the
 * failure, comes back on the main thread. Relative URLs are resolved against the API's base URL.
 * A cancelled client calls back no more.
 */
public class ApiClient {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public boolean mCancelled;

    /**
     * A list as the API gives it: its id and name, and its items.
     */
    public static class Items<T> {
        public String id;
        public String name;
        public List<T> items;
    }

    private interface Parser<T> {
        T parse(InputStream in) throws IOException;
    }

    public void cancel() {
        mCancelled = true;
    }

    /**
     * The href resolved against the API's base URL; an absolute href stays as it is.
     */
    public static String resolve(Context context, String href) throws MalformedURLException {
        return new URL(new URL(DeviceSettings.getApiBaseUrl(context)), href).toString();
    }

    /**
     * Loads the JSON at the href as the given type.
     */
    public <T> void get(Context context, String href, Type type, VideoTask.Callback<T> callback) {
        load(context, href, in -> JsonMapper.getInstance().<T>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type), callback);
    }

    /**
     * Loads the list at the href, its items as the given type.
     */
    public <T> void getItems(Context context, String href, Class<T> itemType, VideoTask.Callback<Items<T>> callback) {
        get(context, href, TypeToken.getParameterized(Items.class, itemType).getType(), callback);
    }

    public void getImage(Context context, String href, VideoTask.Callback<Bitmap> callback) {
        load(context, href, BitmapFactory::decodeStream, callback);
    }

    private <T> void load(Context context, String href, Parser<T> parser, VideoTask.Callback<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        sExecutor.execute(() -> {
            T result = null;
            Exception failure = null;
            try (InputStream in = new URL(resolve(context, href)).openStream()) {
                result = parser.parse(in);
                if (result == null) {
                    failure = new IOException("Nothing read from " + href);
                }
            } catch (Exception e) {
                failure = e;
            }
            final T loaded = result;
            final Exception failed = failure;
            mainHandler.post(() -> {
                if (mCancelled) {
                    return;
                }
                if (failed == null) {
                    callback.onLoaded(loaded);
                } else {
                    callback.onFailed(failed);
                }
            });
        });
    }
}
