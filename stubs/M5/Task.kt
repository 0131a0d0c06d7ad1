// Stand-in: an R8-named task (M5.Task) of a library not identified in the checkout; CallbackRunnable runs its h().
package M5

interface Task {
    fun h()
}
