// Stand-in for the media player library's obfuscated package E0: analytics event time and playback stats.
package E0

class a_2

class i_2 {
  @JvmField var x = 0
  @JvmField var y = 0
  @JvmField var n: w0.E_2? = null
  @JvmField var v = 0
}
