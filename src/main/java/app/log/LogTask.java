/*
 * Broadcasts one fixed log message to a list of listeners, with the text and level chosen by an
 * integer kind set at construction. The constructor stores the kind, the tag and a reference to
 * the caller's list. run() then walks that list in index order and calls log on each element with
 * the level, tag and text for that kind. Because the list is the caller's own object, run() sees
 * whatever it holds when it starts. The task returns nothing; its only effect is the listener
 * calls.
 */
package app.log;

import logging.LogEntry;
import logging.LogLevel2;

import java.util.ArrayList;

/**
 * All three fields are final, so one task can be run any number of times and sends the same
 * message to the list's current contents each time.
 */
public final class LogTask implements Runnable {
    // Selects which message run() sends to the listeners.
    public final int kind;
    /**
     * The list is raw, so its elements are checked only when run() casts each one to LogEntry. An
     * element of another type throws ClassCastException, and the listeners after it get nothing on
     * that run. A null list makes run() throw NullPointerException at its first size() call.
     */
    public final ArrayList listeners;
    /**
     * Used as the log tag for every kind except 16. For kind 16 it becomes the text after the
     * prefix, and a fixed tag literal is sent instead.
     */
    public final String tag;

    /**
     * Any int is accepted. Values outside 1 to 29, including 0 and negatives, go to the default
     * branch, which stores the same fields, so the kind never makes construction fail.
     */
    public LogTask(int kind, String tag, ArrayList listeners) {
        this.kind = kind;
        // Every branch, default included, stores the same two references and returns, so the kind
        // only matters later in run(). Each path assigns both final fields before its return, as
        // the language requires.
        switch (kind) {
            case 1:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 2:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 3:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 4:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 5:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 6:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 7:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 8:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 9:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 10:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 11:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 12:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 13:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 14:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 15:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 16:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 17:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 18:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 19:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 20:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 21:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 22:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 23:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 24:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 25:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 26:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 27:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 28:
                this.listeners = listeners;
                this.tag = tag;
                return;
            case 29:
                this.listeners = listeners;
                this.tag = tag;
                return;
            default:
                this.listeners = listeners;
                this.tag = tag;
                return;
        }
    }

    /**
     * Each call goes through the whole switch again, so repeated runs resend the message to
     * whatever listeners the shared list holds at that moment.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 1 and 6 log at WARN and every other kind logs at DEBUG. Kinds 12 and 13 send
        // identical text, so a listener cannot tell them apart. Kind 29 and any value outside 0 to
        // 28 get the default message.
        switch (this.kind) {
            // Kind 0 has no case of its own in the constructor. The default branch stores it
            // unchanged, so 0 is a valid kind and selects this message.
            case 0:
                // The size is read once, before the loop. If the list grows during the run, the
                // new listeners are not called this time. If it shrinks, get throws
                // IndexOutOfBoundsException. An empty list logs nothing.
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "AppHarbr SDK Initialized Successfully");
                }
                // Each case returns instead of breaking, so no case falls through into the next
                // one's message.
                return;
            // This is the first of the two WARN kinds; it uses the same loop as the DEBUG kinds,
            // so only the level differs.
            case 1:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.WARN, this.tag, "Unexpected error while loading AdMob interstitial");
                }
                return;
            case 2:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Ignoring preload request. User hasn't reached condition \"time to first interstitial\"");
                }
                return;
            case 3:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Calling Criteo.Builder() init");
                }
                return;
            case 4:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Requesting permissions before start");
                }
                return;
            case 5:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "RecordAudio service connected");
                }
                return;
            // This is the other WARN kind; every case from 7 onward returns to DEBUG.
            case 6:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.WARN, this.tag, "Connected to RecordingService but permissions are not granted");
                }
                return;
            case 7:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "RecordAudio service disconnected");
                }
                return;
            case 8:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "RECORD permission granted");
                }
                return;
            case 9:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "RECORD permission rejected");
                }
                return;
            case 10:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "service null inside startRecording()");
                }
                return;
            case 11:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Calling service.startRecording()");
                }
                return;
            case 12:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Can't authenticate without setting globalUserID first!");
                }
                return;
            // This repeats case 12 exactly, level and text included, so anything that reads the
            // log output gets the same record for either kind.
            case 13:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Can't authenticate without setting globalUserID first!");
                }
                return;
            case 14:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Using existing cache for listSummarizePrompts()");
                }
                return;
            case 15:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Error reading the old token, considering it invalid");
                }
                return;
            // This is the only kind whose text depends on the task's state. The tag field supplies
            // the content and the listener tag is a literal.
            case 16:
                // With tag "abc" the text is "Generated new token: abc". A null tag gives
                // "Generated new token: null", because string concatenation turns null into that
                // word.
                String message = "Generated new token: " + this.tag;
                // The message is built once before the loop, so every listener receives the same
                // String instance. The fixed tag replaces this.tag for this kind only.
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, "FirebaseMessaging", message);
                }
                // The return ends the run here. Without it, control would fall into case 17 and
                // every listener would also get that message with the original tag field.
                return;
            case 17:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "System accepted custom microphone set by user");
                }
                return;
            case 18:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "System rejected custom microphone set by user");
                }
                return;
            case 19:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "RecordingService onCreate");
                }
                return;
            case 20:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "RecordingService onDestroy");
                }
                return;
            case 21:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Bluetooth SCO connected.");
                }
                return;
            case 22:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Bluetooth SCO disconnected.");
                }
                return;
            case 23:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "Bluetooth SCO connecting...");
                }
                return;
            case 24:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "set user analytics consent (4 flags)");
                }
                return;
            case 25:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "delete finished!");
                }
                return;
            case 26:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "AdManager onCmpChanged(), was already initialized before");
                }
                return;
            case 27:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "AdManager onCmpChanged(), executing late init");
                }
                return;
            case 28:
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "AdManager.onCreate(), we need user consent");
                }
                return;
            // Reached for kind 29 and for any value not listed, such as -1 or 100, since the
            // constructor rejects none of them.
            default:
                // Like every other branch, this visits listeners in list order, stops at the first
                // exception a listener's log throws, and passes that exception to whoever invoked
                // run().
                for (int i = 0, size = this.listeners.size(); i < size; i++) {
                    ((LogEntry) this.listeners.get(i)).log(LogLevel2.DEBUG, this.tag, "AdManager.onCreate(), we have consent");
                }
                return;
        }
    }
}
