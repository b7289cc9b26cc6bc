package com.veltavo.discoverygo.models.api;

import app.client.core.data.tasks.NetworksTask;
import common.app.data.json.JsonMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Models as the app reads them from the API's JSON, written with single quotes.
 */
public final class ModelFixtures {

    public static <T> T fromJson(String json, Class<T> type) {
        // Every single quote becomes a double quote, so values written here cannot contain an
        // apostrophe.
        return JsonMapper.getInstance().fromJson(json.replace('\'', '"'), type);
    }

    /** An ISO date this many days from now. */
    public static String daysFromNow(int days) {
        // Negative days give a date in the past. The format uses the default time zone, written as
        // an offset or Z.
        Date date = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days));
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(date);
    }

    /** The catalogue holds networks n1 (net, the default) and n2 (oth). */
    public static void catalogue() {
        // Clearing first keeps repeated calls from adding the networks twice. n1 is added first
        // and is the default.
        NetworksTask.getInstance().getNetworks().clear();
        NetworksTask.getInstance().getNetworks().add(fromJson("{'id':'n1','name':'NET','code':'net'}", Network.class));
        NetworksTask.getInstance().getNetworks().add(fromJson("{'id':'n2','name':'Other','code':'oth'}", Network.class));
    }

    /** Season 2 episode 5 of Cake Shop on net, 125 seconds long, licensed until endDate. */
    public static Video episode(String endDate) {
        // The network entry carries its own code, primary flag and air date. The links give a play
        // link, an ad template with four variables and an A9 template.
        return fromJson("{'id':'v1','name':'Pilot','type':'episode','slug':'pilot','duration':125,"
                + "'episodeNumber':5,'authenticated':true,'season':{'id':'se2','number':2},"
                + "'show':{'id':'s1','name':'Cake Shop','slug':'cake-shop','genres':[{'id':'g1','name':'Food'}]},"
                + "'license':{'startDate':'2020-01-01T12:00:00Z','endDate':'" + endDate + "'},"
                + "'parental':{'rating':'TV-14'},'genres':[{'id':'g1','name':'Food'}],"
                + "'networks':[{'id':'n1','code':'net','primary':true,'airDate':'2020-01-02T12:00:00Z'}],"
                + "'image':{'links':[{'rel':'16x9','href':'https://img.example/{width}/v1.jpg'}]},"
                + "'links':[{'rel':'play_net','href':'https://api.example/play/v1'},"
                + "{'rel':'ssdai_net','href':'https://ssdai.example/v1{?adCsid,adCaid,hlsVersion,adSssb}'},"
                + "{'rel':'ssdai_a9s2s','href':'https://a9.example/v1{?adCsid}'}]}", Video.class);
    }
}
