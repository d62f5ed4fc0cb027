/*
 * Click handler for three receivers, chosen by index: 0 toggles brush mode on an EditToolsView and
 * reports the new mode, 1 starts home action 2 and logs HOMEPAGE_CLICK_TRY_NOW, and any other
 * value logs SETTING_CLICK_SHARE and opens a share dialog from settings. Both analytics branches
 * read the FirebaseAnalytics instance held in AnalyticsHolder, creating it once under its lock if
 * it is missing.
 */
package app.remove.listeners;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.ShareDialogFragment;

import firebase.FirebaseAppHandle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;

    public ToolbarActionClickListener(Object obj, int index) {
        this.index = index;
        this.receiver = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingActivity settingActivity;
        switch (this.index) {
            case 0:
                EditToolsView editToolsView = (EditToolsView) this.receiver;
                int viewMarker = EditToolsView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(editToolsView, "this$0");
                EditToolsView.Mode currentMode = editToolsView.mode;
                EditToolsView.Mode brushMode = EditToolsView.Mode.BRUSH;
                // Toggle the brush tool on and off
                if (currentMode == brushMode) {
                    // Turning the brush off sets the mode to NONE, not back to whatever mode was
                    // active before BRUSH.
                    editToolsView.mode = EditToolsView.Mode.NONE;
                    editToolsView.hideBrush();
                } else {
                    // Entering brush mode sets toolState to 1 and refreshes the tools before the
                    // brush is shown.
                    editToolsView.mode = brushMode;
                    editToolsView.toolState = 1;
                    editToolsView.updateTools();
                    editToolsView.showBrush();
                }
                // The listener receives the mode after the toggle: NONE if the brush was on, BRUSH
                // otherwise.
                Function1 onModeChange = editToolsView.onModeChange;
                if (onModeChange != null) {
                    onModeChange.invoke(editToolsView.mode);
                }
                break;
            case 1:
                HomeActivity homeActivity = (HomeActivity) this.receiver;
                int homeMarker = HomeActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Action 2 starts before the event is logged, the reverse of the order used by the
                // home remove button.
                homeActivity.startAction(2);
                Bundle bundle = new Bundle();
                // Creates the shared FirebaseAnalytics only if it is absent; the second null check
                // inside the lock handles a thread that got there first.
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseAppHandle firebaseApp = FirebaseAppHandle.getInstance();
                            firebaseApp.checkNotDeleted();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                // Throws NullPointerException if the instance is still null.
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("HOMEPAGE_CLICK_TRY_NOW", bundle);
                break;
            default:
                settingActivity = (SettingActivity) this.receiver;
                int settingMarker = SettingActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // The share event carries no parameters.
                Bundle bundle2 = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseAppHandle firebaseApp2 = FirebaseAppHandle.getInstance();
                            firebaseApp2.checkNotDeleted();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp2.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = AnalyticsHolder.instance;
                Intrinsics.checkNotNull(firebaseAnalytics2);
                firebaseAnalytics2.logEvent("SETTING_CLICK_SHARE", bundle2);
                // Each click adds a new ShareDialogFragment tagged ShareDialogFragment; earlier
                // ones are not looked up or reused.
                new ShareDialogFragment().show(settingActivity.getSupportFragmentManager(), "ShareDialogFragment");
                break;
        }
    }
}
