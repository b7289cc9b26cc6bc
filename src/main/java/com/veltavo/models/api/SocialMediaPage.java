/*
 * A single public url field behind the empty ISocialMediaPage interface.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.ISocialMediaPage;

public class SocialMediaPage implements ISocialMediaPage {

    public String url;
}
