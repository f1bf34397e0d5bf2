package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.ads.DeferredAction
import kotlinx.coroutines.launch

/** An activity that asks for the consent information once it is resumed. */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { withResumed { DeferredAction(this@BaseActivity, 1).invoke() } }
    }
}
