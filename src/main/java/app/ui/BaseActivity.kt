package app.ui

import androidx.appcompat.app.AppCompatActivity

/** The app's own activities (onboarding); the ads consent request takes one. */
open class BaseActivity : AppCompatActivity()
