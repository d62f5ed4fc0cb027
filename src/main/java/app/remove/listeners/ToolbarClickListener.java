/*
 * Index 0 fires a DetectedObjectsView's action callback, 1 dismisses a TierBottomSheet without
 * logging, 2 starts home action 1 and then logs HOMEPAGE_CLICK_ADD_PHOTO, and any other value
 * finishes the settings activity. Only branch 2 reaches analytics, through the AnalyticsHolder
 * instance, which is created on first use.
 */
package app.remove.listeners;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.TierBottomSheet;

import firebase.FirebaseAppHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

// Handles clicks for several screens; index selects the action.
public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Values 0 to 2 each have their own case; any other value is treated as a SettingActivity
     * receiver.
     */
    public final int index;
    public final Object receiver;

    public ToolbarClickListener(Object obj, int index) {
        this.index = index;
        this.receiver = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Declared as Activity because the default branch needs only finish.
        Activity activity;
        switch (this.index) {
            case 0:
                DetectedObjectsView detectedObjectsView = (DetectedObjectsView) this.receiver;
                int viewMarker = DetectedObjectsView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(detectedObjectsView, "this$0");
                Function0<Unit> callback = detectedObjectsView.onActionClick;
                // If onActionClick is not set, the click is ignored.
                if (callback != null) {
                    callback.invoke();
                }
                break;
            case 1:
                TierBottomSheet tierBottomSheet = (TierBottomSheet) this.receiver;
                int sheetMarker = TierBottomSheet.INIT_MARKER;
                Intrinsics.checkNotNullParameter(tierBottomSheet, "this$0");
                // Closes the sheet without running any tier callback or logging, unlike the
                // tier-pick buttons.
                tierBottomSheet.dismiss();
                break;
            case 2:
                HomeActivity homeActivity = (HomeActivity) this.receiver;
                int homeMarker = HomeActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // This is the same action 1 as the home remove button, but here it starts before
                // HOMEPAGE_CLICK_ADD_PHOTO is logged.
                homeActivity.startAction(1);
                Bundle bundle = new Bundle();
                // Double-checked lazy creation of the shared analytics instance; the lock is taken
                // only while the instance is null.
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
                // Fails with NullPointerException if no instance was stored.
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("HOMEPAGE_CLICK_ADD_PHOTO", bundle);
                break;
            default:
                activity = (SettingActivity) this.receiver;
                int settingMarker = SettingActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
        }
    }
}
