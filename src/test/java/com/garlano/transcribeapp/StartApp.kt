package com.garlano.transcribeapp

import aiserver.AiStandInServer
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.purchases.PurchaseManager
import app.transcribe.prompts.AI_SERVER_PROPERTY
import com.garlano.transcribeapp.screens.launcher.LauncherActivity
import com.garlano.transcribeapp.screens.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import purchasesserver.PurchasesStandInServer

/**
 * The start command (see README): starts TranscribeApp and LauncherActivity under Robolectric,
 * answers the notification permission, follows to MainActivity, prints what it shows and writes a
 * PNG of the screen. Run with `mvn -B test -Dtest=StartApp`; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        startStandIns()
        onboardingFinished() // a returning user: a first run opens onboarding (README)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        println("Started ${launcher.application.javaClass.name} and ${launcher.javaClass.simpleName}")
        shadowOf(launcher.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launcher.onRequestPermissionsResult(1365, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(0))
        ShadowLooper.idleMainLooper()
        val next = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The start's work in the background (purchases, consent, then the ads) settles while the screen shows.
        waitFor(5_000) { main.findViewById<ViewGroup>(R.id.bannerContainer).childCount > 0 }
        println("Shown: ${main.javaClass.simpleName}")
        printViews(main.window.decorView, "")
        val root = main.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 540, 960)
        val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/start.png").apply { parentFile?.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${out.absolutePath}")
    }

    /** The AI and purchases stand-ins of stubs/ on free ports, unless their settings already name servers. */
    private fun startStandIns() {
        if (System.getProperty(AI_SERVER_PROPERTY).isNullOrBlank()) {
            System.setProperty(AI_SERVER_PROPERTY, AiStandInServer(emptyMap()).start().url)
        }
        if (System.getProperty(PurchaseManager.SERVER_PROPERTY).isNullOrBlank()) {
            System.setProperty(PurchaseManager.SERVER_PROPERTY, PurchasesStandInServer().start().url)
        }
        println("AI services at ${System.getProperty(AI_SERVER_PROPERTY)}, purchases at ${System.getProperty(PurchaseManager.SERVER_PROPERTY)}")
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
