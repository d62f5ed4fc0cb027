/*
 * Coroutine body that wraps a Bitmap in a BitmapDrawable and returns it as a horizontally clipped
 * ClipDrawable. The coroutine runtime uses create to make a fresh instance bound to a completion.
 * invoke builds such an instance and runs invokeSuspend straight through with Unit, so the
 * drawable is returned without suspending.
 */
package app.remove.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ixvelio.app.remove.customview.ClipDrawableProcessorTask$createClipDrawable$2", f = "ClipImageProcesserTask.kt", l = {}, m = "invokeSuspend")
public final class ClipDrawableCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ClipDrawable>, Object> {

    // Bitmap captured at construction; every copy made by create or invoke passes on this same
    // reference.
    public final Bitmap $bitmap;

    // Owning task; only its context is read, to supply Resources for the BitmapDrawable.
    public final ClipDrawableProcessorTask<Object> this$0;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClipDrawableCoroutine($bitmap, this$0, (Continuation) completion);
    }

    public ClipDrawableCoroutine(Bitmap bitmap, ClipDrawableProcessorTask<Object> clipDrawableProcessorTask, Continuation<? super ClipDrawableCoroutine> completion) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, (Continuation) completion);
        this.$bitmap = bitmap;
        this.this$0 = clipDrawableProcessorTask;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried by the resumed result before any drawable is built.
        ResultKt.throwOnFailure(result);
        Bitmap bitmap = this.$bitmap;
        // The returned ClipDrawable starts at level 0, which draws nothing until a caller raises
        // its level toward 10000.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.this$0.context.getResources(), bitmap);
        // Gravity.RIGHT, horizontal clipping
        return new ClipDrawable(bitmapDrawable, 5, 1);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super ClipDrawable> completion) {
        return new ClipDrawableCoroutine($bitmap, this$0, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }
}
