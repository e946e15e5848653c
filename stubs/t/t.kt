// Stand-in for the AndroidX concurrent-futures obfuscated package t: the completer and its resolver.
package t

interface i_2

interface j_2 {
  fun e(completer: i_2): Any?
}
