/*
 * Initializes the ByteDance AppConvert SDK with logging, play sessions and IP fetching turned off,
 * and reports whether it worked.
 */
package com.example.flutter_demo.ad

import android.app.Activity
import android.util.Log
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.depend.CustomAndroidIDCallback

/**
 * 头条广告 AppConvert 初始化架子。
 */
object ByteAdHelper {

    private const val TAG = "ByteAdHelper"

    /**
     * Set only after BDConvert.init returns, so after one success later calls return true at once,
     * while a throw leaves it false and the next call tries again.
     */
    @Volatile
    private var initialized = false

    /**
     * 初始化 AppConvert。
     */
    fun init(activity: Activity): Boolean {
        if (initialized) return true
        return try {
            val config = BDConvertConfig()
            config.setEnableLog(false)
            config.setPlaySessionEnable(false)
            config.setEnableIPFetch(false)

            // 自定义 ANDROID_ID 回调，返回空字符串
            config.setCustomAndroidIDCallback(CustomAndroidIDCallback { "" })

            BDConvert.init(activity.application, config, activity)
            initialized = true
            Log.i(TAG, "头条 AppConvert 初始化成功")
            true
        } catch (t: Throwable) {
            Log.w(TAG, "头条 AppConvert 初始化失败", t)
            false
        }
    }
}
