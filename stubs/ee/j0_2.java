// Stands for okhttp3.Response (shrunk name).
package ee;

import okhttp3.Response;

public final class j0_2 {
    public final Response a;

    public j0_2(Response response) {
        this.a = response;
    }
}
