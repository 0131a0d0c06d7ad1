// Stand-in: a library request under its R8 name (not served here).
package A5

class q_2
