// Stand-in for the WebView plugin's obfuscated package B2: a strong-reference removal request.
package B2

class t_2(@JvmField val x: Long)
