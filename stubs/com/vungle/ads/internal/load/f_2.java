// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// the asset loader; its steps in a take a finished download and the files it was written to. No asset
// is unpacked here.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.downloader.i_2;

import download.DownloadCallback;

import java.io.File;

public class f_2 {
    public static final class a {
        private a() {
        }

        public static void b(File file, File directory, DownloadCallback callback, File target) {
        }

        public static void a(a_2 asset, i_2 request, DownloadCallback callback, File target) {
        }
    }
}
