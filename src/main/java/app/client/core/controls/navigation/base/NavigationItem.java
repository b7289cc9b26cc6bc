package app.client.core.controls.navigation.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An entry of the home navigation, which builds its own view.
 */
public abstract class NavigationItem {

    /**
     * Builds the item's view for the given parent; the view is not added to it.
     */
    public abstract View createView(ViewGroup parent);

    /**
     * A row showing the title with the icon (none when 0) before it, which calls the listener
     * when clicked.
     */
    protected static TextView createTitledView(ViewGroup parent, CharSequence title, int iconRes, View.OnClickListener listener) {
        Context context = parent.getContext();
        // 16dp in pixels for this screen, used on every side and between icon and text. For
        // example, density 2.0 gives 32px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(title);
        view.setCompoundDrawablePadding(padding);
        // The icon goes before the text. A 0 resource sets no drawable, so the row shows the title
        // alone.
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setOnClickListener(listener);
        return view;
    }
}
