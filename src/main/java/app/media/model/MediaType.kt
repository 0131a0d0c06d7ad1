/*
 * Lists the media kinds a viewer opens; IMAGE is the only one.
 */
package app.media.model

enum class MediaType { IMAGE }
