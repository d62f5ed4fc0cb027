// Stands for okhttp3.HttpUrl (shrunk name).
package ee;

import okhttp3.HttpUrl;

public final class y {
    public final HttpUrl a;

    public y(HttpUrl url) {
        this.a = url;
    }
}
