/*
 * Checks that Video, Show, Network, LiveStream, Settings, VideoStream and VodVideoPlayerViewModel
 * keep their values after being written to a Parcel and read back. Video and the view model are
 * also checked after toJson and fromJson. roundTrip is the shared path: it writes the model,
 * rewinds and reads a copy, and each test then compares that copy field by field with the JSON it
 * started from. The fixed end date in 2030 keeps the episode's license in the future.
 */
package com.veltavo.discoverygo.models.api;

import static com.veltavo.discoverygo.models.api.ModelFixtures.episode;
import static com.veltavo.discoverygo.models.api.ModelFixtures.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel.UpNextType;
import com.veltavo.models.interfaces.api.INetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shared.app.core.util.DateParser;

import java.util.Collections;
import java.util.List;

/**
 * Models travel between screens as Parcelables and are stored as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    @SuppressWarnings("unchecked")
    static <T extends Parcelable> T roundTrip(T model) {
        // writeParcelable stores the class name ahead of the fields, so the read needs a loader
        // that can find that class, and the model's own loader is passed.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Writing leaves the data position at the end, so without rewinding to 0 the read would
        // find nothing.
        parcel.setDataPosition(0);
        T copy = (T) parcel.readParcelable(model.getClass().getClassLoader());
        // The copy has been fully read by this point, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    @Test
    public void videoKeepsShowSeasonLicenseAndLists() {
        // The copy must keep nested objects as well as plain fields: the show with its genres, the
        // season, the license end date compared as a parsed Date, the parental rating, genres,
        // networks, image links and links.
        Video copy = roundTrip(episode("2030-01-01T12:00:00Z"));

        assertEquals("Pilot", copy.getName());
        assertEquals(125, copy.getDurationSeconds());
        assertEquals(5, copy.getEpisodeNumber());
        assertTrue(copy.isAuthenticated());
        assertEquals("Cake Shop", copy.getShowName());
        assertEquals("Food", copy.getShow().getGenres().get(0).getName());
        assertEquals(2, copy.getSeasonNumber());
        assertEquals(DateParser.parse("2030-01-01T12:00:00Z"), copy.getLicense().getEndDate());
        assertEquals("TV-14", copy.getParental().getRating());
        assertEquals("g1", copy.getGenres().get(0).getId());
        assertEquals("net", copy.getContentNetworks().get(0).getCode());
        assertEquals("https://img.example/640/v1.jpg", copy.getImageHref(com.veltavo.discoverygo.models.api.enums.RelEnum.IMAGE_16x9, 640));
        assertEquals("https://api.example/play/v1", copy.getLinks().iterator().next().getHref());
    }

    @Test
    public void showNetworkLiveStreamSettingsAndStreamRoundTrip() {
        // Show keeps tunein, facebook, subgenres and alternate images. The logo URL written with
        // http is read back with https.
        Show show = roundTrip(fromJson("{'id':'s1','name':'Cake Shop','description':'Cakes','tunein':'Mon 9/8c',"
                + "'facebook':{'url':'fb'},'subgenres':[{'id':'sg1'}],'alternateImages':[{'type':'go_logo_image',"
                + "'platforms':['android'],'image':{'logoColorUrl':'http://logo.example/c.png'}}]}", Show.class));
        assertEquals("Cakes", show.getDescription());
        assertEquals("Mon 9/8c", show.getTunein());
        assertEquals("fb", show.getFacebook().getUrl());
        assertEquals("sg1", show.getSubgenres().get(0).getId());
        assertEquals("https://logo.example/c.png", show.getAlternateImage(com.veltavo.models.enums.TypeEnum.GO_LOGO_IMAGE).getLogoColorUrl());

        Network network = roundTrip(fromJson("{'id':'n1','code':'net','color':'#112233','rank':3,'vendorTags':{'nielsenId':'ni'},"
                + "'alternateColors':[{'type':'primary','color':'#445566'}]}", Network.class));
        assertEquals("net", network.getCode());
        // Colours come back as ARGB ints: '#112233' gives 0xFF112233, with alpha filled in. The
        // alternate colour of type primary is found through ColorEnum.PRIMARY.
        assertEquals(0xFF112233, network.getColor());
        assertEquals(0xFF445566, network.getColor(com.veltavo.discoverygo.models.api.enums.ColorEnum.PRIMARY));
        // The Nielsen sub-brand is read from vendorTags.nielsenId.
        assertEquals("ni", network.getNielsenSubBrand());
        assertFalse("a null primary comes back false", network.isPrimary());

        LiveStream liveStream = roundTrip(fromJson("{'id':'l1','description':'NET East','authenticated':true}", LiveStream.class));
        // The live stream's name is taken from its description.
        assertEquals("NET East", liveStream.getName());
        assertTrue(liveStream.isAuthenticated());

        Settings settings = roundTrip(fromJson("{'entries':{'store':{'downloadUrl':'market://video'}}}", Settings.class));
        // The download URL is nested under entries.store in the JSON.
        assertEquals("market://video", settings.getDownloadUrl());

        VideoStream stream = roundTrip(fromJson("{'streamUrl':'https://stream.example/v1.m3u8','captions':[{'fileType':'vtt'}],"
                + "'vendorAttributes':{'upLynk':{'preplay':{'sessionId':'sess','adBreaks':[{'position':'preroll','duration':10,'ads':[]}]}}}}",
                VideoStream.class));
        assertEquals("https://stream.example/v1.m3u8", stream.getStreamUrl());
        assertEquals(Caption.CaptionFileType.VTT, stream.getCaptions().get(0).getFileType());
        assertEquals("sess", stream.getSessionId());
        // A preroll break with an empty ads list makes hasEmptyPreRollAdBreak true. The session id
        // comes from vendorAttributes.upLynk.preplay.
        assertTrue(stream.hasEmptyPreRollAdBreak());
    }

    @Test
    public void viewModelKeepsItsVideoThroughParcelAndJson() {
        // Built with the episode, MOREEPISODES, show id s1 and three flags, one of which is read
        // back through isAutoPlayed. The loop runs the same checks on the parcel copy and the JSON
        // copy.
        VodVideoPlayerViewModel model = new VodVideoPlayerViewModel(episode("2030-01-01T12:00:00Z"), false, UpNextType.MOREEPISODES, "s1", true, false);

        for (VodVideoPlayerViewModel copy : new VodVideoPlayerViewModel[] {roundTrip(model), model.fromJson(model.toJson())}) {
            assertEquals(UpNextType.MOREEPISODES, copy.getUpNextType());
            assertEquals("s1", copy.mComingFromShowId);
            assertTrue(copy.isAutoPlayed());
            assertEquals("Pilot", ((Video) copy.mContentModel).getName());
        }
        // The constructor that takes a curated list id sets the up-next type to CURATEDLIST.
        VodVideoPlayerViewModel curated = roundTrip(new VodVideoPlayerViewModel(model.mContentModel, false, "cl1"));
        assertEquals(UpNextType.CURATEDLIST, curated.getUpNextType());
        assertEquals("cl1", curated.getCuratedlistId());
    }

    @Test
    public void videoJsonRoundTrip() {
        Video video = episode("2030-01-01T12:00:00Z");
        // fromJson is called on an instance and returns a separate Video built from the string.
        Video copy = video.fromJson(video.toJson());

        assertEquals("Cake Shop", copy.getShowName());
        assertEquals(2, copy.getSeasonNumber());
        assertEquals("https://api.example/play/v1", copy.getLinks().iterator().next().getHref());
    }

    @Test
    public void wrappedVideoParcelsAndSerialises() {
        final List<INetworkInfo> sourceNetworks = Collections.singletonList(episode("2030-01-01T12:00:00Z").getContentNetworks().get(0));
        // Networks come only from the getNetworks override. Season and license are set by hand
        // before the copy constructor wraps the source.
        Video source = new Video() {
            @Override
            public List<? extends INetworkInfo> getNetworks() {
                return sourceNetworks;
            }
        };
        source.id = "v2";
        source.season = new Season();
        source.license = episode("2030-01-01T12:00:00Z").license;
        Video wrapped = new Video(source);

        // The id must survive both the parcel and the JSON path of the wrapped copy.
        assertEquals("v2", roundTrip(wrapped).getId());
        assertEquals("v2", wrapped.fromJson(wrapped.toJson()).getId());
    }
}
