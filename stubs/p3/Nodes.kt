// Stand-ins: an unknown library's node (n_2) and the callback that carries it (o), under R8's names.
package p3

class n_2

class o(@JvmField val a: n_2)
