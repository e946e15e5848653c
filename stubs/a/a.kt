// Stand-in for the sign-in plugin's obfuscated package a: hands a failure to its session.
package a

object a_2 {
  fun j(session: Q4.k_2, error: Q4.a_2) = session.a(error)
}
