/*
 * Shows purchasable products as selectable cards, one per entry of products, which starts empty
 * and is replaced from outside. Binding a card matches its product id against the plans to find a
 * discount label, against promotedProductIds for a badge, and against selectedProduct for selected
 * styling. A click goes through ProductClickListener to PlanSelectAction, which stores the product
 * as selectedProduct, refreshes every row and passes the product with TRUE to onSelected.
 */
package app.premium.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.util.ExtensionsKt;

import databinding.SubscriptionItemBinding;

import dg.Product;

import java.util.Iterator;
import java.util.List;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.PremiumPlan;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {
    /**
     * Source of discount labels, matched by product id; a null list is treated as empty during
     * binding.
     */
    public final List<PremiumPlan> plans;
    /**
     * Compared by product id during binding, so another Product instance with the same id still
     * shows as selected.
     */
    public Product selectedProduct;
    public List<Product> products;
    /**
     * When null, getOrFalse receives null in place of a contains result.
     */
    public List<String> promotedProductIds;
    /**
     * PlanSelectAction calls this with the clicked product and TRUE, after the selection is
     * stored.
     */
    public final Function2<Product, Boolean, Unit> onSelected;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.products.size();
    }

    public PlanAdapter(List<PremiumPlan> plans, Function2<? super Product, ? super Boolean, Unit> onSelected) {
        this.plans = plans;
        // The cast narrows the wildcard type so that PlanSelectAction can invoke it with a Product
        // and Boolean.TRUE.
        this.onSelected = (Function2<Product, Boolean, Unit>) onSelected;
        // Starting with the empty list makes getItemCount 0 until products is assigned.
        this.products = EmptyList.INSTANCE;
    }

    /**
     * Keeps the binding so that binding a row reaches its child views without looking them up
     * again.
     */
    public static final class PlanViewHolder extends RecyclerView.ViewHolder {
        public final SubscriptionItemBinding binding;

        public PlanViewHolder(SubscriptionItemBinding subscriptionItemBinding) {
            super((FrameLayout) subscriptionItemBinding.root);
            this.binding = subscriptionItemBinding;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PlanViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing false for attachToRoot leaves attaching the item view to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_subscription_item, viewGroup, false);
        // missingId is set before each lookup, so a failed lookup leaves it naming the first
        // absent view. For example, a layout without tvPlanDeal stops at that step, and the
        // exception reports that id.
        int missingId = R.id.subscriptionLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.subscriptionLayout);
        if (constraintLayout != null) {
            missingId = R.id.tvFreeTrialDuration;
            TextView freeTrialView = (TextView) ViewBindings.findChildViewById(view, R.id.tvFreeTrialDuration);
            if (freeTrialView != null) {
                missingId = R.id.tvPlanDeal;
                TextView planDealView = (TextView) ViewBindings.findChildViewById(view, R.id.tvPlanDeal);
                if (planDealView != null) {
                    missingId = R.id.tvPromoted;
                    TextView promotedView = (TextView) ViewBindings.findChildViewById(view, R.id.tvPromoted);
                    if (promotedView != null) {
                        missingId = R.id.tvSubscriptionName;
                        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubscriptionName);
                        if (nameView != null) {
                            missingId = R.id.tvSubscriptionPrice;
                            TextView priceView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubscriptionPrice);
                            if (priceView != null) {
                                return new PlanViewHolder(new SubscriptionItemBinding((FrameLayout) view, constraintLayout, freeTrialView, planDealView, promotedView, nameView, priceView));
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child is missing; the message carries the resource name
        // of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PlanViewHolder holder, int i) {
        String str;
        PlanViewHolder planViewHolder = holder;
        Intrinsics.checkNotNullParameter(planViewHolder, "holder");
        Product product = this.products.get(i);
        Product selected = this.selectedProduct;
        String productId = selected == null ? null : selected.getProductId();
        boolean isSelected = Intrinsics.areEqual(this.products.get(i).getProductId(), productId);
        List planList = this.plans;
        Object obj = null;
        if (planList == null) {
            planList = EmptyList.INSTANCE;
        }
        // Linear search for the first plan whose product id equals this row's. obj stays null when
        // no plan matches.
        Iterator it = planList.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (Intrinsics.areEqual(((PremiumPlan) next).getProductId(), this.products.get(i).getProductId())) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        PremiumPlan premiumPlan = (PremiumPlan) obj;
        if (premiumPlan == null) {
            str = null;
        } else {
            str = premiumPlan.getDiscount();
        }
        // A missing plan and a null discount both become "", which hides the deal label further
        // down.
        if (str == null) {
            str = "";
        }
        List<String> promotedIds = this.promotedProductIds;
        boolean orFalse = ExtensionsKt.getOrFalse(promotedIds == null ? null : Boolean.valueOf(promotedIds.contains(this.products.get(i).getProductId())));
        // A new action is created on each bind and holds the adapter, so a click can change the
        // selection and refresh all rows.
        PlanSelectAction planSelectAction = new PlanSelectAction(this);
        Intrinsics.checkNotNullParameter(product, "product");
        TextView promotedView = (TextView) planViewHolder.binding.tvPromoted;
        Intrinsics.checkNotNullExpressionValue(promotedView, "binding.tvPromoted");
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        promotedView.setVisibility(!orFalse ? View.INVISIBLE : View.VISIBLE);
        ((ConstraintLayout) planViewHolder.binding.subscriptionLayout).setSelected(false);
        int backgroundRes = isSelected ? R.drawable.bg_subscription_selected : R.drawable.bg_subscription_unselected;
        ((ConstraintLayout) planViewHolder.binding.subscriptionLayout).setBackgroundResource(backgroundRes);
        ((TextView) planViewHolder.binding.tvSubscriptionName).setText(product.getTitle());
        TextView dealLabel = (TextView) planViewHolder.binding.tvPlanDeal;
        dealLabel.setText(dealLabel.getResources().getString(R.string.premium_plan_save_label, str));
        TextView dealView = (TextView) planViewHolder.binding.tvPlanDeal;
        Intrinsics.checkNotNullExpressionValue(dealView, "binding.tvPlanDeal");
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. An empty discount hides the label but keeps
        // its space.
        int dealVisibility = 0;
        if (str.length() == 0) {
            dealVisibility = 4;
        }
        dealView.setVisibility(dealVisibility);
        ((TextView) planViewHolder.binding.tvSubscriptionPrice).setSelected(isSelected);
        ((TextView) planViewHolder.binding.tvSubscriptionName).setSelected(isSelected);
        ((TextView) planViewHolder.binding.tvFreeTrialDuration).setSelected(isSelected);
        ((TextView) planViewHolder.binding.tvPlanDeal).setSelected(isSelected);
        ((TextView) planViewHolder.binding.tvSubscriptionPrice).setText(product.getPrice());
        ((FrameLayout) planViewHolder.binding.root).setOnClickListener(new ProductClickListener(planSelectAction, product));
        TextView trialView = (TextView) planViewHolder.binding.tvFreeTrialDuration;
        Intrinsics.checkNotNullExpressionValue(trialView, "binding.tvFreeTrialDuration");
        // GONE removes the trial line and its space for products without a free trial.
        trialView.setVisibility(product.hasFreeTrial() ? View.VISIBLE : View.GONE);
        TextView trialCheckView = (TextView) planViewHolder.binding.tvFreeTrialDuration;
        Intrinsics.checkNotNullExpressionValue(trialCheckView, "binding.tvFreeTrialDuration");
        // Reads back the visibility set just above, so the trial text is formatted only when a
        // trial exists.
        if (trialCheckView.getVisibility() == 0) {
            ((TextView) planViewHolder.binding.tvFreeTrialDuration).setText(((FrameLayout) planViewHolder.binding.root).getResources().getString(R.string.premium_plan_trial_period, product.getTrialPeriod()));
        }
    }
}
