// Stand-in for the media player library's obfuscated package z0: a listener-set event.
package z0

interface f {
  fun a(o: Any?)
}
