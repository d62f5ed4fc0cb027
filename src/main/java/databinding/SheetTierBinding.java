/*
 * Binds the tier sheet: a close button and three tier buttons under a LinearLayout root. inflate
 * creates the layout, optionally adds it to the parent, and builds the binding directly; the
 * private constructor finds each button once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ixvelio.app.remove.R;

/** View binding of res/layout/sheet_tier.xml, written by hand like a generated one. */
public final class SheetTierBinding {
    private final LinearLayout rootView;
    public final Button btnClose;
    public final Button rowStandard;
    public final Button rowHigh;
    public final Button rowBest;

    private SheetTierBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnClose = rootView.findViewById(R.id.btnClose);
        rowStandard = rootView.findViewById(R.id.rowStandard);
        rowHigh = rootView.findViewById(R.id.rowHigh);
        rowBest = rootView.findViewById(R.id.rowBest);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetTierBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-typed layout params.
        View root = inflater.inflate(R.layout.sheet_tier, parent, false);
        // A null parent with attachToParent true fails with NullPointerException.
        if (attachToParent) parent.addView(root);
        return new SheetTierBinding((LinearLayout) root);
    }
}
