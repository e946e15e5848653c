// Stand-in for the Play services tasks' obfuscated package P3: a failure listener.
package P3

interface j_2 {
  fun j(error: Exception)
}
