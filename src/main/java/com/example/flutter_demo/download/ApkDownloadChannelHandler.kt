package com.example.flutter_demo.download

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

// Skeleton, to be written for issue 3.
class ApkDownloadChannelHandler(
    private val activity: Activity,
    private val onCompleted: (Map<String, Any>) -> Unit
) {
    fun downloadApk(url: String, md5: String, version: String, result: MethodChannel.Result) {
        TODO("issue 3")
    }

    fun onActivityResume() {
    }

    fun dispose() {
    }
}
