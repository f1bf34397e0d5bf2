// Stand-in for the Criteo publisher SDK (not served by Maven Central): the close button of an ad view.
package com.criteo.publisher

import android.content.Context
import android.widget.ImageButton

class CloseButton(context: Context) : ImageButton(context)
