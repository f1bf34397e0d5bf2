/*
 * Handles clicks on settings rows, with one class serving every row and the constructor index
 * choosing the action. The actions are a help email, the terms page, a share sheet, the
 * restore-purchases dialog, the privacy and consent flow, the plan dialog, or onboarding for any
 * other index. The fragment reference supplies the activity, context, child fragment manager and
 * lifecycles those actions need.
 */
package settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.preference.Preference
import adsinit.AdsModule
import app.consent.ConsentRepository
import app.analytics.CursorColumns
import app.plans.PlanDialog
import app.platform.ConsentPreloadResult
import app.platform.UmpConsentManager
import app.restore.RestorePurchasesDialog
import app.util.appVersion
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import com.google.android.ump.ConsentInformation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The index is fixed when the listener is built; SettingsFragment passes values from 0 to 6.
 */
class SettingsPreferenceListener(
    private val fragment: SettingsFragment,
    private val index: Int,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (index) {
            0 -> {
                // Builds a send intent prefilled with the app name, version, device model and
                // Android release. The mailto selector limits which apps can handle it to email
                // apps, while the extras stay on the ACTION_SEND intent.
                val context = fragment.requireActivity()
                val versionName: String = context.appVersion
                val appName = context.getString(R.string.app_name)
                val chooserTitle = "$appName Help"
                val message = """
        Application: $appName
        Version: $versionName
        Device: ${Build.MANUFACTURER} ${Build.MODEL}
        Android version: ${Build.VERSION.RELEASE}


    """.trimIndent()
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("info@vendor.example"),
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, chooserTitle)
                intent.putExtra(Intent.EXTRA_TEXT, message)
                intent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                context.startActivity(Intent.createChooser(intent, chooserTitle))
            }

            1 -> {
                CursorColumns.openUrl(
                    fragment.requireActivity(),
                    "https://www.vendor.example/terms/ai-transcribe.html",
                )
            }

            2 -> {
                // fragment.context is null once the fragment is detached, and in that case the
                // click does nothing.
                fragment.context?.let { context ->
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.putExtra(Intent.EXTRA_TITLE, "AI Transcribe")
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://app.adjust.com/TRACKER_TOKEN")
                    sharingIntent.setType("text/plain")
                    context.startActivity(
                        Intent.createChooser(
                            sharingIntent,
                            "Share AI Transcribe",
                        ),
                    )
                }
            }

            3 -> {
                // Shown on the child fragment manager so the dialog belongs to this fragment.
                val dialog = RestorePurchasesDialog()
                dialog.show(fragment.childFragmentManager, "RESTORE_PURCHASES_TAG")
            }

            4 -> {
                // The flow starts only while the view is resumed; a click in any other state does
                // nothing. The coroutine is tied to the view lifecycle, so destroying the view
                // cancels it.
                if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        val adsConsent = AdsModule.adsConsent
                        // Suspends until consent is available, then reads its status. The cast
                        // throws if the ads consent object is not a UmpConsentManager.
                        ConsentRepository.awaitConsent(adsConsent)
                        val status = (adsConsent as UmpConsentManager).consentInfo.consentStatus
                        // A known consent state without opt-out only needs the policy page
                        if ((
                                status == ConsentInformation.ConsentStatus.OBTAINED
                                    || status == ConsentInformation.ConsentStatus.REQUIRED
                                    || status == ConsentInformation.ConsentStatus.NOT_REQUIRED
                            )
                            && adsConsent.isOptedOut == false
                        ) {
                            CursorColumns.openUrl(
                                fragment.requireActivity(),
                                "https://www.vendor.example/privacy-policy/ai-transcribe.html",
                            )
                            return@launch
                        }

                        // Wraps the callback-based loadConsentResult in a suspension that resumes
                        // with the callback's result.
                        val privacyConsentResult = suspendCancellableCoroutine<ConsentPreloadResult> { continuation ->
                            adsConsent.loadConsentResult { result -> continuation.resume(result) }
                        }
                        // The consent form is used only when loading succeeded and the user is
                        // inside a consent region. In every other case the policy page is opened
                        // instead.
                        if (privacyConsentResult.preloadSuccess && privacyConsentResult.insideConsentRegion) {
                            // Launched in the activity's scope, so it is not bound to the fragment
                            // view's lifecycle.
                            fragment.requireActivity().lifecycleScope.launch {
                                // The consent form is shown only once the fragment is resumed
                                fragment.lifecycle.withResumed {
                                    adsConsent.showConsentForm(fragment.requireActivity(), true)
                                }
                            }
                        } else {
                            CursorColumns.openUrl(
                                fragment.requireActivity(),
                                "https://www.vendor.example/privacy-policy/ai-transcribe.html",
                            )
                        }
                    }
                }
            }

            5 -> {
                // Shown on the child fragment manager under its own tag.
                PlanDialog().show(fragment.childFragmentManager, "pro-package-ui")
            }

            else -> {
                // Any index without a branch, including 6, starts onboarding, and the extra is set
                // to false.
                val intent = Intent(fragment.requireContext(), OnBoardingActivity::class.java)
                intent.putExtra("ARG_SHOW_PAYWALL", false)
                fragment.startActivity(intent)
            }
        }
        // Every index reports the click as handled.
        return true
    }
}
