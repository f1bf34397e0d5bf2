/*
 * Shows the view model's statistics items in a list. onCreateView inflates the layout, requires a
 * RecyclerView and a TextView by id and keeps them in a DeleteTagsBinding. onViewCreated attaches
 * a vertical LinearLayoutManager and, on each change of the items, hands the list to a
 * RecordingCallback built from that binding. The binding exists only between onCreateView and
 * onDestroyView, where it is cleared.
 */
package transcription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recordaudio.RecordingCallback
import bindings.DeleteTagsBinding
import androidx.viewbinding.ViewBindings

class TranscriptionsFragment : Fragment() {
    private val viewModel: RecordingViewModel by viewModels()
    var binding: DeleteTagsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558494, container, false)
        // missingId follows the lookup order, so the exception names the first absent view.
        var missingId = 2131362798
        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362798) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131362978
            val textView = ViewBindings.findChildViewById<View>(view, 2131362978) as TextView?
            if (textView != null) {
                val layout = view as LinearLayout
                binding = DeleteTagsBinding(layout, recyclerView, textView, 5)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tempBinding = binding ?: return

        val layoutManager = LinearLayoutManager(view.context)
        (tempBinding.recyclerView as RecyclerView).layoutManager = layoutManager

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callback does not run after the binding is cleared.
        viewModel.items.observe(viewLifecycleOwner) { recordings -> RecordingCallback(tempBinding, 15)(recordings) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
