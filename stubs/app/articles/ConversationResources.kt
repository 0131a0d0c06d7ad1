// Stand-in: the file cell's name for Android's Resources, handed on to it.
package app.articles

typealias ConversationResources = android.content.res.Resources
