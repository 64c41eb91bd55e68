// Replacement for EaseUI's EaseBaseActivity (EaseUI is not served): the base of the app's screens,
// a support-library FragmentActivity.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
