package app.miraren.core

/** The notification library's receiver of block-state changes. */
class BlockStateBroadcastReceiver {
    companion object {
        /** R8's static read that the block-state callbacks make of the class; nothing depends on its value. */
        @JvmField val a = 0
    }
}
