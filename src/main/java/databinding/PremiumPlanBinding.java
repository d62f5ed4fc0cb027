/*
 * Binds the premium plan screen. It keeps the close and continue buttons, the plan list and the
 * purchase status views in fields. inflate inflates the layout with no parent, casts the root to
 * LinearLayout and runs the private constructor, which finds each view once. There is no bind
 * method, so a view built elsewhere cannot be wrapped.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ixvelio.app.remove.R;

/**
 * View binding of res/layout/activity_premium_plan.xml, written by hand like a generated one.
 * recyclerView is the screen's scroll container, which holds the plan list.
 */
public final class PremiumPlanBinding {
    private final LinearLayout rootView;
    public final Button btnClose;
    public final NestedScrollView recyclerView;
    /**
     * This is the real RecyclerView; it is found by searching the whole tree, so it can sit inside
     * the scroll container.
     */
    public final RecyclerView planList;
    public final TextView tvPurchaseStatus;
    public final ProgressBar purchaseProgress;
    public final Button btnContinue;

    private PremiumPlanBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnClose = rootView.findViewById(R.id.btnClose);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        planList = rootView.findViewById(R.id.planList);
        tvPurchaseStatus = rootView.findViewById(R.id.tvPurchaseStatus);
        purchaseProgress = rootView.findViewById(R.id.purchaseProgress);
        btnContinue = rootView.findViewById(R.id.btnContinue);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PremiumPlanBinding inflate(LayoutInflater inflater) {
        // A root other than a LinearLayout throws ClassCastException, and the root's layout_
        // attributes are dropped because there is no parent.
        return new PremiumPlanBinding((LinearLayout) inflater.inflate(R.layout.activity_premium_plan, null, false));
    }
}
