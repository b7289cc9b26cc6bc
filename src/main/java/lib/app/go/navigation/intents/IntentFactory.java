package lib.app.go.navigation.intents;

import android.content.Context;
import android.content.Intent;

import com.veltavo.discoverygo.activities.HomeActivity;

/**
 * The screen a signed-out user is sent to.
 */
public class IntentFactory {

    public static Intent createIntent(Context context) {
        // Explicit intent with no flags; callers add any task flags they need.
        return new Intent(context, HomeActivity.class);
    }
}
