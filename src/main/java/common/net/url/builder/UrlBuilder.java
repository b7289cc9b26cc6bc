package common.net.url.builder;

import com.damnhandy.uri.template.UriTemplate;

/**
 * Fills an RFC 6570 link template. A null value leaves its variable undefined, and a null
 * template builds null.
 */
public class UrlBuilder {

    private final UriTemplate mTemplate;

    public UrlBuilder(String template) {
        mTemplate = template == null ? null : UriTemplate.fromTemplate(template);
    }

    public UrlBuilder addParam(String name, Object value) {
        // A skipped variable stays undefined, so RFC 6570 drops it with its separator. E.g. {?a,b}
        // with only a=1 gives ?a=1.
        if (mTemplate != null && value != null) {
            mTemplate.set(name, value);
        }
        return this;
    }

    public String build() {
        return mTemplate == null ? null : mTemplate.expand();
    }
}
