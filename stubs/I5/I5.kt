// Stand-in for the WebView plugin's obfuscated package I5: a newInstance request with its callback.
package I5

class Q_2(@JvmField val x: (Result<Unit>) -> Unit)
