/*
 * Runnable that, when run, makes a BeforeAfterImageSlider apply its progress; the slider is fixed
 * at construction.
 */
package app.remove.listeners;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.BeforeAfterImageSlider;

public final class SliderProgressUpdater implements Runnable {
    public final BeforeAfterImageSlider slider;

    @Override
    public final void run() {
        BeforeAfterImageSlider beforeAfterImageSlider = this.slider;
        int initialPosition = BeforeAfterImageSlider.INITIAL_POSITION;
        Intrinsics.checkNotNullParameter(beforeAfterImageSlider, "this$0");
        // The effect depends on the slider's state when run is called, not when this object was
        // made.
        beforeAfterImageSlider.applyProgress();
    }

    public SliderProgressUpdater(BeforeAfterImageSlider slider) {
        this.slider = slider;
    }
}
