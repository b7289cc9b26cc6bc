/*
 * Tests ConfigManager's link lookup and VideoTask's loading against the local ApiServer rule,
 * which points the base url setting at its files before each test. Each load records its callbacks
 * in a list. await then runs the main looper until the expected number of callbacks has arrived.
 */
package app.core.shared.data.managers;

import static com.veltavo.discoverygo.ApiServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public ApiServer mApi = new ApiServer();

    /** Loads the href and records what the load calls back with. */
    private static List<Object> load(VideoTask task, String href) {
        // The list collects results and exceptions in the order they arrive, so a test can check
        // both how many callbacks came and what kind they were.
        List<Object> calls = new ArrayList<>();
        task.loadVideo(RuntimeEnvironment.getApplication(), href, new VideoTask.Callback<Video>() {
            @Override
            public void onLoaded(Video item) {
                calls.add(item);
            }

            @Override
            public void onFailed(Exception e) {
                calls.add(e);
            }
        });
        return calls;
    }

    @Test
    public void linksResolveAgainstTheBaseUrlSetting() throws Exception {
        assertEquals(mApi.mBaseUrl + "videos/{videoId}.json", ConfigManager.getInstance().getLink(RelEnum.VIDEO_WITH_ID));
        // After the setting changes, getLink builds its links from the new base url, so the base
        // is read on each call rather than kept from the first one.
        mApi.setBaseUrl("https://api.example/v2/");
        assertEquals("https://api.example/v2/shows/{showId}.json", ConfigManager.getInstance().getLink(RelEnum.SHOW_WITH_ID));
        assertNull("a rel the config has not", ConfigManager.getInstance().getLink(RelEnum.SEARCH));
        // An absolute url passes through resolve unchanged.
        assertEquals("https://img.example/a.png", ApiClient.resolve(RuntimeEnvironment.getApplication(), "https://img.example/a.png"));
    }

    @Test
    public void loadsFailOnMissingOrUnreadableAnswersAndCancelledOnesCallBackNoMore() {
        List<Object> missing = load(new VideoTask(), "videos/v9.json");
        List<Object> notJson = load(new VideoTask(), "images/a1.png");
        VideoTask task = new VideoTask();
        List<Object> cancelled = load(task, "videos/v1.json");
        // The cancel follows the start at once, before the looper has run, so this list must never
        // receive a callback.
        task.cancel();
        List<Object> video = load(new VideoTask(), "videos/v1.json");
        // Waits for three callbacks, one each on missing, notJson and video; the cancelled list is
        // left out of the count because it must stay empty.
        await(() -> missing.size() + notJson.size() + video.size() == 3);
        assertTrue(missing.get(0) instanceof FileNotFoundException);
        assertTrue(notJson.get(0) instanceof Exception);
        assertEquals("First Bake", ((Video) video.get(0)).getName());
        assertTrue(cancelled.isEmpty());
    }
}
