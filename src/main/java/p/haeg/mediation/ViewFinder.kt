package p.haeg.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Finds a view of an SDK's player in an activity's view tree by its class name. */
object ViewFinder {

    /** The first view (breadth first) whose class name starts with one of [classNamePrefixes]. */
    @JvmStatic
    fun find(activity: Activity?, classNamePrefixes: Array<String>): View? {
        if (classNamePrefixes.isEmpty()) return null
        val root = activity?.window?.decorView ?: return null
        val queue = ArrayDeque<View>().apply { add(root) }
        while (queue.isNotEmpty()) {
            val view = queue.removeFirst()
            if (classNamePrefixes.any { view.javaClass.name.startsWith(it) }) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) queue.add(view.getChildAt(i))
        }
        return null
    }

    @JvmStatic
    fun findView(activity: Activity?, className: String): View? = find(activity, arrayOf(className))
}
