// Stand-in: a Compose UI content model (internal): the text it renders.
package state

class ContentModel(val text: String)
