/*
 * Checks the rules Video and LiveStream apply when turning their JSON into values the app uses:
 * which network counts as primary, which play and SSDAI links come out, how image hrefs fall back,
 * how detail and season text is built, and where the resume position comes from. Before each test,
 * catalogue() resets the shared NetworksTask list to networks n1 and n2, so every lookup by id
 * resolves against those two. Models are parsed from single-quoted JSON through
 * ModelFixtures.fromJson.
 */
package com.veltavo.discoverygo.models.api;

import static com.veltavo.discoverygo.models.api.ModelFixtures.catalogue;
import static com.veltavo.discoverygo.models.api.ModelFixtures.daysFromNow;
import static com.veltavo.discoverygo.models.api.ModelFixtures.episode;
import static com.veltavo.discoverygo.models.api.ModelFixtures.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.client.core.data.tasks.NetworksTask;
import app.shared.core.helpers.data.VideoHistoryManager;
import common.app.ServiceLocator;
import common.app.ads.service.AdService;
import common.app.core.progress.markers.MarkerStore;

import android.content.Context;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {

    /**
     * The Robolectric application serves as the context for the detail text and for the shared
     * preferences read in the resume test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        catalogue();
    }

    @Test
    public void primaryNetworkComesFromTheCatalogue() {
        // With a single network, the catalogue's own n2 object is returned even though primary is
        // false. The air date written in the video's JSON is then read back from that same object.
        Video single = fromJson("{'networks':[{'id':'n2','primary':false,'airDate':'2021-01-01T12:00:00Z'}]}", Video.class);
        Network primary = single.getPrimaryNetwork();
        assertSame("one network counts whether flagged or not", NetworksTask.getInstance().findById("n2"), primary);
        assertEquals("2021-01-01T12:00:00Z", primary.airDate);

        // With several networks, the one flagged primary wins: here n2, whose catalogue code is
        // oth.
        Video several = fromJson("{'networks':[{'id':'n1','primary':false},{'id':'n2','primary':true}]}", Video.class);
        assertEquals("oth", several.getPrimaryNetwork().getCode());

        // An id that is not in the catalogue falls back to the default network, n1.
        Video unknown = fromJson("{'networks':[{'id':'n9'}]}", Video.class);
        assertEquals("the default network", "n1", unknown.getPrimaryNetwork().getId());
    }

    @Test
    public void playLinkFollowsThePrimaryNetwork() {
        // The fixture's primary network is n1 with code net, so its play_net link is returned.
        assertEquals("https://api.example/play/v1", episode(daysFromNow(90)).getPlayLinkHref());

        // A whitespace-only href counts as no link, and a video without a play link is not
        // playable.
        Video blank = fromJson("{'networks':[{'id':'n1'}],'links':[{'rel':'play_net','href':'  '}]}", Video.class);
        assertNull(blank.getPlayLinkHref());
        assertFalse(blank.isPlayable());

        // This video's primary network is n2, with code oth, while its only link's rel names net,
        // so the video is not playable.
        Video otherNetwork = fromJson("{'networks':[{'id':'n2'}],'links':[{'rel':'play_net','href':'p'}]}", Video.class);
        assertFalse(otherNetwork.isPlayable());
    }

    @Test
    public void ssdaiLinkIsExpandedWithTheAdValues() {
        Video video = episode(daysFromNow(90));
        // The ssdai_net template gets a URL-encoded adCsid ending in the network code net and the
        // show slug cake-shop, plus hlsVersion 5 and adSssb 1. adCaid has no value and is dropped
        // from the result.
        assertEquals("https://ssdai.example/v1?adCsid=go%2Fapps%2Fnet%2Fcake-shop&hlsVersion=5&adSssb=1", video.getSsdaiPlayLink());

        // Once a road block is initiated, only the adCsid value changes; the other parameters stay
        // the same.
        video.setIsRoadBlockInitiated(true);
        assertEquals("https://ssdai.example/v1?adCsid=go%2Fapps%2Fvideo%2Froadblock&hlsVersion=5&adSssb=1", video.getSsdaiPlayLink());

        // Setting a9s2sEnabled on the shared AdService config switches the template to the
        // ssdai_a9s2s link. The flag stays set for the rest of this test.
        ServiceLocator.get(AdService.class).getConfig().getA9ServiceConfig().a9s2sEnabled = true;
        assertEquals("https://a9.example/v1{?adCsid}", video.getSsdaiPlayLinkTemplate());
        // With the flag on, a video that has only an ssdai_net link gets no SSDAI link at all.
        Video withoutA9 = fromJson("{'networks':[{'id':'n1'}],'links':[{'rel':'ssdai_net','href':'t'}]}", Video.class);
        assertNull("no fallback to the network link", withoutA9.getSsdaiPlayLink());
    }

    @Test
    public void liveStreamSsdaiLinkUsesTheServiceCsid() {
        LiveStream liveStream = fromJson("{'id':'l1','networks':[{'id':'n1'}],"
                + "'links':[{'rel':'ssdai_net','href':'https://live.example/net{?adCsid,hlsVersion}'}]}", LiveStream.class);
        // A live stream fills the template with its own adCsid value rather than a show-based one,
        // plus hlsVersion 5. Its title is the name of catalogue network n1.
        assertEquals("https://live.example/net?adCsid=go%2Fapps%2Fvideo&hlsVersion=5", liveStream.getSsdaiPlayLink());
        assertEquals("NET", liveStream.getTitle());

        LiveStream blank = fromJson("{'networks':[{'id':'n1'}],'links':[{'rel':'ssdai_net','href':' '}]}", LiveStream.class);
        assertNull(blank.getSsdaiPlayLinkTemplate());
    }

    @Test
    public void imageHrefFallsBackToTheFirstRelWithALink() {
        Video video = fromJson("{'image':{'links':[{'rel':'3x2','href':'a/{width}.jpg'},{'rel':'16x9','href':'b/{width}.jpg'}]}}", Video.class);
        // The 16x9 rel is found directly, and {width} is replaced by the requested size. 4x3 is
        // absent, so the first link, 3x2, is used at 320.
        assertEquals("b/640.jpg", video.getImageHref(RelEnum.IMAGE_16x9, 640));
        assertEquals("a/320.jpg", video.getImageHref(RelEnum.IMAGE_4x3, 320));
        assertNull(new Video().getImageHref(RelEnum.IMAGE_16x9, 640));
    }

    @Test
    public void wideDetailsEndWithTheExpiryLabel() {
        // Ten days before the end date, the details end with a coloured Expires label inside a
        // font tag; the colour hex itself is not pinned. Duration 125 s shows as 2 MIN., and the
        // premiere date comes from n1's airDate.
        String details = episode(daysFromNow(10)).getWideDetails(context);
        assertTrue(details, details.startsWith("2 MIN.  |  TV-14  |  PREMIERED 01/02/2020  |  <font color=\"#"));
        assertTrue(details, details.contains("\">Expires "));

        assertTrue(episode(daysFromNow(-1)).getWideDetails(context).contains("\">Expired "));
        // Sixty days out, no label is added, so the cut-off lies somewhere between 10 and 60 days.
        assertEquals("2 MIN.  |  TV-14  |  PREMIERED 01/02/2020", episode(daysFromNow(60)).getWideDetails(context));
    }

    @Test
    public void seasonAndEpisodeTextDependsOnTheType() {
        // An episode joins season and episode with a bullet, an extra shows only its season, and a
        // limited type shows only its episode number.
        assertEquals("Season 2 \u2022 Episode 5", episode(daysFromNow(90)).getSeasonEpisodeNumbers());

        Video extra = fromJson("{'type':'extra','episodeNumber':5,'season':{'number':2}}", Video.class);
        assertEquals("Season 2", extra.getSeasonEpisodeNumbers());

        Video limited = fromJson("{'type':'limited','episodeNumber':5,'season':{'number':2}}", Video.class);
        assertEquals("Episode 5", limited.getSeasonEpisodeNumbers());
    }

    @Test
    public void resumePositionComesFromTheMarker() {
        // Position 90 without a time unit is read as seconds, giving 90000 ms, and completion 45
        // becomes 0.45.
        Video seconds = fromJson("{'progress':{'position':90,'completion':45}}", Video.class);
        assertEquals(90000, seconds.getResumePositionMilliseconds());
        assertEquals(90, seconds.getResumePositionSeconds());
        assertEquals(0.45f, seconds.getResumePositionPercent(), 0.0001f);

        // With timeUnit MILLISECONDS, the same 90 stays 90 ms.
        Video millis = fromJson("{'progress':{'position':90,'timeUnit':'MILLISECONDS'}}", Video.class);
        assertEquals(90, millis.getResumePositionMilliseconds());

        // When the JSON has no progress, the marker stored under the video id in the MarkerStore
        // preferences is used. commit writes it synchronously before the model is read, so 30 s
        // gives 30000 ms and completion 10 gives 0.1.
        context.getSharedPreferences(MarkerStore.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("v3", "[{'position':30,'completion':10}]".replace('\'', '"')).commit();
        Video stored = fromJson("{'id':'v3'}", Video.class);
        assertEquals(30000, stored.getResumePositionMilliseconds());
        assertEquals(0.1f, stored.getResumePositionPercent(), 0.0001f);

        // A video marked as watched in VideoHistoryManager reports full completion on every call.
        // An id with neither a marker nor history gives 0.
        VideoHistoryManager.getInstance().markAsWatched(context, "v4");
        Video watched = fromJson("{'id':'v4'}", Video.class);
        assertEquals(1.0f, watched.getResumePositionPercent(), 0f);
        assertEquals("and on later calls", 1.0f, watched.getResumePositionPercent(), 0f);
        assertEquals(0, fromJson("{'id':'v5'}", Video.class).getResumePositionMilliseconds());
    }
}
