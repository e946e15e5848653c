// Stand-in for the Flutter engine's obfuscated package K5: the key-event responder's callback.
package K5

interface e_2 {
  fun b(handled: Boolean)
}
