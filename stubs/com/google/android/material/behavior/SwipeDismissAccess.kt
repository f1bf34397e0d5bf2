// Reads the drag helper of material's SwipeDismissBehavior (a package-private field there) under the name the
// shrunk build gives it.
package com.google.android.material.behavior

import androidx.customview.widget.ViewDragHelper

val SwipeDismissBehavior<*>.a: ViewDragHelper? get() = viewDragHelper
