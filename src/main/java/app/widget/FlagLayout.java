/*
 * A ConstraintLayout helper that reads two boolean flags from XML attributes and stores a progress
 * value. ConstraintHelper calls init during construction, which parses the attributes. setProgress
 * stores the value; when the helper references view ids, it resolves each id against the parent
 * ConstraintLayout into mViews, which childViews then shares. The MotionLayout transition
 * callbacks do nothing.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

public class FlagLayout extends ConstraintHelper implements MotionLayout.TransitionListener {

    public float progress;

    public boolean flagOne;
    public boolean flagTwo;
    public View[] childViews;
    /** The referenced views, resolved in setProgress. */
    protected View[] mViews;

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            // Only a non-null attribute set is parsed, so views built in code keep the false
            // defaults.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FlagLayout);
            final int N = array.getIndexCount();

            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                // Styleable index 1 sets flagOne and index 0 sets flagTwo. Each read uses the
                // flag's current value as the default.
                if (attr == 1) {
                    this.flagOne = array.getBoolean(attr, this.flagOne);
                } else if (attr == 0) {
                    this.flagTwo = array.getBoolean(attr, this.flagTwo);
                }
            }
            // Recycling returns the TypedArray to the framework, so it must not be read
            // afterwards.
            array.recycle();
        }
    }

    protected FlagLayout() {
        super(null);
    }

    public FlagLayout(Context context) {
        super(context);
    }

    public FlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTransitionStarted(MotionLayout layout, int start, int end) {

    }

    @Override
    public void onTransitionChange(MotionLayout layout, int start, int end, float progress) {

    }

    @Override
    public void onTransitionCompleted(MotionLayout layout, int currentId) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout layout, int triggerId, boolean positive, float progress) {
    }

    public void setProgress(float progress) {
        this.progress = progress;

        // mCount and mIds are the count and ids of the views referenced through ConstraintHelper.
        if (this.mCount > 0) {

            // The cast requires the direct parent to be a ConstraintLayout; any other parent
            // throws ClassCastException.
            ConstraintLayout parent = (ConstraintLayout) this.getParent();
            // The array is reallocated only when the referenced count changes, so repeated
            // progress updates reuse it.
            if (this.mViews == null || this.mViews.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }

            for (int i = 0; i < this.mCount; ++i) {
                int id = this.mIds[i];
                // getViewById gives null for an id with no matching child, so entries can be null.
                this.mViews[i] = parent.getViewById(id);
            }

            this.childViews = this.mViews;

            for (int i = 0; i < this.mCount; ++i) {
                View view = this.childViews[i];
            }

        } else {
            ViewGroup parent = (ViewGroup) this.getParent();

            for (int i = 0; i < parent.getChildCount(); ++i) {
                View view = parent.getChildAt(i);
                if (view instanceof FlagLayout) {
                }
            }
        }
    }
}
