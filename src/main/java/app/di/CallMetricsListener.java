/*
 * OkHttp event listener that relays five call events (start, request headers sent, response
 * headers received, end and failure) to a CallMetrics object carried as a tag on the call's
 * request. The client installs one listener for all its calls, so per-call state lives in each
 * request's CallMetrics, not here. Calls whose request carries no such tag pass through untouched.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import network.CallMetrics;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import java.io.IOException;

/** Forwards call events to the CallMetrics tag of the original request, when it has one. */
public final class CallMetricsListener extends EventListener {
  /**
   * Forwards to onStart.
   */
  @Override
  public void callStart(Call call) {
    // tag(Class) yields null when the request has no CallMetrics, and cast passes null through, so
    // the null check below is what skips untagged requests.
    CallMetrics callMetrics =
        CallMetrics.class.cast(call.request().tag(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onStart();
    }
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    CallMetrics callMetrics =
        CallMetrics.class.cast(call.request().tag(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onCallFailed();
    }
  }

  /**
   * The response is ignored; only the event itself is forwarded.
   */
  @Override
  public void responseHeadersEnd(Call call, Response response) {
    Intrinsics.checkNotNullParameter(call, "call");
    CallMetrics callMetrics =
        CallMetrics.class.cast(call.request().tag(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onResponseHeadersEnd();
    }
  }

  @Override
  public void requestHeadersEnd(Call call, Request request) {
    Intrinsics.checkNotNullParameter(call, "call");
    CallMetrics callMetrics =
        CallMetrics.class.cast(call.request().tag(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onRequestHeadersEnd();
    }
  }

  @Override
  public void callEnd(Call call) {
    Intrinsics.checkNotNullParameter(call, "call");
    CallMetrics callMetrics =
        CallMetrics.class.cast(call.request().tag(CallMetrics.class));
    if (callMetrics != null) {
      callMetrics.onCallEnd();
    }
  }
}
