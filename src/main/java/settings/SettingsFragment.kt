/*
 * Builds the settings screen from preference XML, attaches click handlers to its rows, fills the
 * transcription-language and audio-input lists at runtime and keeps the plan row's summary
 * current. onCreatePreferences inflates the resources first, then finds rows by key and gives most
 * of them a SettingsPreferenceListener whose index selects the action. That listener keeps a
 * reference to this fragment so it can reach the activity and the child fragment manager. The plan
 * summary is computed in updatePlanSummary, which runs once after inflation and again on every
 * onResume. The audio list builds display labels and stored values in parallel arrays, with a
 * fixed default choice at index 0.
 */
package settings

import android.graphics.Color
import android.media.AudioDeviceInfo
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsTracker
import app.analytics.events.RecordMode
import app.audio.AudioDevices
import app.init.AppSupport
import app.purchases.PurchaseManager
import app.support.SupportListener
import app.transcribe.prompts.SupportedLanguages
import app.util.appVersion
import app.util.isTablet
import com.garlano.transcribeapp.R

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Looked up lazily because findPreference only finds rows after the XML has been added in
     * onCreatePreferences. The !! makes any earlier access, or a layout without the plan key,
     * throw. Both updatePlanSummary and onResume depend on it.
     */
    private val planPreference by lazy {
        findPreference<Preference>(getString(R.string.key_pref_plan))!!
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // On tablets the sessions tab preferences are inflated first, so they appear above the
        // shared app preferences on the same screen.
        if (requireContext().isTablet) {
            addPreferencesFromResource(R.xml.pref_sessions_tab_fragment)
        }
        addPreferencesFromResource(R.xml.app_preferences)

        // Index 5 makes the listener open the plan dialog. The summary is filled right away so the
        // row never shows without it.
        planPreference.onPreferenceClickListener = SettingsPreferenceListener(fragment = this, 5)
        updatePlanSummary()

        // Index 3 shows the restore-purchases dialog. The ?. skips this step when the layout has
        // no restore row.
        findPreference<Preference>(getString(R.string.key_pref_restore))?.onPreferenceClickListener =
            SettingsPreferenceListener(fragment = this, 3)

        findPreference<ListPreference>(getString(R.string.key_pref_transcription_language))?.run {
            // Display names and stored values both come from SupportedLanguages.languageCodes in
            // the same order, so position n in one matches position n in the other. A code missing
            // from the when still gets its own stored value but shows the English label.
            entries = SupportedLanguages.languageCodes.map { languageCode ->
                // Display name for each language code; unknown codes fall back to English
                val nameRes = when (languageCode) {
                    "autodetect" -> R.string.language_autodetect
                    "en" -> R.string.language_en
                    "es" -> R.string.language_es
                    "fr" -> R.string.language_fr
                    "de" -> R.string.language_de
                    "it" -> R.string.language_it
                    "pt" -> R.string.language_pt
                    "nl" -> R.string.language_nl
                    "af" -> R.string.language_af
                    "sq" -> R.string.language_sq
                    "am" -> R.string.language_am
                    "ar" -> R.string.language_ar
                    "hy" -> R.string.language_hy
                    "as" -> R.string.language_as
                    "az" -> R.string.language_az
                    "ba" -> R.string.language_ba
                    "eu" -> R.string.language_eu
                    "be" -> R.string.language_be
                    "bn" -> R.string.language_bn
                    "bs" -> R.string.language_bs
                    "br" -> R.string.language_br
                    "bg" -> R.string.language_bg
                    "my" -> R.string.language_my
                    "ca" -> R.string.language_ca
                    "zh" -> R.string.language_zh
                    "hr" -> R.string.language_hr
                    "cs" -> R.string.language_cs
                    "da" -> R.string.language_da
                    "et" -> R.string.language_et
                    "fo" -> R.string.language_fo
                    "fi" -> R.string.language_fi
                    "gl" -> R.string.language_gl
                    "ka" -> R.string.language_ka
                    "el" -> R.string.language_el
                    "gu" -> R.string.language_gu
                    "ht" -> R.string.language_ht
                    "ha" -> R.string.language_ha
                    "haw" -> R.string.language_haw
                    "he" -> R.string.language_he
                    "hi" -> R.string.language_hi
                    "hu" -> R.string.language_hu
                    "is" -> R.string.language_is
                    "id" -> R.string.language_id
                    "ja" -> R.string.language_ja
                    "jw" -> R.string.language_jw
                    "kn" -> R.string.language_kn
                    "kk" -> R.string.language_kk
                    "km" -> R.string.language_km
                    "ko" -> R.string.language_ko
                    "lo" -> R.string.language_lo
                    "la" -> R.string.language_la
                    "lv" -> R.string.language_lv
                    "ln" -> R.string.language_ln
                    "lt" -> R.string.language_lt
                    "lb" -> R.string.language_lb
                    "mk" -> R.string.language_mk
                    "mg" -> R.string.language_mg
                    "ms" -> R.string.language_ms
                    "ml" -> R.string.language_ml
                    "mt" -> R.string.language_mt
                    "mi" -> R.string.language_mi
                    "mr" -> R.string.language_mr
                    "mn" -> R.string.language_mn
                    "ne" -> R.string.language_ne
                    "no" -> R.string.language_no
                    "nn" -> R.string.language_nn
                    "oc" -> R.string.language_oc
                    "pa" -> R.string.language_pa
                    "ps" -> R.string.language_ps
                    "fa" -> R.string.language_fa
                    "pl" -> R.string.language_pl
                    "ro" -> R.string.language_ro
                    "ru" -> R.string.language_ru
                    "sa" -> R.string.language_sa
                    "sr" -> R.string.language_sr
                    "sn" -> R.string.language_sn
                    "sd" -> R.string.language_sd
                    "si" -> R.string.language_si
                    "sk" -> R.string.language_sk
                    "sl" -> R.string.language_sl
                    "so" -> R.string.language_so
                    "su" -> R.string.language_su
                    "sw" -> R.string.language_sw
                    "sv" -> R.string.language_sv
                    "tl" -> R.string.language_tl
                    "tg" -> R.string.language_tg
                    "ta" -> R.string.language_ta
                    "tt" -> R.string.language_tt
                    "te" -> R.string.language_te
                    "th" -> R.string.language_th
                    "bo" -> R.string.language_bo
                    "tr" -> R.string.language_tr
                    "tk" -> R.string.language_tk
                    "uk" -> R.string.language_uk
                    "ur" -> R.string.language_ur
                    "uz" -> R.string.language_uz
                    "vi" -> R.string.language_vi
                    "cy" -> R.string.language_cy
                    "yi" -> R.string.language_yi
                    "yo" -> R.string.language_yo
                    else -> R.string.language_en
                }
                requireContext().getString(nameRes)
            }.toTypedArray()
            entryValues = SupportedLanguages.languageCodes.toTypedArray()
            // The selection is read from a shared-preferences key separate from this
            // ListPreference's own key. When that key is absent, autodetect is written to it and
            // selected, so a first launch shows the autodetect label and later reads find a value.
            // Assigning value also persists it under the preference's own key.
            val lastSelectedLang = PreferenceManager.getDefaultSharedPreferences(AppSupport.application)
                .getString("com.appgen.prefs.last_selected_language", null)
            if (lastSelectedLang != null) {
                value = lastSelectedLang
            } else {
                PreferenceManager.getDefaultSharedPreferences(AppSupport.application).edit {
                    putString("com.appgen.prefs.last_selected_language", "autodetect")
                }
                value = "autodetect"
            }
            // Setting the summary provider redraws the row, so the new entries and summary show at once.
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        }

        val context = requireContext()
        // Stored value for the default choice, which is the value of slot 0.
        val noDeviceString = "default"
        findPreference<ListPreference>(getString(R.string.key_pref_audio_device_id))?.run {
            val inputDevices: List<AudioDeviceInfo> = AudioDevices.getInputDevices(context)
            // Both arrays are one longer than the device list: slot 0 holds the default choice and
            // device k sits at k+1. For example, two microphones give three rows.
            val entries: Array<CharSequence?> = arrayOfNulls(inputDevices.size + 1)
            val entryValues: Array<CharSequence?> = arrayOfNulls(inputDevices.size + 1)
            val defaultLabel = getString(R.string.settingsplus_default_audio_device_summary)
            entries[0] = defaultLabel
            entryValues[0] = noDeviceString
            for ((index, device) in inputDevices.withIndex()) {
                val i = index + 1
                val desc: CharSequence = device.productName
                var typeStr: CharSequence?
                val type = device.type
                // Devices whose type is outside AudioDevices.allowedDeviceTypes show only their
                // product name. Allowed types may get a suffix added to it.
                typeStr = if (type !in AudioDevices.allowedDeviceTypes) {
                    desc
                } else {
                    when (type) {
                        AudioDeviceInfo.TYPE_WIRED_HEADSET -> {
                            "$desc - ${context.getString(R.string.audiodevice_type_wired_headphones)}"
                        }

                        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> desc

                        // For built-in microphones the address names a position. Bottom and back
                        // are replaced by translated labels, any other non-blank address is
                        // appended unchanged, and a blank address leaves only the product name.
                        AudioDeviceInfo.TYPE_BUILTIN_MIC -> {
                            val v = device.address
                            if (!v.isBlank()) {
                                val xy = when (v) {
                                    "bottom" -> context.getString(R.string.audiodevice_type_builtin_mic_bottom)
                                    "back" -> context.getString(R.string.audiodevice_type_builtin_mic_back)
                                    else -> v
                                }
                                "$desc - $xy"
                            } else {
                                desc
                            }
                        }

                        else -> desc
                    }
                }
                entries[i] = typeStr
                // The stored value comes from AudioDevices.describeDevice rather than from the row
                // label. The summary provider below matches devices using that same function, so
                // the two must stay in step.
                entryValues[i] = AudioDevices.describeDevice(
                    device,
                )
            }

            this.entries = entries

            this.entryValues = entryValues

            // Searches the device list captured when the screen was built for the device whose
            // describeDevice string equals the saved value. If none matches, as with the default
            // entry or a device no longer in that list, or if the matched product name is blank,
            // the default label is shown.
            summaryProvider = Preference.SummaryProvider<ListPreference> { current ->
                val v = current.value
                val device = inputDevices.find {
                    AudioDevices.describeDevice(it) == v
                }
                device?.productName?.takeIf { name -> name.isNotBlank() } ?: defaultLabel
            }
        }

        findPreference<Preference>(getString(R.string.key_pref_privacy))?.onPreferenceClickListener =
            SettingsPreferenceListener(fragment = this, 4)

        findPreference<Preference>(getString(R.string.key_pref_tell_friend))?.onPreferenceClickListener =
            SettingsPreferenceListener(fragment = this, 2)
        findPreference<Preference>(getString(R.string.key_pref_support))?.onPreferenceClickListener =
            SupportListener(3)
        // Index 6 has no branch of its own in the listener, so it falls to the else branch, which
        // starts onboarding.
        findPreference<Preference>(getString(R.string.key_pref_tutorial))?.onPreferenceClickListener =
            SettingsPreferenceListener(fragment = this, 6)
        findPreference<Preference>(getString(R.string.key_pref_help))?.onPreferenceClickListener =
            SettingsPreferenceListener(fragment = this, 0)
        findPreference<Preference>(getString(R.string.key_pref_terms))?.onPreferenceClickListener =
            SettingsPreferenceListener(fragment = this, 1)

        // Checked before using resources, which need the fragment to be attached.
        if (isAdded) {
            findPreference<Preference>(resources.getString(R.string.pref_app_version))
                ?.summary = requireContext().appVersion
        }

        // Logged each time preferences are created, so a recreated fragment logs the screen again.
        AnalyticsTracker.logScreen(
            RecordMode.SETTINGS,
        )
    }

    /**
     * Only free versus non-free is distinguished, so every paid plan shows Pro. The text is
     * formatted through PurchaseManager.application, and the result is written to the lazily found
     * plan row.
     */
    fun updatePlanSummary() {
        val planText = if (PurchaseManager.selectCurrentPlan().isFree) "Free" else "Pro"
        planPreference.summary = PurchaseManager.application.getString(
            R.string.payments_current_your_plan,
            planText,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent background lets the host's background show behind the preference list.
        view.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, because the plan may have changed while the screen was not in
        // front.
        updatePlanSummary()
    }
}
