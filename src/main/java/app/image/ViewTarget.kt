package app.image

/** A target that draws into a view ([DrawableImageTarget] keeps its ImageView). */
interface ViewTarget
