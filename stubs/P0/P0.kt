// Stand-in for the media player library's obfuscated package P0: load event info and media load data.
package P0

class x_2

class C_2(@JvmField val a: Int)
