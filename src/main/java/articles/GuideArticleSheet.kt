package articles

import androidx.fragment.app.DialogFragment

/** The bottom sheet that shows a help-centre article; its arguments carry the article's URL and the credentials. */
class GuideArticleSheet : DialogFragment()
