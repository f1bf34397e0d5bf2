// Stand-in for the Criteo publisher SDK (not served by Maven Central): a task whose failures are logged
// instead of ending the thread that runs it (its shrunk name).
package com.criteo.publisher;

import android.util.Log;

public abstract class A_2 implements Runnable {
    public abstract void a() throws Exception;

    @Override
    public final void run() {
        try {
            a();
        } catch (Throwable t) {
            Log.e("Criteo", "Task failed", t);
        }
    }
}
