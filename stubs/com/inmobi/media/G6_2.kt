// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: a(owner, context,
// name, listener) hands a step to the owner, which keeps what it is given.
package com.inmobi.media

import android.content.Context

class G6_2 {
    var context: Context? = null
    var name: String? = null
    var listener: z6_2? = null

    companion object {
        @JvmStatic
        fun a(owner: G6_2, context: Context, name: String, listener: z6_2) {
            owner.context = context
            owner.name = name
            owner.listener = listener
        }
    }
}
