/*
 * Checks MessageHandler as a dispatcher. Each test builds it from an integer kind and a target,
 * calls one entry point, and inspects what reached hand-made collaborators such as a recording
 * listener, a reply collector or a result callback. The kind picks the behaviour, and a target of
 * the wrong type is expected to throw rather than be skipped.
 */
package app.media

import android.os.Parcel
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

// The test plays the library: the player, codec selector, future adapter, message channel...
@RunWith(RobolectricTestRunner::class)
class MessageHandlerTest {
  /**
   * Records each callback's name and value in call order, so a test can see which callback a kind
   * reached.
   */
  private class Player : w0.H {
    val events = mutableListOf<Pair<String, Any?>>()

    override fun t(value: w0.z_2?) { events += "t" to value }

    override fun m(value: w0.e_2?) { events += "m" to value }

    override fun r(value: y0.c_2?) { events += "r" to value }

    override fun E(value: w0.B_2?) { events += "E" to value }

    override fun y(value: List<Nothing>?) { events += "y" to value }
  }

  /**
   * Collects every reply; its other members give null.
   */
  private class Reply : B0.l_2 {
    val replies = mutableListOf<Any?>()
    override val x: Any? = null

    override fun v(key: String) = null

    override fun l(o: Any?) { replies += o }
  }

  @Test
  fun playerListenerRelaysEachKind() {
    val player = Player()
    val metadata = w0.z_2()
    val values = listOf(metadata, w0.e_2(), y0.c_2(), D0.G_2(D0.G_2.State(metadata)), w0.B_2(), emptyList<Nothing>())
    // Kinds run from 2 to 7 in step with values, so index 3 is kind 5 with the G_2 wrapper.
    values.forEachIndexed { i, value -> MessageHandler(i + 2, value).a(player) }
    assertEquals(listOf("t", "m", "r", "t", "E", "y"), player.events.map { it.first })
    // Kind 5 is expected to pass on the metadata held in the wrapper's State, not the wrapper
    // itself.
    assertEquals(listOf(metadata, values[1], values[2], metadata, values[4], values[5]), player.events.map { it.second })
    assertThrows(ClassCastException::class.java) { MessageHandler(2, w0.e_2()).a(player) }
    // Kind 3 given a listener that is not a w0.H is expected to fail on the listener's type.
    assertThrows(ClassCastException::class.java) { MessageHandler(3, null).a(E0.i_2()) }
    assertThrows(NullPointerException::class.java) { MessageHandler(5, null).a(player) }
  }

  @Test
  fun playbackStatsUpdates() {
    val stats = E0.i_2()
    val counters = MessageHandler(8, D0.i_2(3, 2))
    counters.a(stats)
    counters.a(stats)
    // Counts of 3 and 2 applied twice give 6 and 4, so each call adds h to x and f to y.
    assertEquals(listOf(6, 4), listOf(stats.x, stats.y))
    val format = w0.E_2()
    MessageHandler(null, format, 9).a(stats)
    assertSame(format, stats.n)
    MessageHandler(null, P0.C_2(7), 0L).a(stats)
    // The same load data given a Player instead of playback stats is expected to fail the cast.
    assertThrows(ClassCastException::class.java) { MessageHandler(null, P0.C_2(7), 0L).a(Player()) }
    MessageHandler(null, null, P0.C_2(5), null, false).a(stats)
    // The five-argument form copies C_2's value, 5, into v.
    assertEquals(5, stats.v)
    assertThrows(ClassCastException::class.java) { MessageHandler(12, w0.E_2()).a(stats) }
  }

  @Test
  fun codecScoreNeedsAMatchingMimeAndAcceptance() {
    fun score(format: w0.o_2, mime: String, accepts: Boolean) =
      MessageHandler(0, format).b(
        object : M0.l_2 {
          override val b = mime

          override fun c(format: w0.o_2, seamless: Boolean) = accepts
        },
      )
    assertEquals(1, score(w0.o_2("video/avc"), "video/avc", true))
    // Dolby Vision falls back to HEVC through M0.B_2.b, so the HEVC codec still scores 1.
    assertEquals(1, score(w0.o_2("video/dolby-vision"), "video/hevc", true))
    assertEquals(0, score(w0.o_2("video/avc"), "video/avc", false))
    // AVC has no fallback, so a codec for another MIME type scores 0 even though it accepts the
    // format.
    assertEquals(0, score(w0.o_2("video/avc"), "video/hevc", true))
  }

  @Test
  fun completerIsRegisteredOnTheDeferred() {
    val deferred = CompletableDeferred<Any?>()
    val future = CallbackToFutureAdapter.getFuture(MessageHandler(0, deferred))
    // The handler serves as the resolver, and the future's toString shows the tag it returned.
    assertTrue(future.toString().contains("tag=[Deferred.asListenableFuture]"))
    deferred.complete("done")
    // The one-second bound makes the test fail instead of hang if the completion never arrives.
    assertEquals("done", future.get(1, TimeUnit.SECONDS))
  }

  @Test
  fun supplierGivesTheTargetByKind() {
    val value = D0.m_2()
    assertSame(value, MessageHandler(0, value).get())
    val other = T4.y_2()
    assertSame(other, MessageHandler(3, other).get())
    // Kind 3 expects a T4.y_2 target, so a D0.m_2 fails.
    assertThrows(ClassCastException::class.java) { MessageHandler(3, value).get() }
  }

  @Test
  fun instanceRemovalReplies() {
    val removed = mutableListOf<Long>()
    var failure: Throwable? = null
    val manager = object : T4.c_2 {
      override fun a(identifier: Long, callback: T4.o_2) {
        removed += identifier
        // Records the identifier before throwing the current failure, so every call shows up in
        // removed.
        failure?.let { throw it }
      }
    }
    val handler = MessageHandler(0, T4.p_2(T4.p_2.Registrar(manager)))
    val reply = Reply()
    handler.i(listOf(4L), reply)
    failure = T4.a_2("code", "message", "details")
    handler.i(listOf(5L), reply)
    failure = IllegalStateException("gone")
    handler.i(listOf(6L), reply)
    assertEquals(listOf(4L, 5L, 6L), removed)
    // A success replies with a one-element list holding null.
    assertEquals(listOf(null), reply.replies[0])
    assertEquals(listOf("code", "message", "details"), reply.replies[1])
    val error = reply.replies[2] as List<*>
    // Other throwables reply with the simple class name, toString, and a text giving the cause and
    // stack trace.
    assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: gone"), error.take(2))
    assertTrue((error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: gone"))
    assertThrows(ClassCastException::class.java) { handler.i(listOf("4"), reply) }
    // The non-Long identifier fails before any reply is sent.
    assertEquals(3, reply.replies.size)
  }

  @Test
  fun authorizationFailureReachesTheSession() {
    val errors = mutableListOf<Q4.a_2>()
    MessageHandler(0, object : Q4.k_2 {
      override fun a(error: Q4.a_2) { errors += error }
    }).onFailure(Exception("denied"))
    assertEquals(Q4.b_2.AUTHORIZE_FAILURE, errors.single().a)
    // The failure becomes an AUTHORIZE_FAILURE error that carries the exception's message.
    assertEquals("denied", errors.single().b)
  }

  @Test
  fun keyEventReplyIsAlwaysAnswered() {
    val answers = mutableListOf<Boolean>()
    val handler = MessageHandler(14, u1.g_2(object : K5.e_2 {
      override fun b(handled: Boolean) { answers += handled }
    }))
    handler.l(JSONObject("{\"handled\":true}"))
    handler.l(JSONObject("{}"))
    handler.l(null)
    // The callback is answered every time: only a true handled value gives true, while a missing
    // key or a null reply gives false.
    assertEquals(listOf(true, false, false), answers)
  }

  @Test
  fun strongReferenceRemovalErrorsAreLogged() {
    val handler = MessageHandler(19, B2.t_2(9))
    handler.l(listOf(null))
    handler.l(listOf("code", "message", null))
    handler.l("broken")
    val logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar")
    assertEquals(2, logs.size)
    // Of the three replies, exactly two are expected to log, the first naming identifier 9 taken
    // from t_2.
    assertEquals("Failed to remove Dart strong reference with identifier: 9", logs[0].msg)
  }

  @Test
  fun newInstanceFailuresReachTheCallback() {
    val names = listOf("AndroidMessage", "Certificate", "ClientCertRequest", "ConsoleMessage", "CookieManager",
      "CustomViewCallback", "FileChooserParams", "FlutterAssetManager", "GeolocationPermissionsCallback")
    // Kind 26 is skipped, and each other kind pairs by index with the class name in its channel.
    listOf(20, 21, 22, 23, 24, 25, 27, 28, 29).forEachIndexed { i, kind ->
      val results = mutableListOf<Result<Unit>>()
      val handler = MessageHandler(kind, I5.Q_2 { results += it })
      handler.l(listOf("code", "message", "details"))
      handler.l(listOf("code"))
      handler.l(null)
      // A success would fail here, since its null exception cannot be cast to T4.a_2.
      val errors = results.map { it.exceptionOrNull() as T4.a_2 }
      assertEquals(listOf("code", "message", "details"), listOf(errors[0].w, errors[0].x, errors[0].y))
      assertEquals("channel-error", errors[1].w)
      assertEquals(
        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.${names[i]}.pigeon_newInstance'.",
        errors[1].x,
      )
      // The one-element list and null together add a single failure, the channel-error.
      assertEquals(2, errors.size)
    }
  }

  @Test
  fun parcelStateExceptionMessages() {
    val parcel = Parcel.obtain()
    parcel.writeInt(1)
    // One written int moves the position to 4 bytes, which matches the 4-byte size.
    assertEquals("bad Parcel: pos=4 size=4", ParcelStateException("bad", parcel).message)
    assertEquals("Requires API level 21", ParcelStateException(21, 16).message)
    // Level 21 against 16 gives the requires message; against 30 it gives the short form.
    assertEquals("r: 21", ParcelStateException(21, 30).message)
  }
}
