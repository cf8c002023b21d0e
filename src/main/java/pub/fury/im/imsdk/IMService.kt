/*
 * Runs the IM client inside an Android service. On creation the service may promote itself to the
 * foreground, copies the TCP host and port into one shared IMSdk instance, then launches start on
 * IMSdk's IO dispatcher in that instance's coroutine scope. Binding hands out a binder that
 * exposes the service itself, and unbinding launches a disconnect on the same instance. Because
 * the instance sits in the companion object, it outlives any single service object.
 */
package pub.fury.im.imsdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import app.config.ApiConfig
import app.im.R
import app.im.chat.IMSdk
import app.im.chat.start
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMService : Service() {
    /**
     * A plain local Binder, so only clients in the same process can cast it and reach the service.
     */
    inner class ServiceBinder : Binder() {
        val imService: IMService get() = this@IMService
    }

    override fun onBind(intent: Intent): IBinder {
        return ServiceBinder()
    }

    override fun onCreate() {
        super.onCreate()

        if (IMSdk.runInForeground) {
            startForeground()
        }

        // The server's address comes with the backend's config, loaded before the app binds.
        manager.tcpHost = ApiConfig.tcpHost
        manager.tcpPort = ApiConfig.tcpPort
        // Host and port are assigned before this launch, so start reads the values that were just
        // set.
        manager.launch {
            withContext(IMSdk.ioDispatcher) {
                start(manager)
            }
        }
    }

    override fun onUnbind(intent: Intent): Boolean {
        // The disconnect is only launched here, so onUnbind returns before the disconnect
        // finishes.
        manager.launch {
            Log.i("OKIM", "on unbind")
            manager.disconnect()
        }
        return super.onUnbind(intent)
    }

    private fun startForeground() {
        // Below Android O no channel exists, so a bare Notification with the same id 1 is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startForeground(1, Notification())
            return
        }

        val NOTIFICATION_CHANNEL_ID = "pub.fury.im.app"
        val channelName = "My Background Message Service"
        val chan = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            channelName, NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        chan.setShowBadge(true)
        val manager = getSystemService(NOTIFICATION_SERVICE)
        manager as NotificationManager
        manager.createNotificationChannel(chan)
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            chan.id
        )

        val notification: Notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.drawable.notification_small_icon)
            .setContentTitle(getString(R.string.msg_foreground_service_title))
            .setContentIntent(
                // Tapping the notification opens the configured main activity
                PendingIntent.getActivity(
                    this, 0,
                    Intent(
                        baseContext.applicationContext,
                        Class.forName(checkNotNull(IMSdk.mainActivityPath))
                    ),
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    } else {
                        PendingIntent.FLAG_MUTABLE
                    }
                )
            )
            .build()
        startForeground(1, notification)
    }

    companion object {
        val manager = IMSdk()
    }
}
