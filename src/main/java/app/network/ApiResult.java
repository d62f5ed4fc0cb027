package app.network;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds a raw response together with its converted body.
 */
public final class ApiResult<T> {

    /** The raw response. */
    public final Response rawResponse;

    /** The response body. */
    public final T body;

    public ApiResult(Response rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    /** Create a success result */
    public static <T> ApiResult<T> success(T body, Response rawResponse) {
        // Rejects a non-successful raw response, so a result built here always reports
        // isSuccessful() as true and carries a body meant as success data.
        if (rawResponse.isSuccessful() == false) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new ApiResult<>(rawResponse, body, null);
    }

    /** Returns `true` if the raw response was successful. */
    public boolean isSuccessful() { return rawResponse.isSuccessful(); }

    /**
     * Delegates to the raw response, so the body never appears in the text.
     */
    @Override
    public String toString() { return rawResponse.toString(); }
}
