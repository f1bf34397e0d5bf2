package app.ui

import android.content.Context

/** Holds the context whose layout inflater is asked for. */
class LayoutInflaterHolder(val context: Context)
