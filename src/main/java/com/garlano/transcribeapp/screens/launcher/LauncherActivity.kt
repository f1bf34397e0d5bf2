package com.garlano.transcribeapp.screens.launcher

import ads.AppSettingsFetcher
import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garlano.transcribeapp.databinding.ActivityLauncherBinding
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import app.sessions.handler.PreferenceNames
import kotlinx.coroutines.launch

/**
 * Requests the notification permission, forwards the launch extras to MainActivity (to onboarding,
 * which ends on the paywall, until it has been finished), then finishes.
 */
class LauncherActivity : AppCompatActivity() {
    
    private fun forwardToMainActivity() {
        val originalExtras = intent?.extras
        val onboarded = getSharedPreferences(PreferenceNames.defaultName(this), 0).getBoolean("user_finished_onboarding", false)
        val nextIntent = Intent(this, if (onboarded) MainActivity::class.java else OnBoardingActivity::class.java)
        // Copies every launch extra, so MainActivity still receives paywall_offering_id and can
        // pick the offering from it.
        originalExtras?.let { nextIntent.putExtras(it) }

        // Always true for onboarding; else true only when the extras hold a String under
        // paywall_offering_id; missing extras or a value of another type give false.
        nextIntent.putExtra(
            MainActivity.ARG_SHOW_PAYWALL,
            !onboarded || originalExtras?.getString("paywall_offering_id") != null
        )
        
        startActivity(nextIntent)
        // Finishing keeps this activity out of the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cuando se llama a window.decorView se crea el contenedor raiz que sostiene a todos los elementos de la interfaz
        runCatching { window.decorView }

        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
    
        super.onCreate(savedInstanceState)


        val binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        
        // Request notification permission if Android 13 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 1365 must match the check in onRequestPermissionsResult; on Android 13 and above,
            // forwarding happens only from that callback.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1365)
        } else {
            // If Android version below 13, close the activity
            lifecycleScope.launch {
                forwardToMainActivity()
            }
        }
        // Runs on both branches, with no banner container.
        AppSettingsFetcher.fetch(this, null)
    }

    @Deprecated("Deprecated in Java", ReplaceWith("null"))
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards whether the permission was granted or denied; other request codes are ignored.
        if (requestCode == 1365) {
            lifecycleScope.launch {
                // Always close the activity regardless of permission result
                forwardToMainActivity()
            }
        }
    }
}
