/*
 * A carousel action that also carries a link url and an optional style.
 */
package zendesk.carousel

import style.ActionStyle

public class LinkItem(
    id: String,
    title: String,
    clickListener: Function1<*, *>,
    public val url: String,
    public val style: ActionStyle?,
) : CarouselAction(id, title, clickListener, false)
