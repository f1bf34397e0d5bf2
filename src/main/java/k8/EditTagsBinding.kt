package k8

import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of the edit-tags screen (layout 2131558496), filled one by one by EditTagsFragment. */
class EditTagsBinding {
    lateinit var addBtn: ImageButton
    lateinit var cancelBtn: ImageButton
    lateinit var tagNameEt: EditText
    lateinit var selectedTagsRv: RecyclerView
    lateinit var tagsListRv: RecyclerView
    lateinit var counterLabel: TextView
    lateinit var infoLabel: TextView
}
