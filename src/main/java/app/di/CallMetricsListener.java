package app.di;

import kotlin.jvm.internal.Intrinsics;

import network.CallMetrics;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.connection.RealCall;

/** Forwards call events to the CallMetrics tag of the original request, when it has one. */
public final class CallMetricsListener extends EventListener {
  /**
   * Forwards to onStart. Any Call that is not a RealCall fails the cast with ClassCastException.
   */
  @Override
  public void b(Call call) {
    // Class.cast passes null through, so an untagged request is skipped. A value of another type
    // stored under this key would throw.
    CallMetrics callMetrics =
        CallMetrics.class.cast(((RealCall) call).O.f.get(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onStart();
    }
  }

  @Override
  public void a(Call call) {
    CallMetrics callMetrics =
        CallMetrics.class.cast(((RealCall) call).O.f.get(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onCallFailed();
    }
  }

  /**
   * headerLength is ignored; only the event itself is forwarded.
   */
  @Override
  public void d(Call call, long headerLength) {
    Intrinsics.checkNotNullParameter(call, "call");
    CallMetrics callMetrics =
        CallMetrics.class.cast(((RealCall) call).O.f.get(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onResponseHeadersEnd();
    }
  }

  @Override
  public void f(Call call, long headerLength) {
    Intrinsics.checkNotNullParameter(call, "call");
    CallMetrics callMetrics =
        CallMetrics.class.cast(((RealCall) call).O.f.get(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onRequestHeadersEnd();
    }
  }

  @Override
  public void g(Call call) {
    Intrinsics.checkNotNullParameter(call, "call");
    CallMetrics callMetrics =
        CallMetrics.class.cast(((RealCall) call).O.f.get(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onCallEnd();
    }
  }
}
