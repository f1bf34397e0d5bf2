/*
 * Fetches ad tag content over HTTP and embeds it in an HTML page kept on the response holder when
 * a() runs. fetchContent builds the URL, sends a GET through the HTTP client with a string taken
 * from the request factory, and returns what qf.a_2.p makes of the response stream. a() then sets
 * the holder's a and notifies the callback. A thrown fetch, or content for which the r2.c_2.t
 * check returns true, sets 3 and notifies 3. Otherwise the page text is stored, a is set to 2 and
 * the callback gets 1.
 */
package app.ads.criteo2;

import Id.w_2;

import com.criteo.publisher.A_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.cache.h_2;
import app.cache.i_2;

import r8.e_2;

public final class TagContentFetcher extends A_2 {
    public final RecordingItemBinding callback;
    public final w_2 responseHolder;
    public final i_2 requestFactory;
    public final String url;
    public final e_2 httpClient;

    public TagContentFetcher(final String url, final w_2 responseHolder, final i_2 requestFactory, final RecordingItemBinding callback, final e_2 httpClient) {
        this.url = url;
        this.responseHolder = responseHolder;
        this.requestFactory = requestFactory;
        this.callback = callback;
        this.httpClient = httpClient;
    }

    @Override
    public final void a() throws IOException {
        String content;
        try {
            content = this.fetchContent();
        } catch (Throwable t) {
            // The callback is notified before the error is rethrown, so listeners hear of the
            // failure even though a() then ends exceptionally.
            this.responseHolder.a = 3;
            this.callback.notifyState(3);
            throw t;
        }
        if (r2.c_2.t(content)) {
            this.responseHolder.a = 3;
            this.callback.notifyState(3);
            return;
        }
        final w_2 responseHolder = this.responseHolder;
        // Falls back to a built-in centered HTML template, and below to the %%adTagData%% marker,
        // when the holder's settings leave them null.
        String replace = ((h_2) responseHolder.c).b.e;
        if (replace == null) {
            replace = "<html><body style='text-align:center; margin:0px; padding:0px; horizontal-align:center;'><script>%%adTagData%%</script></body></html>";
        }
        String d = ((h_2) responseHolder.c).b.d;
        if (d == null) {
            d = "%%adTagData%%";
        }
        // Every occurrence of the marker is replaced. With both defaults and content x, the page
        // is the default template with <script>x</script> in its body.
        responseHolder.b = replace.replace((CharSequence)d, (CharSequence)content);
        this.responseHolder.a = 2;
        this.callback.notifyState(1);
    }

    public final String fetchContent() throws IOException {
        // A malformed url throws MalformedURLException here, which is an IOException, before any
        // request is sent.
        final URL obj = new URL(this.url);
        final String s = (String) this.requestFactory.a().get();
        // try-with-resources closes the response stream whether reading succeeds or throws.
        try (InputStream stream = e_2.d(this.httpClient.c(s, obj, "GET"))) {
            return qf.a_2.p(stream);
        }
    }
}
