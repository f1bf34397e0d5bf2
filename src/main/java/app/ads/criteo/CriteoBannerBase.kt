/*
 * Three unrelated roles share this base, and which one applies depends on the constructor used.
 * One role forwards bid responses after saving consent and setting a silent-mode window. Another
 * hands out one reusable compiled SQL statement, guarded by an in-use flag. The third builds
 * banner views. Each method casts the slots to the types its own constructor stored, so calling it
 * on an object built by another constructor throws ClassCastException. Statement users call
 * prepareStatement, then releaseStatement.
 */
package app.ads.criteo

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import app.ads.bidding.BidLifecycleListener
import app.ads.consent.ConsentData
import app.ads.display.Config
import app.ads.display.Logger
import app.ads.layout.BannerLayout
import app.ads.model.ButtonStyle
import app.ads.model.CriteoBannerListener
import app.ads.network.BidResponse
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.criteo.publisher.c_2
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.model.CdbRequest
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

// The three slots hold different collaborators depending on which constructor was used.
abstract class CriteoBannerBase {

    /**
     * The bid manager, an AtomicBoolean in-use flag, or a Config, depending on the constructor.
     */
    val controller: Any

    val resource: Any

    val owner: Any

    constructor(
        bidLifecycleListener: BidLifecycleListener,
        bidManager: c_2,
        consentData: ConsentData,
    ) {
        this.owner = bidLifecycleListener
        this.controller = bidManager
        this.resource = consentData
    }

    /**
     * Statement form: the flag starts false, meaning the cached statement is free. The lazy delay
     * means the abstract sql is read only on first use, after the subclass is fully built.
     */
    constructor(database: RoomDatabase) {
        owner = database
        controller = AtomicBoolean(false)
        resource = lazy { (owner as RoomDatabase).openHelper.writableDatabase.compileStatement(sql) }
    }

    open fun getClickListener(): View.OnClickListener? = null

    /**
     * Only valid with the Config constructor; otherwise the cast throws.
     */
    open fun getConfig(): Config = controller as Config

    abstract val imageView: ImageView

    open fun onBidResponse(request: CdbRequest, remaining: BidResponse) {
        // A null consentGiven leaves the stored preference as it was. apply() writes in the
        // background rather than blocking.
        remaining.consentGiven?.let { consent ->
            (resource as ConsentData).sharedPreferences.edit().putBoolean("CRTO_ConsentGiven", consent)
                .apply()
        }

        val bidManager = controller as c_2
        val silentModeSeconds = remaining.silentModeSeconds
        // Zero or negative values skip this block, so no silent window is set.
        if (silentModeSeconds > 0) {
            val message = LogMessage(
                message = "Silent mode is enabled, no requests will be fired for the next $silentModeSeconds seconds",
            )
            bidManager.a.c(message)
            // The stored value is a wall-clock time in milliseconds; for example, 30 seconds gives
            // now plus 30000.
            bidManager.d.set(System.currentTimeMillis() + silentModeSeconds * 1000)
        }
        (owner as BidLifecycleListener).onBidResponse(request, remaining)
    }

    abstract val container: ViewGroup

    // Hands out the cached statement unless it is already in use, in which case a fresh one is compiled.
    open fun prepareStatement(): SupportSQLiteStatement {
        val db = owner as RoomDatabase
        db.assertNotMainThread()

        // compareAndSet flips the flag atomically, so only one caller at a time gets the cached
        // statement. Concurrent callers get a newly compiled statement of their own.
        return if ((controller as AtomicBoolean).compareAndSet(false, true)) {
            (resource as Lazy<SupportSQLiteStatement>).value
        } else {
            val sql = sql
            // Unlike the cached path, this path also asserts that no suspending transaction is
            // active.
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            db.openHelper.writableDatabase.compileStatement(sql)
        }
    }

    open fun onRequestFailed(request: CdbRequest, e: Exception) {
        (owner as BidLifecycleListener).onRequestFailed(request, e)
    }

    abstract val sql: String

    constructor(
        config: Config,
        inflater: LayoutInflater,
        textNode: CriteoBannerListener,
    ) {
        controller = config
        resource = inflater
        owner = textNode
    }

    abstract fun createView(): View

    abstract fun createLayoutListener(
        `object`: HashMap<*, *>,
        blurInfo: BannerLayout,
    ): ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Only handing back the cached statement clears the flag; a freshly compiled statement leaves
     * the flag unchanged.
     */
    open fun releaseStatement(statement: SupportSQLiteStatement) {
        if (statement === (resource as Lazy<*>).value) {
            (controller as AtomicBoolean).set(false)
        }
    }

    companion object {
        @JvmStatic
        fun applyBackgroundColor(view: View?, value: String?) {
            // A null view or an empty or null value does nothing; an unparsable color is logged
            // and the background stays as it was.
            if (view != null && !TextUtils.isEmpty(value)) {
                try {
                    view.setBackgroundColor(Color.parseColor(value))
                } catch (e: IllegalArgumentException) {
                    Logger.d("Error parsing background color: " + e.toString() + " color: " + value)
                }
            }
        }

        @JvmStatic
        fun applyButtonStyle(button: Button, buttonStyle: ButtonStyle) {
            val backgroundColor = buttonStyle.backgroundColor
            val colorString = buttonStyle.text.textColor
            try {
                val drawable = button.background
                // Tints the button's existing background drawable, so its shape is kept and only
                // its color changes.
                drawable.setTint(Color.parseColor(backgroundColor))
                button.background = drawable
            } catch (e: IllegalArgumentException) {
                Logger.d("Error parsing background color: " + e.toString())
            }

            button.text = buttonStyle.text.getText()
            button.setTextColor(Color.parseColor(colorString))
        }
    }
}
