/*
 * Receives Firebase Cloud Messaging pushes and turns each one that has both a notification payload
 * and non-empty data into a tappable system notification that opens MainActivity. The notification
 * can ask MainActivity to show a paywall for an offering id taken from the data. Any failure while
 * posting the notification is queued to LogQueue listeners when an executor exists, and is always
 * passed to ErrorReporter. New registration tokens are only handed to LogQueue listeners.
 */
package com.garlano.transcribeapp.services.notifications

import logging.LogTask as ErrorReportTask

import android.app.PendingIntent
import android.content.Intent

import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import logging.LogEntry
import logging.LogQueue

import app.util.AppInfoHelper

import app.reporting.ErrorReporter

import app.log.LogTask

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class TranscribeFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val notification = message.notification
        // A message with no notification payload, or with empty data, is dropped and nothing is
        // shown.
        if (notification != null && !message.data.isEmpty()) {
            val offeringId = message.data["paywall_offering_id"]

            // FLAG_UPDATE_CURRENT with the fixed request code makes a later push overwrite the
            // extras of an earlier pending intent instead of creating a second one.
            val pendingIntent = PendingIntent.getActivity(
                this,
                2149,
                Intent(this, MainActivity::class.java).apply {
                    // For example, data containing paywall_offering_id "x" sets the flag to true
                    // and also forwards "x", while data without that key only sets false.
                    putExtra("ARG_SHOW_PAYWALL", offeringId != null)
                    if (offeringId != null) {
                        putExtra("paywall_offering_id", offeringId)
                    }
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            val channelId = resources.getString(R.string.notification_channel_id)

            val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
            notificationBuilder.setSmallIcon(R.drawable.ic_small_notif_icon)
            notificationBuilder.setContentTitle(notification.title)
            notificationBuilder.setContentText(notification.body)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setAutoCancel(true)

            try {
                // The fixed id 0 means each new notification replaces the previous one rather than
                // stacking.
                NotificationManagerCompat.from(this).notify(0, notificationBuilder.build())
            } catch (error: Throwable) {
                val executor = LogQueue.executor
                if (executor != null) {
                    // Listeners accepting warning-level (5) entries
                    val listeners = LogQueue.listeners.filter { 5 >= (it as LogEntry).minPriority }
                    if (listeners.isNotEmpty()) {
                        val tag = AppInfoHelper.logTag(this)
                        executor.execute(ErrorReportTask(listeners, tag, error, 2))
                    }
                }
                // This runs whether or not any listener received the error.
                ErrorReporter.getInstance().report(error)
            }
        }
    }

    override fun onNewToken(token: String) {
        val executor = LogQueue.executor
        // Without an executor or a matching listener, the token is not passed on anywhere.
        if (executor != null) {
            // Listeners accepting debug-level (3) entries
            val listeners = LogQueue.listeners.filter { 3 >= (it as LogEntry).minPriority }
            if (listeners.isNotEmpty()) {
                executor.execute(LogTask(16, token, listeners))
            }
        }
    }
}
