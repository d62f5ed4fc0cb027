package cache;

import okhttp3.Request;
import okhttp3.Response;

import t6.y;

public final class CacheStrategy {
    public final Request networkRequest;
    public final Response cacheResponse;

    public CacheStrategy(Request networkRequest, Response cacheResponse) {
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }

    /**
     * Any status code not listed below is never cacheable. A no-store in either the response's
     * or the request's cache control vetoes storing.
     */
    public static final boolean isCacheable(Response response, Request request) {
        y.g(response, "response");
        y.g(request, "request");
        int i = response.code();
        if (i == 200 || i == 410 || i == 414 || i == 501 || i == 203 || i == 204) {
            return (response.cacheControl().noStore() || request.cacheControl().noStore()) ? false : true;
        }
        if (i == 307 || i == 302) {
            // Temporary redirects need explicit freshness or visibility directives.
            if (response.header("Expires") == null && response.cacheControl().maxAgeSeconds() == -1 && !response.cacheControl().isPublic() && !response.cacheControl().isPrivate()) {
                return false;
            }
        } else if (i == 308 || i == 404 || i == 405) {
            return (response.cacheControl().noStore() || request.cacheControl().noStore()) ? false : true;
        } else if (!(i == 300 || i == 301)) {
            return false;
        }
        return (response.cacheControl().noStore() || request.cacheControl().noStore()) ? false : true;
    }
}
