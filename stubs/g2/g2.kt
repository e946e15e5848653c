// Stand-in for the Kotlin runtime's obfuscated package g2: makes a failure value.
package g2

object a_2 {
  fun o(exception: Throwable): Result<Nothing> = Result.failure(exception)
}
