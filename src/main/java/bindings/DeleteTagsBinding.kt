package bindings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nodes.Snapshot

/**
 * Holder of a small layout: its root and up to three child views in the order the caller passes
 * them. The named accessors read those slots for the layouts that use this holder.
 */
class DeleteTagsBinding(val root: View, val first: View?, val second: View?, val third: View?) {
    /** Root, two child views and the caller's kind. */
    constructor(root: View, first: View, second: View, kind: Int) : this(root, first, second, null)

    /** The caller's kind, the root and one child view. */
    constructor(kind: Int, root: View, first: View) : this(root, first, null, null)

    // Delete tags (layout 2131558495): cancel button and the tags list.
    val cancelBtn: View get() = first!!
    val tagsRv: RecyclerView get() = second as RecyclerView

    // Statistics list (layout 2131558494): the list and its count text.
    val recyclerView: RecyclerView get() = first as RecyclerView
    val countText: TextView get() = second as TextView

    // Tag item (layout 2131558547): its text.
    val text1: TextView get() = first as TextView

    // Calendar month card (layout 2131558542): its calendar view.
    val calendarView: View get() = first!!

    // Delete-tag alert (layout 2131558498): its positive button.
    val actionView: View get() = first!!

    // Footer whose root is the version text.
    val versionText: TextView get() = root as TextView

    // Where the shrunk build merges Firebase Database's view cache and write-tree reference into this
    // holder (androidx.lifecycle.n0_2's sync-tree kind): the write store, the path and the cached snapshot.
    var store: Any? = null
    var path: Any? = null
    var cachedSnapshot: Snapshot? = null

    fun snapshot(): Snapshot? = cachedSnapshot

    companion object {
        @JvmStatic
        fun bind(view: View): DeleteTagsBinding = DeleteTagsBinding(view, null, null, null)
    }
}
