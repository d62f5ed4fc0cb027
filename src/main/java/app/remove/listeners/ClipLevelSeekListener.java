/*
 * Links a SeekBar to a ClipDrawable. Each progress change sets the drawable's level through the
 * task's toLevel conversion, then passes the raw progress to the task's optional progress
 * listener.
 */
package app.remove.listeners;

import android.graphics.drawable.ClipDrawable;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class ClipLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ClipDrawable $drawable;
    public final ClipDrawableProcessorTask<Object> $this_createClipDrawableListener;

    public ClipLevelSeekListener(ClipDrawable clipDrawable, ClipDrawableProcessorTask<Object> clipDrawableProcessorTask) {
        this.$drawable = clipDrawable;
        this.$this_createClipDrawableListener = clipDrawableProcessorTask;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // The level is set before the listener runs, so a listener that reads the drawable already
        // sees the new clip.
        this.$drawable.setLevel(this.$this_createClipDrawableListener.toLevel(progress));
        ClipDrawableProcessorTask.ProgressListener listener = this.$this_createClipDrawableListener.progressListener;
        // The listener is read again on every change and may be null; in that case only the
        // drawable updates.
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start and stop do nothing beyond the null check.
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
