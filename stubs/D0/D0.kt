// Stand-in for the media player library's obfuscated package D0: the player, decoder counters, a renderer value.
package D0

class G_2(@JvmField val w: State) {
  class State(@JvmField val K: w0.z_2?)
}

class i_2(@JvmField var h: Int, @JvmField var f: Int)

class m_2
