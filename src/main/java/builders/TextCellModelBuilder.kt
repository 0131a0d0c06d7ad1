package builders

import textcell.TextCellData

/** Builds a TextCellModel: its tap [callback] and [state]. */
class TextCellModelBuilder {
    var callback: (String) -> Unit = {}
    var state = TextCellData()
}
