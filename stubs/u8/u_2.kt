// Stand-in: Compose's SynchronizedObject under its R8 name (internal API): a plain lock object.
package u8

class u_2
