// R8's name for Compose's TextStyle file (its static helpers); ConversationUtils only hashes it.
package U1

object O_2
