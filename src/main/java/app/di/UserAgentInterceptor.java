/*
 * OkHttp interceptor that sends each request onward with a User-Agent header built from the
 * Context it was given. intercept copies the request's URL, method, body, tags and headers, and
 * overwrites the header. It then assembles a new Request from those pieces and passes it to
 * chain.proceed, returning that response unchanged.
 */
package app.di;

import android.content.Context;
import android.os.Build;

import ixvelio.app.remove.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import t6.y;

public final class UserAgentInterceptor implements Interceptor {
    /**
     * Supplies the app_name string and the package name for the header on each request.
     */
    public final Context context;

    public UserAgentInterceptor(Context context) {
        this.context = context;
    }

    // Rebuilds the request with a User-Agent header naming the app, its version and the device.
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Context context = this.context;
        y.g(context, "$context");
        y.g(chain, "it");
        Request request = chain.request();
        Objects.requireNonNull(request);
        new LinkedHashMap();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        // Tags are copied into a fresh mutable map, so the new request does not share the original
        // request's tag map.
        Map tags = request.getTags$okhttp().isEmpty() ? new LinkedHashMap() : MapsKt.toMutableMap(request.getTags$okhttp());
        Headers.Builder headers = request.headers().newBuilder();
        // Example: app_name "Foo", package "com.example.foo" and Android release "13" give
        // "Foo/2.0.1 (com.example.foo;build:109;Android 13) okhttp/4.9.3"; the version, build and
        // okhttp parts are literals in this call.
        String format = String.format("%s/%s (%s;build:%s;Android %s) okhttp/%s", Arrays.copyOf(new Object[]{context.getString(R.string.app_name), "2.0.1", context.getPackageName(), "109", Build.VERSION.RELEASE, "4.9.3"}, 6));
        y.f(format, "format(format, *args)");
        // set replaces every existing User-Agent value, so a header set by the caller never
        // survives alongside this one.
        headers.set("User-Agent", format);
        if (url != null) {
            Headers builtHeaders = headers.build();
            // An empty tag map becomes the shared empty map; otherwise an unmodifiable copy is
            // made, so later changes to tags cannot reach the built request.
            if (tags.isEmpty()) {
                tags = MapsKt.emptyMap();
            } else {
                tags = Collections.unmodifiableMap(new LinkedHashMap(tags));
                y.f(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            return chain.proceed(new Request(url, method, builtHeaders, body, tags));
        }
        throw new IllegalStateException("url == null".toString());
    }
}
