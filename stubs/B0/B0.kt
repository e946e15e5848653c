// Stand-in for the Flutter engine's obfuscated package B0: a method call, and the reply it is answered with.
package B0

interface l_2 {
  val x: Any?

  fun v(key: String): Any?

  fun l(o: Any?)
}
