// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// the asset loader; its steps in a take a finished download and the files it was written to. No asset
// is unpacked here. a(loader, advert, ...) hands the loader the advert it fetched.
package com.vungle.ads.internal.load;

import adverts.AdvertData;
import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.downloader.i_2;
import com.vungle.ads.internal.downloader.k_2;
import com.vungle.ads.internal.util.m_2;

import download.DownloadCallback;

import java.io.File;

public class f_2 {
    public static void a(e_2 loader, AdvertData advert, m_2 pathProvider, k_2 downloader,
            com.vungle.ads.internal.executor.e_2 offloadExecutor) {
        loader.advert = advert;
    }

    public static final class a {
        private a() {
        }

        public static void b(File file, File directory, DownloadCallback callback, File target) {
        }

        public static void a(a_2 asset, i_2 request, DownloadCallback callback, File target) {
        }
    }
}
