/*
 * Function2 that relays a (maskId, selected) pair from DetectedObjectsView to the handler the view
 * currently holds in onObjectSelect. The boxed-Boolean overload unboxes the flag and delegates to
 * the primitive one.
 */
package app.remove.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.customview.DetectedObjectsView;

public final class ObjectSelectCallback extends Lambda<Unit> implements Function2<String, Boolean, Unit> {
    public final DetectedObjectsView this$0;

    public ObjectSelectCallback(DetectedObjectsView detectedObjectsView) {
        super(2);
        this.this$0 = detectedObjectsView;
    }

    @Override
    public Unit invoke(String str, Boolean bool) {
        invoke(str, bool.booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(String str, boolean selected) {
        Intrinsics.checkNotNullParameter(str, "maskId");
        // The handler is fetched on every call, so a replacement takes effect at once; when it is
        // null the event is dropped.
        Function2<String, Boolean, Unit> onObjectSelect = this.this$0.getOnObjectSelect();
        if (onObjectSelect != null) {
            onObjectSelect.invoke(str, selected);
        }
    }
}
