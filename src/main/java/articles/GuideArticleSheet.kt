package articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.chat.SwitchTask
import app.chat.send.ChatEventCollector
import guide.GuideArticleViewerViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The bottom sheet that shows a help-centre article; its arguments carry the article's URL and the credentials.
 * Its [guideArticleViewerViewModel] loads the article, ChatEventCollector kind 2 shows each state in [articleViewer],
 * and the viewer's dismiss button (SwitchTask kind 1) closes the sheet.
 */
class GuideArticleSheet : DialogFragment() {
    lateinit var articleViewer: Fj.ArticleViewer
    val guideArticleViewerViewModel by lazy {
        val url = requireArguments().getString("GuideArticleViewerBottomSheetFragment.ARG_GUIDE_ARTICLE_URL").orEmpty()
        ViewModelProvider(this, GuideArticleViewerViewModel.Factory(url))[GuideArticleViewerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Fj.ArticleViewer(requireContext(), SwitchTask(1, this)).also { articleViewer = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { guideArticleViewerViewModel.state.collect(ChatEventCollector(2, this@GuideArticleSheet)) }
        viewLifecycleOwner.lifecycleScope.launch {
            guideArticleViewerViewModel.closed.first { it }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }
}
