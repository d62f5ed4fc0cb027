/*
 * Gives the image-enhancement screen's views as typed fields. inflate creates the layout without a
 * parent and passes it to bind, the only route to the private constructor. The constructor finds
 * each view by id a single time. Later code then reads the fields without searching the tree
 * again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BeforeAfterImageSlider;

/** View binding of res/layout/activity_enhance_image.xml, written by hand like a generated one. */
public final class ActivityEnhanceImageBinding {
    private final LinearLayout rootView;
    public final Button backButton;
    public final Button saveButton;
    public final BeforeAfterImageSlider comparisonView;
    public final LinearLayout facesContainer;
    public final LinearLayout optionsContainer;
    public final TextView option1;
    public final TextView option2;
    public final TextView option3;

    private ActivityEnhanceImageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches below the root, so the ids must belong to this layout; an id that
        // is not found leaves null in the field.
        backButton = rootView.findViewById(R.id.backButton);
        saveButton = rootView.findViewById(R.id.saveButton);
        comparisonView = rootView.findViewById(R.id.comparisonView);
        facesContainer = rootView.findViewById(R.id.facesContainer);
        optionsContainer = rootView.findViewById(R.id.optionsContainer);
        option1 = rootView.findViewById(R.id.option1);
        option2 = rootView.findViewById(R.id.option2);
        option3 = rootView.findViewById(R.id.option3);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEnhanceImageBinding inflate(LayoutInflater inflater) {
        // A null parent means the root is returned detached and its XML layout_ attributes are
        // dropped.
        return bind(inflater.inflate(R.layout.activity_enhance_image, null, false));
    }

    public static ActivityEnhanceImageBinding bind(View rootView) {
        // The cast fails at once if the view passed in is not a LinearLayout.
        return new ActivityEnhanceImageBinding((LinearLayout) rootView);
    }
}
