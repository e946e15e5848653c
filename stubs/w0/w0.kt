// Stand-in for the media player library's obfuscated package w0: the player listener and its values.
package w0

interface H {
  fun t(value: z_2?)

  fun m(value: e_2?)

  fun r(value: y0.c_2?)

  fun E(value: B_2?)

  fun y(value: List<Nothing>?)
}

class z_2

class e_2

class B_2

class E_2

class o_2(@JvmField val m: String?)
