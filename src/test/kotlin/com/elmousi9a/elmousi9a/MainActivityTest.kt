/*
 * Drives MainActivity's handler with method calls and fakes what Android provides: notification
 * access, installed packages, and a media session in another app whose commands are recorded. Each
 * call must be answered exactly once, either with a value or as not implemented.
 */
package com.elmousi9a.elmousi9a

import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.media.MediaMetadata
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Process
import android.provider.Settings
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The Dart side of the method channel, calling the handler MainActivity creates.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * x carries the method name and v gives the action argument; l throws, so any use of it fails
   * the test.
   */
  private class Call(override val x: Any?, private val action: String? = null) : B0.l_2 {
    override fun v(key: String) = if (key == "action") action else null

    override fun l(o: Any?) = throw AssertionError()
  }

  private lateinit var activity: MainActivity
  private val commands = mutableListOf<String>()

  private fun call(method: String?, action: String? = null): Any? {
    val replies = mutableListOf<Any?>()
    activity.handler.x(
      Call(method, action),
      object : H4.k_2 {
        override fun a(o: Any?) {
          replies += o
        }

        override fun b() {
          replies += "notImplemented"
        }
      },
    )
    assertEquals(1, replies.size)
    return replies[0]
  }

  // A media session in another app: its controller records the commands that reach the session.
  private fun session(state: Int, metadata: MediaMetadata?, packageName: String): MediaController {
    val binder =
      Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISessionController::class.java)) { proxy, method, args ->
        when (method.name) {
          "hashCode" -> System.identityHashCode(proxy)
          "equals" -> proxy === args[0]
          else -> null.also { commands += method.name }
        }
      } as ISessionController
    val controller = MediaController(activity, MediaSession.Token(Process.myUid(), binder))
    shadowOf(controller).setPackageName(packageName)
    shadowOf(controller).setMetadata(metadata)
    // Only skip-to-next is allowed, which the expected map shows as canNext true and canPrevious
    // false.
    shadowOf(controller).setPlaybackState(
      PlaybackState.Builder().setState(state, 0, 1f).setActions(PlaybackState.ACTION_SKIP_TO_NEXT).build(),
    )
    val manager = shadowOf(activity.getSystemService(MediaSessionManager::class.java))
    // Clearing first leaves the new session as the only controller, and so the first one.
    manager.clearControllers()
    manager.addController(controller)
    return controller
  }

  @Before
  fun start() {
    // setup runs onCreate, so handler is set before any call.
    activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  }

  @Test
  fun hasAccessFollowsTheListenerSetting() {
    assertEquals(false, call("hasAccess"))
    shadowOf(activity.getSystemService(NotificationManager::class.java))
      .setNotificationListenerAccessGranted(ComponentName(activity, MediaNotificationListener::class.java), true)
    assertEquals(true, call("hasAccess"))
  }

  @Test
  fun openAccessSettingsStartsTheSettingsScreen() {
    assertEquals(null, call("openAccessSettings"))
    assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivity.action)
  }

  @Test
  fun activeSessionDescribesTheFirstSession() {
    // With no sessions, the reply is null.
    assertEquals(null, call("activeSession"))
    val player = ApplicationInfo().apply { packageName = "org.player"; nonLocalizedLabel = "Player" }
    // The installed label becomes appName.
    shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "org.player"; applicationInfo = player })
    val metadata =
      MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
        .putString(MediaMetadata.METADATA_KEY_ARTIST, "Artist")
        .putString(MediaMetadata.METADATA_KEY_ALBUM, "Album")
        .build()
    session(PlaybackState.STATE_PLAYING, metadata, "org.player")
    assertEquals(
      mapOf(
        "packageName" to "org.player", "appName" to "Player", "title" to "Song", "artist" to "Artist",
        "album" to "Album", "playing" to true, "canNext" to true, "canPrevious" to false,
      ),
      call("activeSession"),
    )
    // An uninstalled package falls back to its name for appName, a missing title falls back to a
    // fixed text, and a paused state gives playing false.
    session(PlaybackState.STATE_PAUSED, null, "org.gone")
    val info = call("activeSession") as Map<*, *>
    assertEquals(listOf("org.gone", "Lecture externe", false), listOf(info["appName"], info["title"], info["playing"]))
  }

  @Test
  fun controlReachesTheSession() {
    // Without a session, control answers null and sends no command.
    assertEquals(null, call("control", "play"))
    session(PlaybackState.STATE_PLAYING, null, "org.player")
    // seek and a missing action also answer null but send nothing, so in a playing state the loop
    // records pause, previous, next, play and pause.
    for (action in listOf("playPause", "previous", "next", "play", "pause", "seek", null)) {
      assertEquals(null, call("control", action))
    }
    session(PlaybackState.STATE_PAUSED, null, "org.player")
    call("control", "playPause")
    // playPause in a paused state sends play, the sixth recorded command.
    assertEquals(listOf("pause", "previous", "next", "play", "pause", "play"), commands)
  }

  @Test
  fun unknownMethodIsNotImplemented() {
    assertEquals("notImplemented", call("volume"))
    // A null method name is treated like an unknown one.
    assertEquals("notImplemented", call(null))
  }
}
