// Stand-in for Crashlytics' session data under the shrunk name it shares with WorkManager's logger:
// how many custom exception events a session keeps.
package androidx.work

class r_2(val maxCustomExceptionEvents: Int)
