/*
 * Takes Flutter's "invoke" calls on the "native_bridge" channel and routes them by their module
 * and method fields to native helpers. Each call carries module, method and an arguments map. Any
 * pair that no branch handles ends in notImplemented. Native events go back to Flutter as
 * "dispatch" calls with the same three fields, including download completion through the callback
 * given to ApkDownloadChannelHandler. The owner is expected to forward activity resumes through
 * onActivityResume and to call dispose when finished.
 */
package com.example.flutter_demo.bridge

import android.app.Activity
import com.example.flutter_demo.MainApplication
import com.example.flutter_demo.ad.ByteAdHelper
import com.example.flutter_demo.ad.GdtActionHelper
import com.example.flutter_demo.channel.ChannelCodeHelper
import com.example.flutter_demo.device.DeviceIdHelper
import com.example.flutter_demo.download.ApkDownloadChannelHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NativeBridgeChannelHandler(
    private val activity: Activity,
    messenger: BinaryMessenger
) : MethodChannel.MethodCallHandler {

    companion object {
        private const val CHANNEL_NAME = "native_bridge"
    }

    /**
     * Declared before the init block, so the channel exists when that block registers the handler.
     */
    private val channel: MethodChannel = MethodChannel(messenger, CHANNEL_NAME)
    /**
     * Each completion payload is sent to Flutter as module "apk", method "downloadCompleted".
     */
    private val apkDownloadHandler = ApkDownloadChannelHandler(activity) { payload ->
        dispatchToFlutter("apk", "downloadCompleted", payload)
    }

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "invoke") {
            result.notImplemented()
            return
        }

        // A missing or non-String value becomes "", which matches no branch and ends in
        // notImplemented. A padded value such as " channel " is trimmed to "channel" and still
        // matches.
        val module = (call.argument<Any>("module") as? String)?.trim().orEmpty()
        val method = (call.argument<Any>("method") as? String)?.trim().orEmpty()
        @Suppress("UNCHECKED_CAST")
        val args = call.argument<Any>("arguments") as? Map<String, Any> ?: emptyMap()

        when (module) {
            "app" -> {
                when (method) {
                    "getRealVersion" -> {
                        // Returns a fixed string rather than reading it from the installed
                        // package.
                        result.success("3.11.16")
                        return
                    }
                }
            }
            "apk" -> {
                when (method) {
                    "download" -> {
                        // Missing fields reach downloadApk as "". That handler, not this method,
                        // answers the result.
                        val url = args["url"] as? String ?: ""
                        val md5 = args["md5Code"] as? String ?: ""
                        val version = args["newVersion"] as? String ?: ""
                        apkDownloadHandler.downloadApk(url, md5, version, result)
                        return
                    }
                }
            }

            "channel" -> {
                when (method) {
                    "refreshInstallData" -> {
                        // The reply is posted to the UI thread whatever thread the callback
                        // arrives on.
                        ChannelCodeHelper.refreshInstallData(activity.applicationContext) { done ->
                            activity.runOnUiThread { result.success(done) }
                        }
                        return
                    }
                    "getInnerChannel" -> {
                        result.success(ChannelCodeHelper.getInnerChannel(activity))
                        return
                    }
                    "getExternalChannel" -> {
                        result.success(ChannelCodeHelper.getExternalChannel(activity))
                        return
                    }
                    "getRpCode" -> {
                        result.success(ChannelCodeHelper.getRpCode(activity))
                        return
                    }
                    "getChannelCode" -> {
                        result.success(ChannelCodeHelper.getChannelCode(activity))
                        return
                    }
                    "shouldReadClipboard" -> {
                        result.success(ChannelCodeHelper.shouldReadClipboard(activity))
                        return
                    }
                    "clearClipboard" -> {
                        result.success(ChannelCodeHelper.clearClipboard(activity))
                        return
                    }
                    "clearRpCode" -> {
                        // clearRpCode gives back no value, so the call always answers true.
                        ChannelCodeHelper.clearRpCode(activity)
                        result.success(true)
                        return
                    }
                }
            }
            "late_init" -> {
                // initSdk answers true right away, without waiting for the wake-up callback or
                // checking the helpers' outcome.
                when (method) {
                    "initSdk" -> {
                        // 初始化 OpenInstall
                        ChannelCodeHelper.initOpenInstall(activity.application)

                        // 处理挂起的唤醒数据，完成后通知 Flutter 渠道已变化
                        ChannelCodeHelper.consumePendingWakeUp(activity) {
                            // Flutter learns about a channel change only once the pending wake-up
                            // data has been handled.
                            dispatchChannelChanged()
                        }

                        // 广点通初始化
                        GdtActionHelper.init(activity.application)

                        result.success(true)
                        return
                    }
                    "initPush" -> {
                        // If the application is not a MainApplication, the answer is false.
                        val app = activity.application as? MainApplication
                        result.success(app?.initializePushAfterPrivacyAgreed() ?: false)
                        return
                    }
                    "initByteAd" -> {
                        // 记录数美设备 ID
                        val smId = args["smDeviceId"] as? String ?: ""
                        // The ID is stored before ByteAdHelper.init runs in this call. A missing
                        // value is stored as "".
                        DeviceIdHelper.setShuMeiDeviceId(smId)
                        result.success(ByteAdHelper.init(activity))
                        return
                    }
                }
            }
        }

        // Reached for an unknown module, or for an unknown method inside a known module, because
        // every matched branch returns first.
        result.notImplemented()
    }

    /**
     * After this, calls on the channel are no longer delivered to this handler, and the download
     * handler is released too.
     */
    fun dispose() {
        channel.setMethodCallHandler(null)
        apkDownloadHandler.dispose()
    }

    /**
     * Forwards the resume to the download handler and reports an app start through
     * GdtActionHelper.
     */
    fun onActivityResume() {
        apkDownloadHandler.onActivityResume()
        GdtActionHelper.reportAppStart()
    }

    fun dispatchChannelChanged() {
        dispatchToFlutter(module = "channel", method = "changed")
    }

    /**
     * Posted with runOnUiThread because Flutter requires channel calls on the platform thread, and
     * callers such as the download callback may run elsewhere.
     */
    private fun dispatchToFlutter(
        module: String,
        method: String,
        arguments: Map<String, Any> = emptyMap()
    ) {
        activity.runOnUiThread {
            channel.invokeMethod(
                "dispatch",
                mapOf(
                    "module" to module,
                    "method" to method,
                    "arguments" to arguments
                )
            )
        }
    }
}
