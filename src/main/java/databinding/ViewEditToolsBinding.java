/*
 * Binds the edit tools bar, whose layout holds three groups: tools, brush and auto. Each group has
 * its own buttons. inflate creates the layout for a parent, adds it when asked, and builds the
 * binding. The private constructor stores each group and button found by id, so callers can swap
 * which group is shown through the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ixvelio.app.remove.R;

/** View binding of res/layout/view_edit_tools.xml, written by hand like a generated one. */
public final class ViewEditToolsBinding {
    private final LinearLayout rootView;
    public final LinearLayout brushLayout;
    public final Button btnErase;
    public final LinearLayout toolsLayout;
    public final Button btnAuto;
    public final Button btnBrush;
    public final LinearLayout autoLayout;
    public final Button btnAutoBack;

    /**
     * All lookups start from the root, so a button is found even when it sits inside one of the
     * nested group layouts.
     */
    private ViewEditToolsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        brushLayout = rootView.findViewById(R.id.brushLayout);
        btnErase = rootView.findViewById(R.id.btnErase);
        toolsLayout = rootView.findViewById(R.id.toolsLayout);
        btnAuto = rootView.findViewById(R.id.btnAuto);
        btnBrush = rootView.findViewById(R.id.btnBrush);
        autoLayout = rootView.findViewById(R.id.autoLayout);
        btnAutoBack = rootView.findViewById(R.id.btnAutoBack);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewEditToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from the parent's type. Adding it is left to attachToParent,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_edit_tools, parent, false);
        if (attachToParent) parent.addView(root);
        return new ViewEditToolsBinding((LinearLayout) root);
    }
}
