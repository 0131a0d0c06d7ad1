/*
 * Holds the nullable colors for the end-conversation menu's text, close button, background and
 * buttons.
 */
package endmenu

data class EndConversationMenuState(
   val textColor: Int?,
   val closeButtonColor: Int?,
   val backgroundColor: Int?,
   val buttonTextColor: Int?,
   val buttonBackgroundColor: Int?,
)
