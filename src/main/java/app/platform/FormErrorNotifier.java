/*
 * Runnable that turns a UMP FormError into one log message and writes it, under the given tag, to
 * each logger in the list it holds. kind picks the wording and level. 0 logs a dismiss error at
 * DEBUG, 1 logs a form load failure at ERROR, and any other value logs a failed
 * consent-information update at ERROR. The list is read by index when run executes, not when the
 * task is built.
 */
package app.platform;

import com.google.android.ump.FormError;

import formatting.FormatUtils;

import logging.LogEntry;
import logging.LogLevel2;

import java.util.ArrayList;

public final class FormErrorNotifier implements Runnable {
    public final int kind;

    public final ArrayList loggers;
    public final String tag;
    public final FormError error;

    public FormErrorNotifier(ArrayList loggers, String tag, FormError error, int kind) {
        this.kind = kind;
        // Every branch stores the same three values, so kind only matters in run.
        switch (kind) {
            default: {
                this.loggers = loggers;
                this.tag = tag;
                this.error = error;
                return;
            }
            case 1: {
                this.loggers = loggers;
                this.tag = tag;
                this.error = error;
                return;
            }
            case 2: {
                this.loggers = loggers;
                this.tag = tag;
                this.error = error;
                return;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                switch (this.kind) {
                    default:
                        FormError formError = this.error;
                        // FormatUtils builds the text from the error code and message plus the two
                        // label strings.
                        String format = FormatUtils.format(formError.getErrorCode(), "Failed to update ConsentInfo: code=", "  message=", formError.getMessage());
                        String logTag = this.tag;
                        ArrayList arrayList = this.loggers;
                        int size = arrayList.size();
                        for (int i = 0; i < size; i++) {
                            ((LogEntry) arrayList.get(i)).log(LogLevel2.ERROR, logTag, format);
                        }
                        return;
                    case 1:
                        FormError formError2 = this.error;
                        // For code 1 and message timeout this yields: Form load failed (1) =>
                        // "timeout".
                        String loadMessage = "Form load failed (" + formError2.getErrorCode() + ") => \"" + formError2.getMessage() + "\"";
                        String logTag2 = this.tag;
                        ArrayList arrayList2 = this.loggers;
                        int size2 = arrayList2.size();
                        for (int i2 = 0; i2 < size2; i2++) {
                            ((LogEntry) arrayList2.get(i2)).log(LogLevel2.ERROR, logTag2, loadMessage);
                        }
                        return;
                    case 0:
                        FormError formError3 = this.error;
                        // Same shape as the load case, for example Dismiss error 3: "busy", but
                        // logged at DEBUG instead of ERROR.
                        String dismissMessage = "Dismiss error " + formError3.getErrorCode() + ": \"" + formError3.getMessage() + "\"";
                        String logTag3 = this.tag;
                        ArrayList arrayList3 = this.loggers;
                        int size3 = arrayList3.size();
                        for (int i3 = 0; i3 < size3; i3++) {
                            ((LogEntry) arrayList3.get(i3)).log(LogLevel2.DEBUG, logTag3, dismissMessage);
                        }
                        return;
                }
        }
    }
}
