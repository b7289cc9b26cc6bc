/*
 * Checks lookups that turn strings into values: the WatchedVideos id set, the ApiLookup map from
 * rel to href, several enums' fromValue, and Caption's file and MIME types. assertThrows checks
 * the message of each rejected enum value.
 */
package com.veltavo.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltavo.discoverygo.models.api.Caption;
import com.veltavo.discoverygo.models.api.Caption.CaptionFileType;
import com.veltavo.discoverygo.models.api.Link;
import com.veltavo.discoverygo.models.api.enums.FormatEnum;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.watchedvideos.WatchedVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    private static Link link(String rel, String href) {
        Link link = new Link();
        link.rel = rel;
        link.href = href;
        return link;
    }

    /**
     * Only IllegalArgumentException is caught. A normal return, or any other exception, including
     * fail's own AssertionError, fails the test.
     */
    private static void assertThrows(String message, Runnable lookup) {
        try {
            lookup.run();
            fail("no exception");
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void watchedVideosKeepEachIdOnce() {
        WatchedVideos watched = new WatchedVideos();
        assertTrue(watched.addItem("v1"));
        // Adding an id already held returns false.
        assertFalse(watched.addItem("v1"));
        assertTrue(watched.containsItem("v1"));
        // Removing an id never added returns false.
        assertFalse(watched.removeItem(""));
        assertTrue(watched.removeItem("v1"));
        assertFalse(watched.removeItem("v1"));
        assertFalse(watched.containsItem("v1"));
        // Both null adds return true, so null is never treated as already held.
        assertTrue("a null id never matches", watched.addItem(null) && watched.addItem(null));
    }

    @Test
    public void apiLookupIgnoresCaseAndKeepsTheLastLink() {
        ApiLookup lookup = new ApiLookup();
        // A null list is tolerated and adds nothing.
        lookup.add(null);
        // The first two rels differ only in case, so the later href, b, replaces a.
        lookup.add(Arrays.asList(link("Video_With_ID", "a"), link("video_with_id", "b"), link("alldefaulttypes_by_number", "e")));

        assertEquals("b", lookup.getValue(RelEnum.VIDEO_WITH_ID));
        assertEquals("e", lookup.getValue(RelEnum.EPISODES));
        // A rel with no link gives null.
        assertNull(lookup.getValue(RelEnum.SHOW_WITH_ID));
    }

    @Test
    public void enumLookups() {
        assertEquals(RelEnum.EPISODES, RelEnum.fromValue("alldefaulttypes_by_number"));
        // Matching goes by the rel string, not the constant's name, and no match gives NULL rather
        // than an exception.
        assertEquals(RelEnum.NULL, RelEnum.fromValue("EPISODES"));
        assertEquals(RelEnum.NULL, RelEnum.fromValue(null));

        assertEquals(FormatEnum.URL, FormatEnum.fromValue("url"));
        assertThrows("Cannot get Rel from 'html'", () -> FormatEnum.fromValue("html"));
        assertEquals(MyVideosTypeEnum.FAVORITES, MyVideosTypeEnum.fromValue("favorites"));
        // Null is rejected too, and the message shows it as 'null'.
        assertThrows("Cannot get Type from 'null'", () -> MyVideosTypeEnum.fromValue(null));
        // ttml maps to XML.
        assertEquals(CaptionFileType.XML, CaptionFileType.fromValue("ttml"));
        assertThrows("Cannot get Type from 'srt'", () -> CaptionFileType.fromValue("srt"));

        Caption caption = new Caption();
        caption.fileType = "srt";
        // Unlike fromValue, getFileType turns an unknown type into UNKNOWN instead of throwing.
        assertEquals(CaptionFileType.UNKNOWN, caption.getFileType());
        // An unknown type falls back to text/plain.
        assertEquals("text/plain", caption.getMimeType());
        caption.fileType = "vtt";
        assertEquals("text/vtt", caption.getMimeType());
    }
}
