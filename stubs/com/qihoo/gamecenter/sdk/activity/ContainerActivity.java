/*
 * Stand-in for the 360 game SDK's ContainerActivity (a vendor sign-in and billing service, not
 * rebuilt): only the screen class that the adapter's intents name; Matrix answers them itself.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
