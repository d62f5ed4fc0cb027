/*
 * Holds the views of the photo-editing screen so callers reach them as fields. inflate builds the
 * layout with no parent and hands it to bind. bind casts the root to LinearLayout and runs the
 * private constructor, which looks up each child once by id and stores it in a final field. The
 * caller attaches getRoot() itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BrushView;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.customview.EditToolsView;

/** View binding of res/layout/activity_edit_photo.xml, written by hand like a generated one. */
public final class ActivityEditPhotoBinding {
    private final LinearLayout rootView;
    public final Button btnBack;
    public final Button btnUndo;
    public final Button btnRedo;
    public final Button btnSave;
    public final ImageView imageView;
    public final BrushView brushView;
    public final ProgressBar progress;
    public final DetectedObjectsView detectedObjectsView;
    public final EditToolsView editToolsView;

    private ActivityEditPhotoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById gives null for an id the layout does not contain, and nothing here checks
        // for that, so a field can hold null.
        btnBack = rootView.findViewById(R.id.btnBack);
        btnUndo = rootView.findViewById(R.id.btnUndo);
        btnRedo = rootView.findViewById(R.id.btnRedo);
        btnSave = rootView.findViewById(R.id.btnSave);
        imageView = rootView.findViewById(R.id.imageView);
        brushView = rootView.findViewById(R.id.brushView);
        progress = rootView.findViewById(R.id.progress);
        detectedObjectsView = rootView.findViewById(R.id.detectedObjectsView);
        editToolsView = rootView.findViewById(R.id.editToolsView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEditPhotoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes in the XML are not turned into layout
        // params, and the view comes back unattached.
        return bind(inflater.inflate(R.layout.activity_edit_photo, null, false));
    }

    public static ActivityEditPhotoBinding bind(View view) {
        // This throws ClassCastException when the view's root is not a LinearLayout.
        return new ActivityEditPhotoBinding((LinearLayout) view);
    }
}
