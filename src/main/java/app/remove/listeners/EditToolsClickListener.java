/*
 * Click handler shared by two screens and picked by index. Index 0 treats the receiver as an
 * EditToolsView and fires its tool-click callback. Any other value treats it as a
 * DeveloperActivity and finishes it.
 */
package app.remove.listeners;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.developer.DeveloperActivity;

public final class EditToolsClickListener implements View.OnClickListener {
    /**
     * Selects the branch; it must match the receiver's real type or the cast in onClick throws
     * ClassCastException.
     */
    public final int index;
    public final Object receiver;

    public EditToolsClickListener(Object obj, int index) {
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
                Function0<Unit> callback = editToolsView.onToolClick;
                // The callback is optional; when it is null the click does nothing.
                if (callback != null) {
                    callback.invoke();
                }
                break;
            default:
                DeveloperActivity developerActivity = (DeveloperActivity) this.receiver;
                int developerMarker = DeveloperActivity.INIT_MARKER;
                Intrinsics.checkNotNullParameter(developerActivity, "this$0");
                developerActivity.finish();
                break;
        }
    }
}
