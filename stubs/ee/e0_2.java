// Stands for okhttp3.Request (shrunk name): b = url, c = method, d_4 = headers, e = body, f = tags.
package ee;

import java.util.Map;

import okhttp3.Request;

public final class e0_2 {
    public final y b;
    public final String c;
    public final x_2 d_4;
    public final i0_2 e;
    public final Map<Class<?>, Object> f;

    public e0_2(y url, String method, x_2 headers, i0_2 body, Map<Class<?>, Object> tags) {
        this.b = url;
        this.c = method;
        this.d_4 = headers;
        this.e = body;
        this.f = tags;
    }

    public e0_2(Request request) {
        this(new y(request.url()), request.method(), new x_2(request.headers()),
                request.body() == null ? null : new i0_2(request.body()), request.getTags$okhttp());
    }

    /** The real request, tags included. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Request a_real() {
        Request.Builder builder = new Request.Builder().url(b.a).headers(d_4.a).method(c, e == null ? null : e.a);
        for (Map.Entry<Class<?>, Object> tag : f.entrySet()) {
            builder.tag((Class) tag.getKey(), tag.getValue());
        }
        return builder.build();
    }
}
