/*
 * Click handler for two receivers, chosen by index: 0 selects the person object type on a
 * DetectedObjectsView, and any other value records a standard-tier pick on an EnhanceTierDialog.
 * For the dialog it logs POPUP_ENHANCE_SELECT_TIER_TAP tagged tier standard, runs
 * onStandardSelected if it is set, then dismisses the dialog.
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

public final class PersonSelectClickListener implements View.OnClickListener {
    /**
     * Value 0 means the detected-objects view; all other values expect an EnhanceTierDialog
     * receiver, and a mismatch fails at the cast.
     */
    public final int index;
    public final Object receiver;

    public PersonSelectClickListener(Object obj, int index) {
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
                ObjectType personType = ObjectType.person;
                // The guard makes repeat taps on person do nothing; onPersonClick fires only when
                // switching from another type.
                if (objectType != personType) {
                    Function0<Unit> callback = detectedObjectsView.onPersonClick;
                    if (callback != null) {
                        callback.invoke();
                    }
                    detectedObjectsView.selectType(personType);
                    break;
                }
                break;
            default:
                EnhanceTierDialog enhanceTierDialog = (EnhanceTierDialog) this.receiver;
                int dialogMarker = EnhanceTierDialog.INIT_MARKER;
                Intrinsics.checkNotNullParameter(enhanceTierDialog, "this$0");
                Bundle bundle = new Bundle();
                // bundleOf builds a one-entry bundle that is copied into bundle, so tier is its
                // only key.
                bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "standard")));
                // Lazy, double-checked setup of the shared analytics instance; the lock is taken
                // only while the instance is still null.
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
                // Throws NullPointerException if no instance was stored.
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("POPUP_ENHANCE_SELECT_TIER_TAP", bundle);
                // A null callback is skipped, but the dialog is dismissed either way.
                Function0<Unit> tierCallback = enhanceTierDialog.onStandardSelected;
                if (tierCallback != null) {
                    tierCallback.invoke();
                }
                enhanceTierDialog.dismiss();
                break;
        }
    }
}
