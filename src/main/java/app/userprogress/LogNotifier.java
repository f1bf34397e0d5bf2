/*
 * Builds a deferred logging task that sends one fixed DEBUG message to every listener in a shared
 * list when run() executes. The int given to the constructor selects the message, and the list is
 * kept as is. Kinds 0 through 7 cover sign-in success, the null-ID checks in the cloud read and
 * test-write paths, and a successful save. Any other value, negative ones included, logs the ID
 * generation message.
 */
package app.userprogress;

import java.util.ArrayList;
import logging.LogLevel2;
import logging.LogListener;

public final class LogNotifier implements Runnable{
    public final ArrayList listeners;
    public final int kind;

    public LogNotifier(ArrayList arrayList, int i) {
        this.kind = i;
        // All branches assign the same field, so the constructor accepts any int, and kind only
        // matters later in run().
        switch (this.kind) {
            case 0: {
                this.listeners = arrayList;
                break;
            }
            case 1: {
                this.listeners = arrayList;
                break;
            }
            case 2: {
                this.listeners = arrayList;
                break;
            }
            case 3: {
                this.listeners = arrayList;
                break;
            }
            case 4: {
                this.listeners = arrayList;
                break;
            }
            case 5: {
                this.listeners = arrayList;
                break;
            }
            case 6: {
                this.listeners = arrayList;
                break;
            }
            case 7: {
                this.listeners = arrayList;
                break;
            }
            case 8: {
                this.listeners = arrayList;
                break;
            }
            default: {
                this.listeners = arrayList;
                break;
            }
        }
    }

    @Override
    public final void run() {
        // Each case reads the list size once and then walks the list by index, so every element
        // must be a LogListener or the cast throws. An empty list simply logs nothing.
        switch (this.kind) {
            case 0: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", "signInAnonymously: success");
                }
                return;
            }
            case 1: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", "readFromCloud() firebase auth ID can't be null");
                }
                return;
            }
            case 2: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", "readFromCloud() global user ID can't be null");
                }
                return;
            }
            // Case 3 sends exactly the same tag and text as case 1, so a listener cannot tell the
            // two apart.
            case 3: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", "readFromCloud() firebase auth ID can't be null");
                }
                return;
            }
            // Case 4 repeats case 2 word for word, in the same way that case 3 repeats case 1.
            case 4: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", "readFromCloud() global user ID can't be null");
                }
                return;
            }
            case 5: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", "writeTestValue() firebase auth ID can't be null");
                }
                return;
            }
            case 6: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", "writeTestValue() global user ID can't be null");
                }
                return;
            }
            case 7: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseCloudUtils", "Data saved successfully");
                }
                return;
            }
            // This branch handles 8, 9 and any other value outside 0 to 7. It is the only case
            // that logs under the OpenUDID tag.
            default: {
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "OpenUDID", "Generating openUDID...");
                }
            }
        }
    }
}
