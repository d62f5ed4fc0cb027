// Stands for okhttp3.RequestBody (shrunk name).
package ee;

import okhttp3.RequestBody;

public final class i0_2 {
    public final RequestBody a;

    public i0_2(RequestBody body) {
        this.a = body;
    }
}
