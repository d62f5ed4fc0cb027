package slider

/** Reapplies the seek bar's progress to the slider: the same job as SliderProgressUpdater. */
typealias SeekbarUpdateRunnable = app.remove.listeners.SliderProgressUpdater
