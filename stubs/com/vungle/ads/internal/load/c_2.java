// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// an ad loader; its step b.a(file, step, request, loader) hands the step the file and request it finished.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.i_2;

import java.io.File;

public class c_2 {
    public static class b {
        public File file;
        public i_2 request;
        public c_2 loader;

        public static void a(File file, b step, i_2 request, c_2 loader) {
            step.file = file;
            step.request = request;
            step.loader = loader;
        }
    }
}
