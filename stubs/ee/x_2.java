// Stands for okhttp3.Headers (shrunk name): l = newBuilder; a_2 = Headers.Builder (a = set, d = build).
package ee;

import okhttp3.Headers;

public final class x_2 {
    public final Headers a;

    public x_2(Headers headers) {
        this.a = headers;
    }

    public a_2 l() {
        return new a_2(a.newBuilder());
    }

    public static final class a_2 {
        public final Headers.Builder builder;

        public a_2(Headers.Builder builder) {
            this.builder = builder;
        }

        public a_2 a(String name, String value) {
            builder.set(name, value);
            return this;
        }

        public x_2 d() {
            return new x_2(builder.build());
        }
    }
}
