/*
 * Turns one settings row model into a padded, full-width view. The view kind is picked from the
 * row's settings type, then the layout, padding and title shared by all kinds are applied.
 */
package app.client.core.data;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.veltavo.discoverygo.models.settings.BaseSettingsRow;
import com.veltavo.discoverygo.models.settings.SettingsButtonRow;
import com.veltavo.discoverygo.models.settings.SettingsSwitchRow;
import com.veltavo.tlcgo.R;

/**
 * Builds the view of a settings row for its row type: a header's bold title, a button's clickable
 * title, or a switch showing the row's checked state and reporting its changes.
 */
public class SettingsRowViewFactory {

    public static View createView(Context context, BaseSettingsRow row) {
        TextView view;
        // Any type other than HEADER or SWITCH is treated as a button, so the row must then be a
        // SettingsButtonRow or the cast fails.
        switch (row.getSettingsType()) {
            case HEADER:
                view = new TextView(context);
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case SWITCH:
                // A SWITCH row must be a SettingsSwitchRow. The checked state is set before the
                // listener is attached, so the initial value does not fire it.
                SettingsSwitchRow switchRow = (SettingsSwitchRow) row;
                Switch switchView = new Switch(context);
                switchView.setChecked(switchRow.isChecked());
                switchView.setOnCheckedChangeListener(switchRow.getCheckedChangeListener());
                // Switch is a TextView, so the shared steps below set its label and padding too.
                view = switchView;
                break;
            default:
                view = new TextView(context);
                view.setOnClickListener(((SettingsButtonRow) row).getClickListener());
                break;
        }
        // 16dp in pixels: density 2.0 gives 32 pixels on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(padding, padding, padding, padding);
        view.setText(row.getTitle());
        return view;
    }
}
