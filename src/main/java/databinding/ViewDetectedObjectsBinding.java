/*
 * Binds the detected-objects panel: two tab labels, a remove button and the container the object
 * rows go into. inflate creates the layout for a parent, adds it when asked, and passes the
 * LinearLayout root to the private constructor, which finds each view once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/** View binding of res/layout/view_detected_objects.xml, written by hand like a generated one. */
public final class ViewDetectedObjectsBinding {
    private final LinearLayout rootView;
    public final TextView tabPerson;
    public final TextView tabOther;
    public final Button btnRemove;
    /**
     * This is a plain LinearLayout, so rows are added to it as child views.
     */
    public final LinearLayout objectsList;

    private ViewDetectedObjectsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tabPerson = rootView.findViewById(R.id.tabPerson);
        tabOther = rootView.findViewById(R.id.tabOther);
        btnRemove = rootView.findViewById(R.id.btnRemove);
        objectsList = rootView.findViewById(R.id.objectsList);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewDetectedObjectsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; it is added below only when attachToParent
        // is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.view_detected_objects, parent, false);
        if (attachToParent) parent.addView(root);
        return new ViewDetectedObjectsBinding((LinearLayout) root);
    }
}
