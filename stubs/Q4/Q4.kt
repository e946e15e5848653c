// Stand-in for the sign-in plugin's obfuscated package Q4: the session, its error and the error type.
package Q4

interface k_2 {
  fun a(error: a_2)
}

class a_2(@JvmField val a: b_2, @JvmField val b: String?, @JvmField val c: Any?)

enum class b_2 { AUTHORIZE_FAILURE }
