/*
 * Scrolls the activity's list to its end when it can still move down, and does nothing when it is
 * already there. The activity's binding is read on each run, so this must run only after that
 * binding is assigned. A null binding throws the uninitialized-property exception.
 */
package app.premium.ui;

import android.view.View;

import databinding.PremiumPlanBinding;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollHintRunnable implements Runnable {
    public final PremiumPlanActivity activity;

    public ScrollHintRunnable(PremiumPlanActivity premiumPlanActivity) {
        this.activity = premiumPlanActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PremiumPlanActivity premiumPlanActivity = this.activity;
        Intrinsics.checkNotNullParameter(premiumPlanActivity, "this$0");
        PremiumPlanBinding premiumPlanBinding = premiumPlanActivity.binding;
        if (premiumPlanBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (premiumPlanBinding.recyclerView.canScrollVertically(1)) {
            PremiumPlanBinding currentBinding = premiumPlanActivity.binding;
            if (currentBinding != null) {
                currentBinding.recyclerView.fullScroll(View.FOCUS_DOWN);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
