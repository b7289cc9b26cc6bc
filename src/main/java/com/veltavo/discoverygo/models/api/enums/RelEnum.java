/*
 * Names link relations by the rel strings the API uses, and ContentModel compares these strings
 * against link and image rels. Lookup by string returns the NULL constant and logs an error rather
 * than throwing.
 */
package com.veltavo.discoverygo.models.api.enums;

import app.media.core.util.AppLogger;

public enum RelEnum {

    SELF ("self"),
    SHOWS ("shows"),
    SEASONS ("seasons"),
    /**
     * The constant name and the wire value differ here, so match by getValue, not by name().
     */
    EPISODES ("alldefaulttypes_by_number"),
    CLIPS ("clips"),
    CLIPS_CATEGORIES ("clips_categories"),
    CLIPS_BY_CATEGORY ("category_clips"),
    RELATED_CLIPS ("related_clips"),
    PREVIEWS ("previews"),
    BROWSE ("browse"),
    GENRES ("genres"),
    SUBGENRES ("subgenres"),
    /**
     * The image ratio rels are also what ContentModel.getImageHref falls back through, in this
     * declaration order.
     */
    IMAGE_1x1 ("1x1"),
    IMAGE_3x2 ("3x2"),
    IMAGE_4x3 ("4x3"),
    IMAGE_16x9 ("16x9"),
    IMAGE_ORIGINAL ("original"),
    IMAGE_URL ("url"),
    AUTHORIZE ("authorize_networks"),
    TOKEN ("token"),
    SHOW_PAGE ("show_page"),
    MORE_SHOWS ("more_shows"),
    MORE_EPISODES("more_episodes"),
    GENRE_PAGE("genre_page"),
    VIDEO_WITH_ID ("video_with_id"),
    SHOW_WITH_ID ("show_with_id"),
    GENRE_WITH_ID ("genre_with_id"),
    CURATEDLIST_WITH_ID ("curatedlist_with_id"),
    LIVESTREAM_WITH_ID ("livestream_with_id"),
    AUTHORIZATION ("authorization"),
    FEATURED_PAGE("featured_page"),
    NETWORKS("networks"),
    AFFILIATES("affiliates"),
    AFFILIATES_BY_NAME ("affiliates_by_name"),
    WELCOME ("welcome"),
    COLLECTION_WITH_SLUG ("collection_with_slug"),
    EXPANDED_CURATED_LIST ("collection_with_slug_expanded"),
    SHOWS_BY_NAME ("shows_by_name"),
    SHOWS_BY_AIRDATE ("shows_by_airdate"),
    SEARCH ("search"),
    FAQ ("faq"),
    PRIVACY ("privacy"),
    CCPA_PRIVACY("ccpaprivacy"),
    CCPA_PRIVACY_NOTICE("ccpaprivacynotice"),
    TERMS ("terms"),
    CONTACT ("contact"),
    ABOUT ("about"),
    LEGAL ("legal"),
    LOCAL_WATCHLIST ("local_watchlist"),
    SHOWS_BY_ID ("shows_by_id"),
    LIVESTREAMS ("livestreams"),
    SETTINGS("settings"),
    MESSAGES("messages"),
    LOGOUT("logout"),
    AFFILIATE_ERRORS("affiliate_errors"),
    EVENTS ("events"),
    /**
     * Returned by fromValue for unknown strings. Its own value "null" means fromValue("null")
     * returns it without logging.
     */
    NULL ("null");

    public String mValue;


    private RelEnum(String value) {
        mValue = value;
    }

    /**
     * A linear, case-sensitive scan over the values. A null or unmatched value is logged and
     * mapped to NULL.
     */
    public static RelEnum fromValue(String value) {
        for (RelEnum rel : values()) {
            if (rel.getValue().equals(value)) {
                return rel;
            }
        }
        // The tag is set before the error so the log line is attributed to RelEnum.
        AppLogger.setTag(RelEnum.class);
        AppLogger.error("Could not find enum matching value '" + value + "'");
        return NULL;
    }

    public String getValue() {
        return mValue;
    }
}
