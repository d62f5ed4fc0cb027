/*
 * Binds the before/after slider layout, whose root is a ConstraintLayout holding both images, a
 * seek bar and a zoom container. inflate creates the view against a parent and adds it to that
 * parent when asked. It then calls bind, which casts the root and runs the private constructor,
 * where every child is looked up once by id. bind can also wrap a view inflated elsewhere, as long
 * as its root is a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.otaliastudios.zoom.ZoomLayout;

import ixvelio.app.remove.R;

/**
 * View binding of res/layout/image_slider_layout.xml (written by hand, like a generated one).
 */
public final class ImageSliderLayoutBinding {
    private final ConstraintLayout rootView;
    public final ImageView afterImageViewId;
    public final ImageView afterPlaceholder;
    public final ImageView beforeImageViewId;
    public final FrameLayout flAfter;
    public final FrameLayout flBefore;
    public final Group groupSlider;
    public final SeekBar seekbar;
    public final View seekbarDivider;
    public final View viewThumb;
    public final ZoomLayout zoomLayout;

    private ImageSliderLayoutBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        afterImageViewId = rootView.findViewById(R.id.afterImageViewId);
        afterPlaceholder = rootView.findViewById(R.id.afterPlaceholder);
        beforeImageViewId = rootView.findViewById(R.id.beforeImageViewId);
        flAfter = rootView.findViewById(R.id.flAfter);
        flBefore = rootView.findViewById(R.id.flBefore);
        // A ConstraintLayout Group sets the visibility of all the views it references at once.
        groupSlider = rootView.findViewById(R.id.groupSlider);
        seekbar = rootView.findViewById(R.id.seekbar);
        seekbarDivider = rootView.findViewById(R.id.seekbarDivider);
        viewThumb = rootView.findViewById(R.id.viewThumb);
        zoomLayout = rootView.findViewById(R.id.zoomLayout);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageSliderLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root get layout params that match the parent's type,
        // while adding the view stays the caller's choice.
        View root = inflater.inflate(R.layout.image_slider_layout, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException; with false, a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageSliderLayoutBinding bind(View rootView) {
        // This throws ClassCastException for a root that is not a ConstraintLayout.
        return new ImageSliderLayoutBinding((ConstraintLayout) rootView);
    }
}
