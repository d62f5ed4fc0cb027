/*
 * Click handler for four receivers, chosen by index: 0 resets an EditToolsView's tools and reports
 * the toggle as off, 1 cancels a MessageDialog, 2 logs EDITOR_CLICK_BACK from the photo editor and
 * then goes back, and any other value flips the settings switch. Only branch 2 uses analytics,
 * through the shared AnalyticsHolder instance, which is created lazily under its lock.
 */
package app.remove.listeners;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.ActivitySettingBinding;

import dialogs.MessageDialog;

import firebase.FirebaseAppHandle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;

    public SettingsClickListener(Object obj, int index) {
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
                // toolState is written before resetTools runs, so resetTools sees the value 1.
                editToolsView.toolState = 1;
                editToolsView.resetTools();
                Function1 onToggleChange = editToolsView.onToggleChange;
                if (onToggleChange != null) {
                    // The toggle listener always receives false after the reset, whatever the
                    // toggle's earlier value was.
                    onToggleChange.invoke(Boolean.FALSE);
                }
                break;
            case 1:
                MessageDialog messageDialog = (MessageDialog) this.receiver;
                int dialogMarker = MessageDialog.INIT_MARKER;
                Intrinsics.checkNotNullParameter(messageDialog, "this$0");
                Dialog dialog = messageDialog.getDialog();
                // When there is no dialog the click does nothing.
                if (dialog != null) {
                    // cancel, unlike dismiss, also fires the dialog's cancel listener.
                    dialog.cancel();
                    break;
                }
                break;
            case 2:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.receiver;
                int editorMarker = EditPhotoActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                String sessionId = editPhotoActivity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                // A missing session id becomes an empty string, so the key is always present.
                bundle.putString("session_id", sessionId == null ? "" : sessionId);
                // The shared analytics instance is built once: the outer check avoids locking, and
                // the inner check under the lock stops another thread from creating a second one.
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
                firebaseAnalytics.logEvent("EDITOR_CLICK_BACK", bundle);
                // Back navigation runs only after the event has been logged.
                editPhotoActivity.onBackPressed();
                break;
            default:
                final SettingActivity settingActivity = (SettingActivity) this.receiver;
                int settingMarker = SettingActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                ActivitySettingBinding binding = settingActivity.binding;
                // binding is a late-initialised property; reading it before the activity sets it
                // throws UninitializedPropertyAccessException naming binding.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    // Unreachable, because the call above always throws.
                    throw null;
                }
                final SwitchMaterial switchMaterial = binding.settingSwitch;
                // Inverting isChecked always changes the state, so setChecked notifies any
                // checked-change listener on the switch.
                switchMaterial.setChecked(!switchMaterial.isChecked());
                break;
        }
    }
}
