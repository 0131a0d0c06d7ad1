// Stand-in: the notification library's error of a failed channel lookup under its R8 name.
package s5

class s_2 : Exception("Failed getting channel or channel group bundle")
