package Ej

/** R8's names of the message log's text cell (t_2) and message cell (C_2), as its merged lambdas cast them. */
class t_2

class C_2

/** A select field's style: its text colour [u] and border colour [v]. */
class y_2(@JvmField val u: Int, @JvmField val v: Int)
