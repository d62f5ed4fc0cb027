package app.di;

import android.content.Context;
import android.os.Build;

import ixvelio.app.remove.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import ee.e0_2;
import ee.i0_2;
import ee.j0_2;
import ee.x_2;
import ee.z_2;

import t6.y;

/**
 * Interceptor that rebuilds each request with a User-Agent naming the app, its version, the
 * package, the build and the Android release.
 */
public final class UserAgentInterceptor implements z_2 {
    public final Context context;

    public UserAgentInterceptor(Context context) {
        this.context = context;
    }

    // Rebuilds the request with a User-Agent header naming the app, its version and the device.
    @Override // ee.z_2
    public final j0_2 intercept(z_2.a_2 chain) {
        Context context = this.context;
        y.g(context, "$context");
        y.g(chain, "it");
        e0_2 request = chain.f();
        Objects.requireNonNull(request);
        new LinkedHashMap();
        ee.y url = request.b;
        String method = request.c;
        i0_2 body = request.e;
        Map tags = request.f.isEmpty() ? new LinkedHashMap() : ad.s_2.G(request.f);
        x_2.a_2 headers = request.d_4.l();
        // The version, build and library numbers are fixed strings and are not read from the
        // build. For example: App/2.0.1 (pkg;build:109;Android 13) okhttp/4.9.3.
        String format = String.format("%s/%s (%s;build:%s;Android %s) okhttp/%s", Arrays.copyOf(new Object[]{context.getString(R.string.app_name), "2.0.1", context.getPackageName(), "109", Build.VERSION.RELEASE, "4.9.3"}, 6));
        y.f(format, "format(format, *args)");
        headers.a("User-Agent", format);
        if (url != null) {
            x_2 builtHeaders = headers.d();
            byte[] emptyBytes = fe.c_2.a;
            // Tags become an unmodifiable copy, or the shared empty map, so the new request does
            // not share the old request's mutable map.
            if (tags.isEmpty()) {
                tags = ad.o_2.y_2;
            } else {
                tags = Collections.unmodifiableMap(new LinkedHashMap(tags));
                y.f(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            return chain.d(new e0_2(url, method, builtHeaders, body, tags));
        }
        // Reached only when the incoming request has no URL.
        throw new IllegalStateException("url == null".toString());
    }
}
