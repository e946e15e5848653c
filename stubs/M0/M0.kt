// Stand-in for the media player library's obfuscated package M0: codec info, codec scorer, codec utilities.
package M0

interface A_2 {
  fun b(o: Any?): Int
}

interface l_2 {
  val b: String

  fun c(format: w0.o_2, seamless: Boolean): Boolean
}

object B_2 {
  // The MIME type of the decoder a format can fall back to, or null when it has none.
  fun b(format: w0.o_2): String? =
    when (format.m) {
      "video/dolby-vision" -> "video/hevc"
      "audio/eac3-joc" -> "audio/eac3"
      else -> null
    }
}
