/*
 * Groups the views of one subscription plan item so that an adapter can set its texts without
 * searching for them. Unlike the other bindings, it inflates nothing and finds nothing: the public
 * constructor takes views the caller has already looked up and stores them in final fields as
 * given.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of res/layout/view_subscription_item.xml, written by hand like a generated one;
 * PlanAdapter looks the views up and builds it.
 */
public final class SubscriptionItemBinding {
    public final FrameLayout root;
    public final ConstraintLayout subscriptionLayout;
    public final TextView tvFreeTrialDuration;
    public final TextView tvPlanDeal;
    public final TextView tvPromoted;
    public final TextView tvSubscriptionName;
    public final TextView tvSubscriptionPrice;

    /**
     * Any argument may be null, because nothing here checks; a null fails only when a caller later
     * uses that field.
     */
    public SubscriptionItemBinding(FrameLayout root, ConstraintLayout subscriptionLayout, TextView tvFreeTrialDuration,
                                   TextView tvPlanDeal, TextView tvPromoted, TextView tvSubscriptionName,
                                   TextView tvSubscriptionPrice) {
        this.root = root;
        this.subscriptionLayout = subscriptionLayout;
        this.tvFreeTrialDuration = tvFreeTrialDuration;
        this.tvPlanDeal = tvPlanDeal;
        this.tvPromoted = tvPromoted;
        this.tvSubscriptionName = tvSubscriptionName;
        this.tvSubscriptionPrice = tvSubscriptionPrice;
    }
}
