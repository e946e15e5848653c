package com.elmousi9a.elmousi9a

import android.service.notification.NotificationListenerService

// The listener the user enables; it lets the app read the active media sessions.
class MediaNotificationListener : NotificationListenerService()
