package app.dispatch

import app.conversation.model.FileInfo

/** R8's merged click action; kind 4 is the tap on a file cell: [renderer] opens the file's URL. */
class RenderFunction(val message: Any?, val renderer: (Any?) -> Any?, val fileInfo: FileInfo, val resources: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        renderer(fileInfo.url)
    }
}
