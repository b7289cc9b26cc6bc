package app.client.core.data;

import android.content.Context;
import android.view.View;

import com.veltavo.discoverygo.models.settings.BaseSettingsRow;

/**
 * Builds the view of a settings row for its row type.
 */
public class SettingsRowViewFactory {

    public static View createView(Context context, BaseSettingsRow row) {
        throw new UnsupportedOperationException();
    }
}
