/*
 * Builds the configuration fetch as a POST with default headers. If a callback is set, it receives
 * either success with the request text and parsed result, or a bare failure.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConfigRequest extends BaseRequest<ConfigResponse> {

    public ConfigRequest(@NonNull AdParams config, @Nullable Class<ConfigResponse> tClass, @Nullable ResultCallback<ConfigResponse> listener) {
        super(config, tClass, listener);
    }

    @NonNull
    @Override
    public HttpRequest<ConfigResponse> createRequest() {
        SdkConfig sdkConfig = SdkConfig.INSTANCE;
        // The URL is "https:" followed by the stored apiUrl and dbgEndpoint preferences, each
        // falling back to its literal default. Both are read again on every call.
        return new HttpRequest<>(HttpMethod.POST, "https:" + sdkConfig.getPreferences().getString("apiUrl", "//gw.adverify.example/api/") + sdkConfig.getPreferences().getString("dbgEndpoint", "debug"),
                RequestHeaders.getDefaultHeaders(), new ResponseListener<ConfigResponse>() {
            @Override
            public void onSuccess(@NonNull String request, @NonNull String response, @Nullable ConfigResponse result) {
                if (callback != null) {
                    callback.onResult(FetchStatus.SUCCESS, request, result);
                }
            }

            @Override
            public void onFailure(String request, int errorCode, @Nullable String errorMessage) {
                if (callback != null) {
                    // Failures drop the request text, error code and message.
                    callback.onResult(FetchStatus.FAILURE, null, null);
                }
            }
        });
    }

    @Nullable
    @Override
    public Class<ConfigResponse> getResponseClass() {
        return ConfigResponse.class;
    }

    @Override
    public boolean isRetryable() {
        // This request is never retried.
        return false;
    }
}
