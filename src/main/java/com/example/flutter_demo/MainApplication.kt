/*
 * Runs ChannelCodeHelper.preInitOpenInstall on every process start. A separate step, called once
 * privacy consent is given, makes sure the push notification channel exists. PUSH_CHANNEL_ID is
 * public so code that posts notifications can name the same channel.
 */
package com.example.flutter_demo

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.example.flutter_demo.channel.ChannelCodeHelper

class MainApplication : Application() {

    companion object {
        private const val TAG = "MainApplication"
        const val PUSH_CHANNEL_ID = "push_default"
        private const val PUSH_CHANNEL_NAME = "推送通知"
    }

    override fun onCreate() {
        super.onCreate()
        ChannelCodeHelper.preInitOpenInstall(this)
    }

    /**
     * 同意隐私政策后初始化推送：创建通知渠道（Android O 起），只建一次；之前的系统无需创建。
     */
    fun initializePushAfterPrivacyAgreed(): Boolean {
        // Notification channels exist only from API 26, so older systems have nothing to create
        // and count as success.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        return try {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return false
            if (manager.getNotificationChannel(PUSH_CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
                )
                Log.i(TAG, "推送通知渠道已创建")
            }
            true
        } catch (t: Throwable) {
            Log.w(TAG, "推送初始化失败", t)
            false
        }
    }
}
