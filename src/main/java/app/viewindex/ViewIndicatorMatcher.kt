/*
 * Extracts lowercase strings from views and tests them against keywords. collectIndicators gathers
 * the text from e_2.g, the tag, the content description and the resource entry name of one view,
 * and containsAnyKey then reports whether any of those strings contains any key as a substring.
 * collectText recurses over the views that e_2.a returns and keeps the text of TextViews that are
 * not EditTexts. Each method returns null or false when a_2.b returns true for its target, or when
 * a throwable is caught and passed to a_2.a.
 */
package app.viewindex

import Q8.e_2
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView
import h9.a_2
import java.util.Locale

object ViewIndicatorMatcher {

    @JvmStatic
    fun collectIndicators(view: View): ArrayList<String>? {
        if (a_2.b(ViewIndicatorMatcher::class.java)) {
            return null
        }
        try {
            val indicators = ArrayList<String>()

            //get some data directly from view
            val text = e_2.g(view)
            indicators.add(text)

            val tag = view.tag
            if (tag != null) {
                indicators.add(tag.toString())
            }

            val description = view.contentDescription
            if (description != null) {
                indicators.add(description.toString())
            }

            try {
                if (view.id != View.NO_ID) {
                    //get full resource name
                    val entryName = view.resources.getResourceName(view.id)

                    //get resource entry name after the slash
                    val arr = entryName.split("/".toRegex())
                        .toTypedArray()
                    // Resource names take the form package:type/entry, so "pkg:id/save_button"
                    // splits into two parts and adds "save_button"; a name with no slash or
                    // several slashes adds nothing.
                    if (arr.size == 2) {
                        indicators.add(arr[1])
                    }
                }
            } catch (e: Resources.NotFoundException) {
            }

            //filter data
            val result = ArrayList<String>()
            for (indicator in indicators) {
                val len = indicator.length
                // Empty strings and strings over 100 characters are dropped before lowercasing, so
                // the result can be shorter than the gathered list.
                if (len in 1..100) {
                    val indicatorLower = indicator.lowercase(Locale.getDefault())
                    result.add(indicatorLower)
                }
            }
            return result
        } catch (e: Throwable) {
            a_2.a(ViewIndicatorMatcher::class.java, e)
            return null
        }
    }

    @JvmStatic
    fun containsAnyKey(
        indicators: ArrayList<String>,
        keys: ArrayList<String>
    ): Boolean {
        if (a_2.b(ViewIndicatorMatcher::class.java)) {
            return false
        }
        try {
            for (indicator in indicators) {
                if (a_2.b(this)) {
                    continue
                }
                try {
                    for (key in keys) {
                        // Example: the indicator "save_button" matches the key "save"; the first
                        // match returns at once without checking the rest.
                        if (indicator.contains(key)) {
                            return true
                        }
                    }
                } catch (e: Throwable) {
                    a_2.a(this, e)
                }
            }
        } catch (e: Throwable) {
            a_2.a(ViewIndicatorMatcher::class.java, e)
            return false
        }
        return false
    }

    fun collectText(view: View): ArrayList<String>? {
        if (a_2.b(this)) {
            return null
        }
        try {
            val chunks = ArrayList<String>()
            // EditText extends TextView, so this check must stay first, or text typed into fields
            // would be collected.
            if (view is EditText) {
                return chunks
            } else if (view is TextView) {
                val text = view.text.toString()
                // Keeps 1 to 99 characters, one fewer than the limit in collectIndicators.
                if (text.isNotEmpty() && text.length < 100) {
                    val chunk = text.lowercase(Locale.getDefault())
                    chunks.add(chunk)
                }
            } else {
                for (i in e_2.a(view)) {
                    // A null from a nested call makes !! throw, and the catch below then returns
                    // null for the whole call.
                    chunks.addAll(collectText(i)!!)
                }
            }

            return chunks
        } catch (e: Throwable) {
            a_2.a(this, e)
            return null
        }
    }
}
