package com.veltavo.discoverygo;

import static org.robolectric.Shadows.shadowOf;

import app.client.core.data.tasks.NetworksTask;
import app.core.shared.helpers.DeviceSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The API stand-in for tests: stubs/api served on a free loopback port, with the app's
 * api_base_url setting pointed at it and the networks catalogue emptied, to be loaded from it.
 */
public class ApiServer extends ExternalResource {

    public HttpServer mServer;
    public String mBaseUrl;

    @Override
    protected void before() throws Throwable {
        // Port 0 takes a free port, so runs don't clash; backlog 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            // Resolved from the working directory, so tests must run where stubs/api is. E.g.
            // /videos/v1.json reads stubs/api/videos/v1.json.
            Path file = Paths.get("stubs/api", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // -1 sends no body, as a 404 needs; a length sends exactly that many bytes.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Ends the exchange; without it the client keeps waiting.
            exchange.close();
        });
        mServer.start();
        setBaseUrl(mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
        // Emptied so the networks are loaded again from this server, not kept from an earlier
        // test.
        NetworksTask.getInstance().getNetworks().clear();
    }

    @Override
    protected void after() {
        // Stops at once, without waiting for open exchanges.
        mServer.stop(0);
    }

    public void setBaseUrl(String baseUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences(DeviceSettings.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(DeviceSettings.KEY_API_BASE_URL, baseUrl).commit();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier condition) {
        // The condition is checked before each idle; the 5 s limit is real time, not looper time.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the looper clock 50 ms while only about 5 ms of real time passes.
            // Posted delays therefore run faster than real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real time for the server and worker threads to answer.
            LockSupport.parkNanos(5_000_000);
        }
        // One more idle, so work posted just as the condition turned true can finish, such as a
        // late extra callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the screen with the intent, through its whole setup. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component the intent had. setup runs create, start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The next activity the given one starts. */
    public static Intent started(Activity activity) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so a second call returns the one
        // after.
        await(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }
}
