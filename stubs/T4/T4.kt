// Stand-in for the WebView plugin's obfuscated package T4: its error, API, instance manager and callback.
package T4

class a_2(@JvmField val w: String, @JvmField val x: String?, @JvmField val y: Any?) : RuntimeException(x)

class p_2(@JvmField val a: Registrar) {
  class Registrar(@JvmField val y: Any?)
}

interface c_2 {
  fun a(identifier: Long, callback: o_2)
}

class o_2(@JvmField val w: p_2)

class y_2
