// Stand-in: variant 1 of app/articles/TaskLambda.kt (an image cell's tap opens the image), until that file comes
// into the build: the image's URL goes to the cell's click callback.
package app.articles

import app.conversation.model.FileMessage

class TaskLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val variant: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        (second as (String) -> Unit).invoke((fourth as FileMessage).url)
        return Unit
    }
}
