/*
 * Implements several unrelated callback interfaces in one class, where the `kind` set at
 * construction picks the branch in `a`, `l` and `get`, and `target` holds the value each branch
 * casts and uses. The other overrides ignore `kind` and cast `target` straight to the single type
 * they expect, so each instance only works for the interfaces that match what it was built with.
 * Data flows one way: an incoming argument is cast, combined with `target`, and the result is
 * passed to a collaborator or sent back through a reply object. The method-channel handler `x`
 * reads media-session state from the activity and sends it back as plain maps.
 */
package app.media

import D0.G_2
import D0.i_2
import D0.m_2
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.provider.Settings
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.elmousi9a.elmousi9a.MainActivity
import com.google.android.gms.tasks.OnFailureListener
import java.io.IOException
import kotlinx.coroutines.Deferred
import org.json.JSONException
import org.json.JSONObject

// One class serving many callbacks; `kind` selects the behaviour and `target` holds the captured value.
class MessageHandler(
  @JvmField val kind: Int,
  @JvmField val target: Any?,
) : OnFailureListener,
  z0.f,
  I4.n_2,
  I4.c_2,
  CallbackToFutureAdapter.Resolver<Any?>,
  M0.A_2,
  M3.d_2,
  I4.b_2 {
  /**
   * Fixes the kind at 11 and keeps only `mediaLoadData`; the event time, load info, error and
   * cancel flag are dropped. Kind 11 reaches the else branch of `a`, which copies `loadData.a`
   * into the stats object.
   */
  constructor(
    eventTime: E0.a_2?,
    loadEventInfo: P0.x_2?,
    mediaLoadData: P0.C_2?,
    error: IOException?,
    wasCanceled: Boolean,
  ) : this(11, mediaLoadData)

  /**
   * Keeps the given kind and value and drops the event time, so one shape of call can build any
   * branch of `a`.
   */
  constructor(
    eventTime: E0.a_2?,
    value: Any?,
    kind: Int,
  ) : this(kind, value)

  /**
   * Fixes the kind at 10, whose branch in `a` only casts its argument, so the stored value and the
   * position are not read there.
   */
  constructor(
    eventTime: E0.a_2?,
    value: Any?,
    position: Long,
  ) : this(10, value)

  /**
   * Kinds 2 to 7 pass `target` (or a field of it) to one method of a `w0.H`; kinds 8 to 10 and
   * every unlisted kind, including 11, update an `E0.i_2` instead.
   */
  override fun a(o: Any?) {
    when (kind) {
      2 -> {
        val value = target as w0.z_2?
        (o as w0.H).t(value)
      }

      3 -> {
        val value = target as w0.e_2?
        (o as w0.H).m(value)
      }

      4 -> {
        val value = target as y0.c_2?
        (o as w0.H).r(value)
      }

      5 -> {
        // Kind 5 needs a non-null `G_2` and forwards its nested `w.K` value rather than the target
        // itself.
        val value = target as G_2
        (o as w0.H).t(value.w.K)
      }

      6 -> {
        val value = target as w0.B_2?
        (o as w0.H).E(value)
      }

      7 -> {
        @Suppress("UNCHECKED_CAST")
        val value = target as List<Nothing>?
        (o as w0.H).y(value)
      }

      8 -> {
        // Adds rather than assigns, so totals build up over calls: stats.x = 3 and counters.h = 2
        // give stats.x = 5.
        val counters = target as i_2
        val stats = o as E0.i_2
        stats.x += counters.h
        stats.y += counters.f
      }

      9 -> {
        val value = target as w0.E_2?
        (o as E0.i_2).n = value
      }

      10 -> {
        // Only casts, so the branch does nothing except throw ClassCastException when `o` is not
        // an `E0.i_2`.
        o as E0.i_2
      }

      else -> {
        // Every kind without its own branch lands here, and its target must be a non-null
        // `P0.C_2`.
        val loadData = target as P0.C_2
        val stats = o as E0.i_2
        stats.v = loadData.a
      }
    }
  }

  /**
   * Scores a codec against a format as 1 or 0. The codec's type `b` must equal either the format's
   * `m` or the alternative from `M0.B_2.b(format)`; only then is `c(format, false)` asked. A
   * mismatch returns 0 without calling `c`.
   */
  override fun b(o: Any?): Int {
    val format = target as w0.o_2
    val codecInfo = o as M0.l_2
    val mimeType = codecInfo.b
    if (mimeType != format.m && mimeType != M0.B_2.b(format)) {
      return 0
    }
    if (codecInfo.c(format, false)) {
      return 1
    }
    return 0
  }

  /**
   * Completes the future when the Deferred finishes, through a handler that holds both the
   * completer and the Deferred. The returned string serves only as the future's debug label.
   */
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    val deferred = target as Deferred<*>
    deferred.invokeOnCompletion(I1.a_2(completer, 0, deferred))
    return "Deferred.asListenableFuture"
  }

  /**
   * Kind 0 returns the target as `m_2` and every other kind as `T4.y_2`; a null target passes both
   * casts.
   */
  override fun get(): Any? =
    when (kind) {
      0 -> target as m_2?
      else -> target as T4.y_2?
    }

  /**
   * Handles one incoming call whose first argument is a Long identifier. On success the reply is a
   * one-element list holding null. On failure it is a three-element list: a `T4.a_2` gives its own
   * three fields, and any other Throwable gives its class name, its text, and its cause with the
   * stack trace.
   */
  override fun i(
    o: Any?,
    reply: B0.l_2,
  ) {
    val api = target as T4.p_2
    val args = o as List<*>
    // These casts run before the try block, so only exceptions thrown by the call itself become
    // error replies.
    val identifier = args[0] as Long
    val result: List<Any?> =
      try {
        (api.a.y as T4.c_2).a(identifier, T4.o_2(api))
        listOf(null)
      } catch (exception: Throwable) {
        if (exception is T4.a_2) {
          listOf(exception.w, exception.x, exception.y)
        } else {
          listOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
          )
        }
      }
    reply.l(result)
  }

  /**
   * Reports the failure to the session `target` as an AUTHORIZE_FAILURE, carrying the exception
   * message, which may be null.
   */
  override fun onFailure(error: Exception) {
    val session = target as Q4.k_2
    a.a_2.j(
      session,
      Q4.a_2(
        Q4.b_2.AUTHORIZE_FAILURE,
        error.message,
        null,
      ),
    )
  }

  override fun l(o: Any?) {
    when (kind) {
      // `handled` stays false when the reply is null or when `getBoolean` throws because the key
      // is missing or not a boolean. The handler therefore always receives exactly one answer.
      14 -> {
        val handler = target as u1.g_2
        var handled = false
        if (o != null) {
          try {
            handled = (o as JSONObject).getBoolean("handled")
          } catch (e: JSONException) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
          }
        }
        (handler.x as K5.e_2).b(handled)
      }

      // A list with more than one element is an error reply, so a one-element list is success and
      // nothing happens. A non-list reply, null included, means the channel could not be reached;
      // both failure paths end in the same log line.
      19 -> {
        val identifier = (target as B2.t_2).x
        // Error replies are [code, message, details].
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            Result.failure<Unit>(T4.a_2(code, message, details))
            Log.e(
              "PigeonProxyApiRegistrar",
              "Failed to remove Dart strong reference with identifier: $identifier",
            )
          }
        } else {
          Result.failure<Unit>(
            T4.a_2(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
              "",
            ),
          )
          Log.e(
            "PigeonProxyApiRegistrar",
            "Failed to remove Dart strong reference with identifier: $identifier",
          )
        }
      }

      // Kinds 20 to 28 and the else branch share one pattern and differ only in type name and
      // channel. An error list goes to `A0.e_2.r` as a `T4.a_2` together with the callback, and a
      // non-list reply goes to `A0.e_2.t` as a "channel-error".
      20 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "AndroidMessage", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
            "",
            "AndroidMessage",
            callback,
          )
        }
      }

      21 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "Certificate", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
            "",
            "Certificate",
            callback,
          )
        }
      }

      22 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "ClientCertRequest", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
            "",
            "ClientCertRequest",
            callback,
          )
        }
      }

      23 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "ConsoleMessage", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
            "",
            "ConsoleMessage",
            callback,
          )
        }
      }

      24 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "CookieManager", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
            "",
            "CookieManager",
            callback,
          )
        }
      }

      25 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "CustomViewCallback", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
            "",
            "CustomViewCallback",
            callback,
          )
        }
      }

      27 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "FileChooserParams", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
            "",
            "FileChooserParams",
            callback,
          )
        }
      }

      28 -> {
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "FlutterAssetManager", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
            "",
            "FlutterAssetManager",
            callback,
          )
        }
      }

      else -> {
        // Kind 26 has no branch of its own, so it lands here with every other unlisted kind and is
        // reported as GeolocationPermissionsCallback.
        val callback = (target as I5.Q_2).x
        if (o is List<*>) {
          if (o.size > 1) {
            val code = o[0] as String
            val message = o[1] as String
            val details = o[2] as String?
            A0.e_2.r(T4.a_2(code, message, details), "GeolocationPermissionsCallback", callback)
          }
        } else {
          A0.e_2.t(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
            "",
            "GeolocationPermissionsCallback",
            callback,
          )
        }
      }
    }
  }

  /**
   * Dispatches on the method name in `call.x`. Each known name replies once through `result.a` and
   * returns, so the not-implemented reply at the end only runs for unmatched names, a null name
   * included.
   */
  override fun x(
    call: B0.l_2,
    result: H4.k_2,
  ) {
    val activity = target as MainActivity
    when (call.x as String?) {
      "hasAccess" -> {
        result.a(activity.hasNotificationAccess())
        return
      }

      "openAccessSettings" -> {
        // Opens the system notification-listener settings and replies null at once, without
        // waiting for the user's choice.
        activity.startActivity(
          Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
        )
        result.a(null)
        return
      }

      "activeSession" -> {
        // Stays null when there is no active controller, so the caller receives null rather than
        // an empty map.
        var sessionInfo: Map<String, Any?>? = null
        val controller: MediaController? = activity.activeMediaController()
        if (controller != null) {
          val metadata = controller.metadata
          val playbackState = controller.playbackState
          // A missing playback state counts as no actions, which makes canNext and canPrevious
          // false.
          val actions = playbackState?.actions ?: 0L
          // Falls back to the raw package name when the label lookup throws for any reason, for
          // example an uninstalled package.
          val appName =
            try {
              val applicationInfo: ApplicationInfo =
                activity.packageManager.getApplicationInfo(
                  controller.packageName,
                  0,
                )
              activity.packageManager
                .getApplicationLabel(applicationInfo)
                .toString()
            } catch (e: Exception) {
              controller.packageName
            }
          // Missing metadata yields "Lecture externe" as the title and empty artist and album.
          // `playing` is true only for STATE_PLAYING, so a buffering or paused session reports
          // false. Capabilities are bit tests: actions with the ACTION_SKIP_TO_NEXT bit set give
          // canNext true.
          sessionInfo =
            mapOf(
              "packageName" to controller.packageName,
              "appName" to appName,
              "title" to (metadata?.getString(MediaMetadata.METADATA_KEY_TITLE) ?: "Lecture externe"),
              "artist" to (metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: ""),
              "album" to (metadata?.getString(MediaMetadata.METADATA_KEY_ALBUM) ?: ""),
              "playing" to (controller.playbackState?.state == PlaybackState.STATE_PLAYING),
              "canNext" to ((actions and PlaybackState.ACTION_SKIP_TO_NEXT) != 0L),
              "canPrevious" to ((actions and PlaybackState.ACTION_SKIP_TO_PREVIOUS) != 0L),
            )
        }
        result.a(sessionInfo)
        return
      }

      "control" -> {
        // An unknown or missing action, or a missing controller, leaves playback untouched, but
        // the call still gets a null reply.
        val action = call.v("action") as String?
        val controller = activity.activeMediaController()
        val transportControls = controller?.transportControls
        when (action) {
          "playPause" -> {
            // Fetches the controller again instead of reusing the one above. Any state other than
            // STATE_PLAYING, stopped or buffering included, sends play.
            if (activity.activeMediaController()?.playbackState?.state == PlaybackState.STATE_PLAYING) {
              transportControls?.pause()
            } else {
              transportControls?.play()
            }
          }

          "previous" -> {
            transportControls?.skipToPrevious()
          }

          "next" -> {
            transportControls?.skipToNext()
          }

          "play" -> {
            transportControls?.play()
          }

          "pause" -> {
            transportControls?.pause()
          }
        }
        result.a(null)
        return
      }
    }
    // Signals not-implemented for method names the `when` does not handle.
    result.b()
  }
}
