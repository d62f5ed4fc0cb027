/*
 * Click handler for two receivers, chosen by index: 0 selects the other object type on a
 * DetectedObjectsView, and any other value records a pro-tier pick on an EnhanceTierDialog. The
 * pro branch logs POPUP_ENHANCE_SELECT_TIER_TAP with tier pro through the shared AnalyticsHolder
 * instance, then runs the dialog's pro callback and dismisses the dialog.
 */
package app.remove.listeners;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.EnhanceTierDialog;

import firebase.FirebaseAppHandle;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.network.model.ObjectType;

public final class OtherSelectClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;

    public OtherSelectClickListener(Object obj, int index) {
        this.index = index;
        this.receiver = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                DetectedObjectsView detectedObjectsView = (DetectedObjectsView) this.receiver;
                int viewMarker = DetectedObjectsView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(detectedObjectsView, "this$0");
                ObjectType objectType = detectedObjectsView.selectedType;
                ObjectType otherType = ObjectType.other;
                // Clicking the type that is already selected does nothing: no callback runs and
                // nothing is reselected.
                if (objectType != otherType) {
                    // The onOtherClick callback runs before selectType is called.
                    Function0<Unit> callback = detectedObjectsView.onOtherClick;
                    if (callback != null) {
                        callback.invoke();
                    }
                    detectedObjectsView.selectType(otherType);
                    break;
                }
                break;
            default:
                EnhanceTierDialog enhanceTierDialog = (EnhanceTierDialog) this.receiver;
                int dialogMarker = EnhanceTierDialog.INIT_MARKER;
                Intrinsics.checkNotNullParameter(enhanceTierDialog, "this$0");
                Bundle bundle = new Bundle();
                // Only the tier key goes into this bundle; no session id is attached, unlike the
                // tier sheet's event.
                bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "pro")));
                // Creates the shared FirebaseAnalytics once. It is checked without the lock, then
                // checked again under AnalyticsHolder.lock, so concurrent first clicks create only
                // one instance.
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
                Intrinsics.checkNotNull(firebaseAnalytics);
                // The standard-tier button logs the same event name; only the tier value tells the
                // two apart.
                firebaseAnalytics.logEvent("POPUP_ENHANCE_SELECT_TIER_TAP", bundle);
                Function0<Unit> tierCallback = enhanceTierDialog.onProSelected;
                if (tierCallback != null) {
                    tierCallback.invoke();
                }
                // Dismiss follows the callback, so the pro choice is handled before the dialog
                // closes.
                enhanceTierDialog.dismiss();
                break;
        }
    }
}
