/*
 * Checks that the app's models built from SDK objects expose the same values as their source. This
 * covers the Video copy constructor, the static fromSdk methods of Show, Network and Image, and
 * the Season and License copy constructors. Before each test, catalogue() resets the shared
 * network list to n1 and n2, which the primary-network lookup of a wrapped video resolves against.
 */
package com.veltavo.discoverygo.models.api;

import static com.veltavo.discoverygo.models.api.ModelFixtures.catalogue;
import static com.veltavo.discoverygo.models.api.ModelFixtures.episode;
import static com.veltavo.discoverygo.models.api.ModelFixtures.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.client.core.data.tasks.NetworksTask;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.IShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shared.app.core.util.DateParser;

import java.util.Collections;
import java.util.List;

/**
 * SDK objects are wrapped into the app's models.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkWrappingTest {

    @Before
    public void setUp() {
        catalogue();
    }

    @Test
    public void videoWrapsItsSdkParts() {
        // This network reaches the video only through the overridden getNetworks. The wrapped
        // video takes both its air date and its primary network from it.
        final NetworkInfo network = fromJson("{'id':'n2','code':'oth','primary':true,'airDate':'2021-03-04T12:00:00Z'}", NetworkInfo.class);
        Video source = new Video() {
            @Override
            public List<? extends INetworkInfo> getNetworks() {
                return Collections.singletonList(network);
            }
        };
        // The fixture episode lends its show, season, license, parental rating and genres, so the
        // wrapped values can be compared with its own.
        Video episode = episode("2030-01-01T12:00:00Z");
        source.id = "v9";
        source.name = "Finale";
        source.duration = 600;
        source.show = episode.show;
        source.season = episode.season;
        source.license = episode.license;
        source.parental = episode.parental;
        source.genres = episode.genres;
        // Position 30, in seconds, is expected as 30000 ms after wrapping.
        source.progress = fromJson("{'position':30,'completion':50}", Marker.class);

        Video video = new Video(source);

        assertEquals("Finale", video.getName());
        assertEquals(600, video.getDurationSeconds());
        // Both sides are parsed to Date, so the check holds whatever string format getAirDate
        // returns.
        assertEquals(DateParser.parse("2021-03-04T12:00:00Z"), DateParser.parse(video.getAirDate()));
        assertEquals("Cake Shop", video.getShowName());
        assertEquals(2, video.getSeasonNumber());
        assertEquals(episode.getLicense().getEndDate(), video.getLicense().getEndDate());
        assertEquals("TV-14", video.getParental().getRating());
        assertEquals("Food", video.getGenres().get(0).getName());
        // A source without subgenres gives an empty list rather than null.
        assertTrue(video.getSubgenres().isEmpty());
        assertEquals(30000, video.getResumePositionMilliseconds());
        assertNull("a video without networks has no air date", new Video(episode).getAirDate());
        assertSame("the wrapped network is found in the catalogue by its id",
                NetworksTask.getInstance().findById("n2"), video.getPrimaryNetwork());
    }

    @Test
    public void showNetworkImageSeasonAndLicenseFromSdk() {
        // fromSdk keeps tunein, status, authentication and genres, and wraps each alternate image
        // as an AlternateImage.
        IShow show = Show.fromSdk(fromJson("{'id':'s1','name':'Cake Shop','tunein':'Mon','status':'new','authenticated':true,'genres':[{'id':'g1'}],"
                + "'alternateImages':[{'platforms':['android'],'image':{'logoWhiteUrl':'w','links':[]}}]}", com.veltavo.models.api.Show.class));
        assertEquals("Cake Shop", show.getName());
        assertEquals("Mon", show.getTunein());
        assertEquals("new", show.getStatus());
        assertTrue(show.isAuthenticated());
        assertEquals("g1", show.getGenres().get(0).getId());
        assertEquals("w", ((AlternateImage) show.getAlternateImages().get(0)).getImageModel().getLogoWhiteUrl());
        assertNull("a missing facebook page is an empty one", show.getFacebook().getUrl());

        INetworkInfo network = Network.fromSdk(fromJson("{'id':'n1','name':'NET','code':'net','primary':true,"
                + "'airDate':'2020-01-02T12:00:00Z'}", NetworkInfo.class));
        assertEquals("net", network.getCode());
        assertEquals("NET", network.getName());
        assertTrue(network.isPrimary());
        assertEquals(DateParser.parse("2020-01-02T12:00:00Z"), network.getAirDate());

        // As with Show, the http logo URL comes back as https. getLinksHref finds the 1x1 link by
        // its rel.
        IImage image = Image.fromSdk(fromJson("{'logoColorUrl':'http://logo.example/c.png','links':[{'rel':'1x1','href':'h'}]}",
                com.veltavo.models.api.Image.class));
        assertEquals("https://logo.example/c.png", image.getLogoColorUrl());
        assertEquals("h", ((Image) image).getLinksHref(com.veltavo.discoverygo.models.api.enums.RelEnum.IMAGE_1x1));

        // Season and License are rebuilt through their copy constructors from instances parsed
        // from JSON.
        Season season = new Season(fromJson("{'number':3,'links':[{'rel':'self','href':'s'}]}", Season.class));
        assertEquals(3, season.getNumber());
        assertEquals("s", season.getSelfHref());

        License license = new License(fromJson("{'startDate':'2020-01-01T12:00:00Z','endDate':'2020-02-01T12:00:00Z'}", License.class));
        assertEquals(DateParser.parse("2020-02-01T12:00:00Z"), license.getEndDate());
    }
}
