// Stand-in for the coroutines library's obfuscated package v5: a deferred value.
package v5

interface y_2 {
  fun q(handler: I1.a_2)
}
