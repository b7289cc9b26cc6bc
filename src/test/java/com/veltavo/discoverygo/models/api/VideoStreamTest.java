/*
 * Checks VideoStream parsed from a fixture with three ad breaks. It covers converting between
 * stream time (ads included) and content time (ads removed), choosing the last active break,
 * parsing breaks and beacons, and the expiry, caption and view-URL accessors. Each test builds a
 * fresh stream because setAdBreakToInactive changes the one it is given.
 */
package com.veltavo.discoverygo.models.api;

import static com.veltavo.discoverygo.models.api.ModelFixtures.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veltavo.discoverygo.models.api.streams.VendorAttributes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A stream with a preroll at 0-10 s, a midroll at 40-70 s and an empty postroll at 200-215 s.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoStreamTest {

    private static VideoStream stream() {
        // The token's exp value, encoded as exp%3D1700000100, drives the expiry. The midroll holds
        // one ad with no fields, and the postroll holds none.
        return fromJson("{'streamUrl':'https://stream.example/v1.m3u8?hdnts=st%3D1~exp%3D1700000100~hmac%3Dab',"
                + "'captions':[{'fileType':'scc','fileUrl':'c.scc'},{'fileType':'vtt','fileUrl':'c.vtt'}],"
                + "'vendorAttributes':{'upLynk':{'preplay':{'sessionId':'s1','videoViewUrl':['https://beacon.example/view?id=1'],"
                + "'adBreaks':[{'position':'preroll','startTime':0,'duration':10,"
                + "'events':{'impression':['https://ads.example/break']},'ads':[{'events':{'impression':['https://ads.example/imp']}}]},"
                + "{'position':'midroll','startTime':40,'duration':30,'ads':[{}]},"
                + "{'position':'postroll','startTime':200,'duration':15,'ads':[]}]}}}}", VideoStream.class);
    }

    @Test
    public void timesConvertAroundTheAdBreaks() {
        VideoStream stream = stream();
        // Stream 50 s falls inside the midroll, so it maps to where that break starts in content:
        // 40 - 10 = 30 s.
        assertEquals(30d, stream.convertStreamTimeToContentTime(50d), 0d);
        // 80.5 s - 10 s preroll - 30 s midroll = 40.5 s, and the half second is dropped.
        assertEquals(40000, stream.convertStreamTimeToContentTimeInMs(80500L));
        // 70.4 s is just past the midroll, so 70.4 - 40 = 30.4 s, reported as 30000 ms.
        assertEquals("at a break's end", 30000, stream.convertStreamTimeToContentTimeInMs(70400L));
        // Content 45 s comes after both the preroll and the midroll, so 45 + 10 + 30 = 85 s.
        assertEquals(85d, stream.convertContentTimeToStreamTime(45d), 0d);
        // The .9 s is dropped, so 45.9 s maps like 45 s.
        assertEquals(85000, stream.convertContentTimeToStreamTimeInMs(45900L));
        assertTrue(stream.isWithinAdBreak(45d));
        assertFalse(stream.isWithinAdBreak(20d));
    }

    @Test
    public void lastActiveAdBreakIsTheLastStartedOne() {
        VideoStream stream = stream();
        // At 50 s both the preroll and the midroll have started, and the later one, index 1, wins.
        assertSame(stream.getAdBreaks().get(1), stream.getLastActiveAdBreak(50000));
        // At 0 not even the preroll, which starts at 0, is returned.
        assertNull(stream.getLastActiveAdBreak(0));

        stream.setAdBreakToInactive(1);
        assertNull("an earlier break does not take over", stream.getLastActiveAdBreak(50000));
        // An index past the three breaks is accepted without an exception.
        stream.setAdBreakToInactive(9);
    }

    @Test
    public void adBreakChecksAndBeacons() {
        VideoStream stream = stream();
        assertTrue(stream.hasPreRoll());
        assertTrue(stream.hasPostRoll());
        assertFalse(stream.hasEmptyPreRollAdBreak());
        // The postroll's ads list is empty, while the midroll's single field-less ad still counts
        // as an ad.
        assertTrue(stream.hasEmptyPostRollAdBreak());
        assertTrue(stream.hasEmptyAdBreak());

        // getAdBreaks is typed more broadly, so the cast is needed to reach the beacon fields.
        VendorAttributes.AdBreak preroll = (VendorAttributes.AdBreak) stream.getAdBreaks().get(0);
        assertEquals(Collections.singletonList("https://ads.example/break"), preroll.impressionBeacons);
        assertEquals(Collections.singletonList("https://ads.example/imp"), preroll.getAds().get(0).impressionBeacons);
        // An ad without completion events gets an empty list, not null.
        assertTrue(preroll.getAds().get(0).completionBeacons.isEmpty());
        // A stream built without JSON has no breaks at all.
        assertFalse(new VideoStream().hasPreRoll());
    }

    @Test
    public void urlsCaptionsAndExpiry() {
        VideoStream stream = stream();
        // The expiry is the token's exp seconds less 30, given in milliseconds.
        assertEquals((1700000100L - 30) * 1000, stream.getExpiryTimestamp());
        // A URL without the token yields 0.
        assertEquals(0, fromJson("{'streamUrl':'https://stream.example/v1.m3u8'}", VideoStream.class).getExpiryTimestamp());

        assertEquals("c.vtt", stream.getCaptionByType(Caption.CaptionFileType.VTT).getFileUrl());
        assertNull(stream.getCaptionByType(Caption.CaptionFileType.XML));

        assertEquals("s1", stream.getSessionId());
        // The ct and init placeholders are appended with & because the URL already has a query,
        // and they stay unfilled.
        assertEquals("https://beacon.example/view?id=1&ct={ct}&init={init}", stream.getParameterizedVideoViewUrl());
    }
}
