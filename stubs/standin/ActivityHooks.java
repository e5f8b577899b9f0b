/*
 * Shared by the vendor SDK stand-ins in stubs/ (not a vendor's code): the activity lifecycle hooks
 * that a vendor entry takes from the game's activity, which a stand-in has nothing to do in.
 */
package standin;

import android.app.Activity;
import android.content.Intent;

public class ActivityHooks {
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
