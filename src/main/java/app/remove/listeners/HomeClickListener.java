/*
 * Click handler for four screens, chosen by index: 0 switches an EditToolsView into auto AI mode,
 * 1 records a standard-tier pick on a TierBottomSheet, 2 starts action 1 from the home screen, and
 * 3 opens the rating dialog from settings. Branches 1 to 3 first log a Firebase Analytics event,
 * taking the shared instance from AnalyticsHolder and creating it once under its lock if it is
 * still null.
 */
package app.remove.listeners;

import analytics.AnalyticsHolder;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.RatingDialogFragment;
import dialogs.TierBottomSheet;

import firebase.FirebaseAppHandle;

import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Values 0 to 2 pick a case and every other value falls to the settings branch, where the
     * receiver must be a SettingActivity.
     */
    public final int index;
    public final Object receiver;

    public HomeClickListener(Object obj, int index) {
        this.index = index;
        this.receiver = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                EditToolsView editToolsView = (EditToolsView) this.receiver;
                int viewMarker = EditToolsView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(editToolsView, "this$0");
                // INVISIBLE hides the tools row but keeps its space in the layout, and the auto
                // row is shown in its place.
                editToolsView.getBinding().toolsLayout.setVisibility(View.INVISIBLE);
                editToolsView.getBinding().autoLayout.setVisibility(View.VISIBLE);
                // Mode is set before applyAutoAi, so any reading of mode during that call already
                // sees AUTO_AI.
                editToolsView.mode = EditToolsView.Mode.AUTO_AI;
                editToolsView.applyAutoAi();
                break;
            case 1:
                TierBottomSheet tierBottomSheet = (TierBottomSheet) this.receiver;
                int sheetMarker = TierBottomSheet.INIT_MARKER;
                Intrinsics.checkNotNullParameter(tierBottomSheet, "this$0");
                String sessionId = tierBottomSheet.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                // A null session id is logged as an empty string, so the key is never left out of
                // the bundle.
                bundle.putString("session_id", sessionId == null ? "" : sessionId);
                // The tier pair is merged into the same bundle, which then holds both session_id
                // and tier.
                bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "standard")));
                // Double-checked creation: the outer null test skips the lock once the instance
                // exists, and the inner test under AnalyticsHolder.lock stops two threads from
                // both creating it.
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
                // Throws NullPointerException if the instance is still null here.
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("POPUP_SELECT_TIER_TAP", bundle);
                // The order is: log the event, then run the standard-tier callback, then dismiss the sheet.
                Function0<Unit> callback = tierBottomSheet.onStandardSelected;
                if (callback != null) {
                    callback.invoke();
                }
                tierBottomSheet.dismiss();
                break;
            case 2:
                HomeActivity homeActivity = (HomeActivity) this.receiver;
                int homeMarker = HomeActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // This event carries no parameters.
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
                firebaseAnalytics2.logEvent("HOMEPAGE_CLICK_BUTTON_REMOVE", bundle2);
                // Action 1 starts only after the event has been logged.
                homeActivity.startAction(1);
                break;
            default:
                SettingActivity settingActivity = (SettingActivity) this.receiver;
                int settingMarker = SettingActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle bundle3 = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseAppHandle firebaseApp3 = FirebaseAppHandle.getInstance();
                            firebaseApp3.checkNotDeleted();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp3.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics3 = AnalyticsHolder.instance;
                Intrinsics.checkNotNull(firebaseAnalytics3);
                firebaseAnalytics3.logEvent("SETTING_CLICK_RATE", bundle3);
                // Every click shows a new RatingDialogFragment, tagged RatingDialogFragment, in
                // the activity's fragment manager.
                new RatingDialogFragment().show(settingActivity.getSupportFragmentManager(), "RatingDialogFragment");
                break;
        }
    }
}
