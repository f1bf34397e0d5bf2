package app.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment

import insets.WindowInsetsControllerApi30
import insets.WindowInsetsControllerApi35
import insets.WindowInsetsControllerBase

import windows.ContinuationUtils

import decor.DecorViewWrapper

import loading.LayoutBinding

class LoadingDialog : DialogFragment() {

    override fun getTheme(): Int = 2132083355

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            val window = dialog.window ?: return@also
            // Same edge-to-edge and bar setup as the other dialogs using this theme.
            ContinuationUtils.setDecorFitsSystemWindows(window, false)
            val decorView = window.decorView
            val decorViewWrapper = DecorViewWrapper(decorView)
            when {
                Build.VERSION.SDK_INT >= 35 ->
                    WindowInsetsControllerApi35(window, decorViewWrapper)
                Build.VERSION.SDK_INT >= 30 ->
                    WindowInsetsControllerApi30(window, decorViewWrapper)
                else ->
                    WindowInsetsControllerBase(
                        window,
                        decorViewWrapper,
                    )
            }.apply {
                setAppearanceLightStatusBars(false)
                setAppearanceLightNavigationBars(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LayoutBinding.inflate(inflater, container).rootLayout as FrameLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With cancelable off, back presses and outside touches do not close the loader; it goes
        // away only when dismissed from code.
        requireDialog().setCancelable(false)
    }
}
