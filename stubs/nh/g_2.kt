// Stand-in: a lock object under its R8 name.
package nh

class g_2
