/*
 * Wraps GDTAction. init reads the action-set ID and secret key from the manifest meta-data and
 * starts the SDK, and reportAppStart logs START_APP only after that init has succeeded. The
 * volatile initialized flag is the only shared state, so a report made before a successful init is
 * dropped. Every SDK call is caught and logged, so nothing thrown reaches the caller.
 */
package com.example.flutter_demo.ad

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.qq.gdt.action.ActionType
import com.qq.gdt.action.GDTAction

/**
 * 广点通用户行为上报（GDT user actions）。
 * 行为集 ID 与密钥来自 AndroidManifest 的 meta-data。
 */
object GdtActionHelper {

    private const val TAG = "GdtActionHelper"
    private const val META_ACTION_SET_ID = "GDT_ACTION_SET_ID"
    private const val META_SECRET_KEY = "GDT_APP_SECRET_KEY"

    @Volatile
    private var initialized = false

    /**
     * 初始化广点通。A failed init (missing setting or a throw) leaves the flag false, so the next
     * call tries again.
     */
    fun init(application: Application) {
        if (initialized) return
        try {
            val actionSetId = getAppMetaData(application, META_ACTION_SET_ID)
            val secretKey = getAppMetaData(application, META_SECRET_KEY)
            // Blank also covers an absent key, because getAppMetaData turns a missing entry into
            // an empty string.
            if (actionSetId.isBlank() || secretKey.isBlank()) {
                Log.w(TAG, "广点通 meta-data 缺失，跳过初始化")
                return
            }
            GDTAction.init(application, actionSetId, secretKey)
            initialized = true
            Log.i(TAG, "广点通初始化成功")
        } catch (t: Throwable) {
            Log.w(TAG, "广点通初始化失败", t)
        }
    }

    /**
     * 上报 App 启动；未初始化时不上报。
     */
    fun reportAppStart() {
        if (!initialized) return
        try {
            GDTAction.logAction(ActionType.START_APP)
        } catch (t: Throwable) {
            Log.w(TAG, "广点通启动上报失败", t)
        }
    }

    @Suppress("DEPRECATION")
    private fun getAppMetaData(context: Context, key: String): String {
        // getApplicationInfo with an int flag is deprecated on newer APIs, hence the suppression.
        val info = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // A numeric value is stored as an Int, which getString would miss.
        return info.metaData?.get(key)?.toString()?.trim().orEmpty()
    }
}
