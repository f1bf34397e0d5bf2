/*
 * Checks that a user's purchase progress written through syncUserProgress is stored under the
 * current encodedUserId and read back by flushPendingProgress as cloud data. It also checks that a
 * missing id writes nothing and logs why. Before each test the log queue gets an inline executor
 * and a recording logger, so messages are captured before the assertions run. @After puts both
 * back and clears the user id held by these static singletons.
 */
package app.purchases

import app.userprogress.UserProgressSync
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.google.firebase.auth.FirebaseAuth
import java.util.Date
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import logging.LogEntry
import logging.LogLevel2
import logging.LogQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserProgressSyncTest {
    private val logged = mutableListOf<String>()
    /**
     * A logger at DEBUG priority that keeps only each message text, for the assertions.
     */
    private val recorder = object : LogEntry(LogLevel2.DEBUG.priorityInt) {
        override fun log(priority: LogLevel2, tag: String?, message: String) {
            logged += message
        }
    }
    /**
     * The queue's own executor is kept here so restoreLog can put it back.
     */
    private val executor = LogQueue.executor

    /**
     * The millisecond parts of both dates (123 and 456) make the equality check fail unless the
     * round trip keeps full precision.
     */
    private val progress = PurchaseUserProgress(
        isCloudData = false,
        isSubscriptionActive = true,
        consumedTranscriptionSeconds = 540,
        subscriptionExpirationDate = Date(1_800_000_000_123),
        v2StartDateOfFreePlan = Date(1_700_000_000_456),
        activeSubscriptions = setOf("pro_monthly", "pro_annual"),
    )

    @Before
    fun signIn() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Runs each queued log task on the calling thread, so logged is filled before the call
        // returns.
        LogQueue.executor = Executor { it.run() }
        LogQueue.loggers += recorder
    }

    @After
    fun restoreLog() {
        LogQueue.loggers -= recorder
        LogQueue.executor = executor
        UserProgressSync.encodedUserId = null
    }

    @Test
    fun progressWrittenForTheUserIsReadBackAsCloudData() = runBlocking {
        UserProgressSync.encodedUserId = "user%401"
        syncUserProgress(progress)

        // Only isCloudData differs from what was written: a value read back is marked as coming
        // from the cloud.
        assertEquals(progress.copy(isCloudData = true), PurchaseUserProgress.fromMap(UserProgressSync.flushPendingProgress()))
        assertEquals(listOf("Data saved successfully"), logged)
    }

    @Test
    fun withoutAUserKeyNothingIsWrittenAndTheReasonIsLogged() = runBlocking {
        UserProgressSync.encodedUserId = "user2"
        syncUserProgress(progress)
        // With the id cleared, the next sync has no key to write under.
        UserProgressSync.encodedUserId = null
        logged.clear()

        syncUserProgress(progress.copy(consumedTranscriptionSeconds = 900))

        assertEquals(listOf("writeTestValue() global user ID can't be null"), logged)
        UserProgressSync.encodedUserId = "user2"
        // The 900 never reached user2, whose stored value stays at 540.
        assertEquals(540, PurchaseUserProgress.fromMap(UserProgressSync.flushPendingProgress()).consumedTranscriptionSeconds)
        UserProgressSync.encodedUserId = "nobody"
        // An id with nothing written for it yields null.
        assertNull(UserProgressSync.flushPendingProgress())
    }
}
