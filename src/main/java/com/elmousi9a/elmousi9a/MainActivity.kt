/*
 * Creates the method-call handler in onCreate and gives it two checks on the media listener:
 * whether the user has granted it notification access, and which active media session comes first.
 */
package com.elmousi9a.elmousi9a

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Bundle
import app.media.MessageHandler

class MainActivity : Activity() {
  // The method-call handler the host (the Dart side of the method channel) calls.
  lateinit var handler: MessageHandler

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    handler = MessageHandler(1, this)
  }

  private val listener get() = ComponentName(this, MediaNotificationListener::class.java)

  fun hasNotificationAccess(): Boolean =
    getSystemService(NotificationManager::class.java)!!.isNotificationListenerAccessGranted(listener)

  fun activeMediaController(): MediaController? =
    try {
      // getActiveSessions throws SecurityException while the listener lacks access; that case and
      // an empty list both give null.
      getSystemService(MediaSessionManager::class.java)!!.getActiveSessions(listener).firstOrNull()
    } catch (e: SecurityException) {
      null
    }
}
