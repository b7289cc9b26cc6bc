// Stand-in for outside code that can't be had here: androidx.mediarouter is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, ShowcaseFragment,
// RoadBlockWebViewActivity).
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.mediarouter.media.MediaRouter;

/**
 * The cast button. It stays disabled until a cast manager takes it on; a click then selects the
 * first route, or unselects the selected one. It shows as a square: grey while disabled, white
 * while it can cast, blue while a route is selected.
 */
public class MediaRouteButton extends View {

    private final MediaRouter mRouter;
    private final Paint mPaint = new Paint();

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRouter = MediaRouter.getInstance(context);
        setClickable(true);
        setEnabled(false);
        setContentDescription("Cast");
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        super.performClick();
        // A click here selects the first route or unselects it; the real MediaRouteButton opens a
        // chooser or controller dialog.
        if (mRouter.getSelectedRoute() != null) {
            mRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        } else if (!mRouter.getRoutes().isEmpty()) {
            mRouter.selectRoute(mRouter.getRoutes().get(0));
        }
        invalidate();
        return true;
    }

    /**
     * 48dp square unless the layout says otherwise.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mRouter.getSelectedRoute() != null ? Color.rgb(66, 133, 244) : isEnabled() ? Color.WHITE : Color.GRAY);
        canvas.drawRect(getWidth() / 4f, getHeight() / 4f, getWidth() * 3 / 4f, getHeight() * 3 / 4f, mPaint);
    }
}
