package p.haeg.mediation

import android.app.Activity
import android.view.View
import java.util.function.Consumer

/** For Java callers: the ad's web view inside its object, and a player view in an activity. */
object ViewSearcher {

    @JvmStatic
    fun <T> search(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?, onFound: Consumer<T>): T? =
        ObjectFinder.find(cacheKey, type, root, md, onFound)

    @JvmStatic
    fun findViewByClassNames(activity: Activity?, classNamePrefixes: Array<String>): View? = ViewFinder.find(activity, classNamePrefixes)
}
