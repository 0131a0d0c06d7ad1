/*
 * A carousel action that also carries a link url, a size and an optional style.
 */
package zendesk.carousel

import style.ActionSize
import style.ActionStyle

public class ButtonItem(
    id: String,
    title: String,
    clickListener: Function1<*, *>,
    public val url: String,
    public val size: ActionSize,
    public val style: ActionStyle?,
) : CarouselAction(id, title, clickListener, false)
