// Stand-in: a class of Compose UI's geometry package under R8's name, whose identity is unknown: what the camera
// screen's animated content is handed; passed through.
package q1

class a_2
