// Stand-in for the WebView plugin's obfuscated package A0: hands a failure to a callback.
package A0

object e_2 {
  fun r(error: T4.a_2, className: String, callback: (Result<Unit>) -> Unit) = callback(Result.failure(error))

  fun t(code: String, message: String, details: String, className: String, callback: (Result<Unit>) -> Unit) =
    r(T4.a_2(code, message, details), className, callback)
}
