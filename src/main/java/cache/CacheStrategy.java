package cache;

import ee.e0_2;
import ee.j0_2;

import t6.y;

public final class CacheStrategy {
    public final e0_2 networkRequest;
    public final j0_2 cacheResponse;

    public CacheStrategy(e0_2 networkRequest, j0_2 cacheResponse) {
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }

    /**
     * Any status code not listed below is never cacheable. A set b flag in either the response's
     * or the request's cache control vetoes storing.
     */
    public static final boolean isCacheable(j0_2 response, e0_2 request) {
        y.g(response, "response");
        y.g(request, "request");
        int i = response.C;
        if (i == 200 || i == 410 || i == 414 || i == 501 || i == 203 || i == 204) {
            return (response.b().b || request.a().b) ? false : true;
        }
        if (i == 307 || i == 302) {
            // Temporary redirects need explicit freshness or visibility directives.
            if (j0_2.f(response, "Expires", null, 2) == null && response.b().c == -1 && !response.b().f && !response.b().e) {
                return false;
            }
        } else if (i == 308 || i == 404 || i == 405) {
            return (response.b().b || request.a().b) ? false : true;
        } else if (!(i == 300 || i == 301)) {
            return false;
        }
        return (response.b().b || request.a().b) ? false : true;
    }
}
