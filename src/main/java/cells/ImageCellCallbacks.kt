package cells

/** What an image cell's tap calls: its rendering's [Rendering.onClick], with the image's URI. */
class ImageCellCallbacks(val rendering: Rendering) {
    class Rendering(val onClick: ((String) -> Any?)?)
}
