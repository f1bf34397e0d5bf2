/*
 * Drives the new-recording screen. It shows the record and pause controls while the current plan
 * has whole minutes left, and a limit panel with an upgrade button once none remain. onCreate
 * starts two rater coroutines for the fragment's lifetime, and onCreateView builds the binding or
 * throws an error naming the first missing view. onViewCreated wires the buttons, observes the
 * view model and AppRater, and renders the screen. onResume renders it again, so plan or usage
 * changes show when the screen returns. The companion reads the last chosen language from shared
 * preferences.
 */
package com.garlano.transcribeapp.screens.main.newrecording

import app.sessions.handler.PreferenceNames
import app.transcribe.prompts.SupportedLanguages
import app.ads.ObserverWrapper
import app.analytics.CursorColumns
import app.init.AppSupport
import app.rater.ButtonClickListener
import app.rater.NewRecordingCallback
import app.rater.RecordRateListener
import app.rater.RecordingViewModel
import app.rater.observeRaterActions
import app.rater.observeRaterStates
import androidx.viewbinding.ViewBindings
import bindings.DeleteTagsBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import com.google.android.material.button.MaterialButton
import app.analytics.events.RecordMode
import h6.NewRecordingBinding
import app.purchases.PurchaseManager
import kotlin.math.max
import kotlinx.coroutines.launch
import apprating.AppRater

class NewRecordingFragment : Fragment() {

    /**
     * Null outside the view's lifetime. Both update methods return early on null, so calling them
     * without a view does nothing.
     */
    var binding: NewRecordingBinding? = null

    /**
     * Created on first access and kept with the fragment, so it survives each recreated view.
     */
    private val viewModel by viewModels<RecordingViewModel>()

    /**
     * Switches between the record panel and the limit panel, based on the remaining time in the
     * current plan.
     */
    fun updateRecordingState() {
        val binding = binding ?: return

        // Integer division rounds down to whole minutes. With a 30-minute plan and 1750 s used:
        // max(0, 1800 - 1750) / 60 = 50 / 60 = 0, so the limit panel shows. With 1500 s used: 300
        // / 60 = 5, so the record panel shows. Usage past the limit, such as 2000 s, is clamped by
        // max to 0 instead of going negative.
        val interval = max(0, PurchaseManager.selectCurrentPlan().maxRecordingTime * 60 - PurchaseManager.progress.usedSeconds) / 60

        if (interval <= 0) {
            binding.recordPanel.isVisible = false
            binding.progressPb.isVisible = true
            // INVISIBLE keeps the pause panel's space in the layout, unlike GONE, so views placed
            // against it do not shift.
            binding.pausePanel.visibility = View.INVISIBLE

            // The message depends on whether the plan has a time limit at all, so the same panel
            // covers both cases.
            val limitStringId = if (PurchaseManager.selectCurrentPlan().hasTimeLimit()) 2132017228 else 2132017227

            // The next line's setOnClickListener replaces any earlier listener, so repeated
            // updates from onResume do not stack handlers on the limit button.
            binding.limitReachTv.setText(limitStringId)
            (binding.limitProBtn as Button).setOnClickListener(ButtonClickListener(1))
        } else {
            // Every view changed in the limit branch is set back here, because across onResume
            // calls the state can move either way.
            binding.recordPanel.isVisible = true
            binding.progressPb.isVisible = false
            binding.pausePanel.isVisible = true
        }
    }

    /**
     * Shows the pro button only on time-limited plans and writes the limit label. Like
     * updateRecordingState, it returns early without a view and runs again on every resume.
     */
    fun updateLimitLabel() {
        val binding = binding ?: return

        (binding.proBotBtn as RelativeLayout).isVisible = PurchaseManager.selectCurrentPlan().hasTimeLimit()

        // The value from CursorColumns.recordingLimit() is passed as the single format argument of
        // the string resource.
        val limitTv = getString(2132017224, CursorColumns.recordingLimit())

        binding.limitInfoTv.text = limitTv
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These coroutines run in the fragment's lifecycleScope, started once, so they outlive the view
        // (the settings tab opens the rating dialog too) and are cancelled only with the fragment.
        lifecycleScope.launch { observeRaterStates() }
        lifecycleScope.launch { observeRaterActions() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view.
        val view = inflater.inflate(2131558504, container, false)
        // Binds the layout; fails with the id of the first missing view
        var missingId = 2131361941
        // Before each lookup, missingId takes that lookup's id, so the first null leaves its own
        // id for the error. The barrier, guidelines, image views and two of the text views are
        // verified but not stored.
        if (ViewBindings.findChildViewById<Barrier>(view, 2131361941) != null) {
            missingId = 2131361972
            val proMessageView = ViewBindings.findChildViewById<MaterialButton>(view, 2131361972)
            if (proMessageView != null) {
                missingId = 2131361984
                val firstButton = ViewBindings.findChildViewById<Button>(view, 2131361984)
                if (firstButton != null) {
                    missingId = 2131361998
                    val secondButton = ViewBindings.findChildViewById<Button>(view, 2131361998)
                    if (secondButton != null) {
                        missingId = 2131362003
                        val thirdButton = ViewBindings.findChildViewById<Button>(view, 2131362003)
                        if (thirdButton != null) {
                            missingId = 2131362204
                            val firstFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362204)
                            if (firstFrame != null) {
                                missingId = 2131362207
                                val secondFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362207)
                                if (secondFrame != null) {
                                    missingId = 2131362216
                                    val thirdFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362216)
                                    if (thirdFrame != null) {
                                        missingId = 2131362245
                                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362245) != null) {
                                            missingId = 2131362246
                                            if (ViewBindings.findChildViewById<Guideline>(view, 2131362246) != null) {
                                                missingId = 2131362318
                                                val includedView = ViewBindings.findChildViewById<View>(view, 2131362318)
                                                if (includedView != null) {
                                                    DeleteTagsBinding.bind(includedView)
                                                    missingId = 2131362334
                                                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362334) != null) {
                                                        missingId = 2131362336
                                                        if (ViewBindings.findChildViewById<ImageView>(view, 2131362336) != null) {
                                                            missingId = 2131362364
                                                            val fourthFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362364)
                                                            if (fourthFrame != null) {
                                                                missingId = 2131362373
                                                                val firstRelative = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362373)
                                                                if (firstRelative != null) {
                                                                    missingId = 2131362383
                                                                    val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362383)
                                                                    if (linearLayout != null) {
                                                                        missingId = 2131362788
                                                                        val secondRelative = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362788)
                                                                        if (secondRelative != null) {
                                                                            missingId = 2131362974
                                                                            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362974)
                                                                            if (firstText != null) {
                                                                                missingId = 2131362994
                                                                                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362994)
                                                                                if (secondText != null) {
                                                                                    missingId = 2131362996
                                                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131362996) != null) {
                                                                                        missingId = 2131363005
                                                                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363005) != null) {
                                                                                            missingId = 2131363033
                                                                                            val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363033)
                                                                                            if (thirdText != null) {
                                                                                                val root = view as ConstraintLayout
                                                                                                // Arguments are positional. The three Buttons, four
                                                                                                // FrameLayouts and three stored TextViews share
                                                                                                // types, so passing any of them in the wrong order
                                                                                                // still compiles but wires the wrong view.
                                                                                                binding = NewRecordingBinding(
                                                                                                    root,
                                                                                                    proMessageView, firstButton, secondButton, thirdButton,
                                                                                                    firstFrame, secondFrame, thirdFrame, fourthFrame,
                                                                                                    firstRelative, linearLayout, secondRelative, firstText, secondText,
                                                                                                    thirdText,
                                                                                                )
                                                                                                return root
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name makes the message name the
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, updateLimitLabel and updateRecordingState see null and return, so a late
        // call touches nothing.
        binding = null
    }

    /**
     * On first show, both updates run twice: once from onViewCreated, then here. The second pass
     * writes the same values unless the plan or usage changed in between.
     */
    override fun onResume() {
        super.onResume()
        updateLimitLabel()
        updateRecordingState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return

        val recordBtn = binding.recordBtn
        // The listeners below are attached while both buttons are disabled. A disabled view does
        // not deliver clicks until something enables it.
        recordBtn.isEnabled = false
        val pauseBtn: View = binding.pauseBtn as Button
        pauseBtn.isEnabled = false
        recordBtn.setOnClickListener(RecordRateListener(this, 0))
        pauseBtn.setOnClickListener(RecordRateListener(this, 1))

        val proBotBtn: View = binding.proBotBtn as RelativeLayout
        proBotBtn.isVisible = PurchaseManager.selectCurrentPlan().hasTimeLimit()

        // One listener instance serves both pro entry points, so they behave alike. The limit
        // panel's button gets its own instance, built with 1.
        val buttonClickListener = ButtonClickListener(0)

        (binding.proMessageView as MaterialButton).setOnClickListener(buttonClickListener)
        proBotBtn.setOnClickListener(buttonClickListener)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // LiveData hands the current value to a new observer once the view is started.
        viewModel.state.observe(viewLifecycleOwner, ObserverWrapper(5, NewRecordingCallback(this, 0)))

        // Logged once per created view, not on every resume.
        AnalyticsTracker.logScreen(RecordMode.RECORD)

        // AppRater.state comes from a shared holder, not this fragment's view model. Each new view
        // registers its own observer, which ends with that view.
        AppRater.state.observe(viewLifecycleOwner, ObserverWrapper(5, NewRecordingCallback(this, 1)))

        // Renders the limit label and panels right away, instead of waiting for onResume.
        updateLimitLabel()
        updateRecordingState()
    }


    companion object {

        // Falls back to "autodetect" and stores it when no language was selected yet
        @JvmStatic
        fun getLastSelectedLanguage(): String {
            // Uses the application context, so this static call works without any fragment
            // attached.
            val application: Context = AppSupport.application
            // Reads from the private preferences file named by PreferenceNames.defaultName.
            // getString returns null when the key has never been written.
            val language = application.getSharedPreferences(PreferenceNames.defaultName(application), Context.MODE_PRIVATE)
                .getString("com.appgen.prefs.last_selected_language", null)
            if (language == null) {
                SupportedLanguages.languages

                val app: Context = AppSupport.application
                val sharedPrefs = app.getSharedPreferences(PreferenceNames.defaultName(app), Context.MODE_PRIVATE)
                val editor = sharedPrefs.edit()
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a call made right after this already reads autodetect.
                editor.putString("com.appgen.prefs.last_selected_language", "autodetect")
                editor.apply()
                // The first call stores and returns autodetect, and later calls read the same
                // value back, so callers see one consistent default.
                return "autodetect"
            }
            return language
        }

    }

}
