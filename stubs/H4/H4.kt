// Stand-in for the Flutter engine's obfuscated package H4: a method call's result.
package H4

interface k_2 {
  fun a(o: Any?)

  fun b()
}
