/*
 * Downloads an update APK on one background thread into filesDir/apk, hashing each chunk as it is
 * written. When an MD5 is given it checks it, then reports the outcome to onCompleted on the UI
 * thread and installs the file through a PackageInstaller session. If the app may not install
 * packages yet, the file waits in pendingApk while the unknown-sources settings screen opens, and
 * onActivityResume starts the install once permission is there. Install status comes back to a
 * receiver registered on first use and filtered by a per-instance token. dispose unregisters that
 * receiver, drops the pending file and disconnects any open connection.
 */
package com.example.flutter_demo.download

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import kotlin.concurrent.thread

/**
 * 新版本 APK 下载、MD5 校验与安装（PackageInstaller 会话，无需 FileProvider）。
 * 下载结果通过 onCompleted 回调给 Flutter：success、version，成功时带 path，失败时带 message。
 */
class ApkDownloadChannelHandler(
    private val activity: Activity,
    private val onCompleted: (Map<String, Any>) -> Unit
) {

    companion object {
        private const val TAG = "ApkDownloadHandler"
        private const val APK_DIR = "apk"
        private const val ACTION_INSTALL_STATUS = "com.example.flutter_demo.download.INSTALL_STATUS"
        private const val EXTRA_STATUS_TOKEN = "com.example.flutter_demo.download.STATUS_TOKEN"
        private const val CONNECT_TIMEOUT_MS = 15_000
        private const val READ_TIMEOUT_MS = 30_000
    }

    private val app: Context = activity.applicationContext

    // 同一时间只跑一个下载（或安装）线程
    @Volatile
    private var worker: Thread? = null

    @Volatile
    private var connection: HttpURLConnection? = null

    @Volatile
    private var disposed = false

    // 等待“安装未知应用”授权的 APK，onActivityResume 时再装
    @Volatile
    private var pendingApk: File? = null

    /**
     * Registered at most once, and only under synchronized(this) together with the disposed check,
     * so none is registered after dispose.
     */
    private var statusReceiver: BroadcastReceiver? = null

    // 只处理带有本实例令牌的安装状态广播
    private val statusToken: String = UUID.randomUUID().toString()

    /**
     * Replies at once: an error for a blank url, true when the download starts, false while
     * another one is still running.
     */
    fun downloadApk(url: String, md5: String, version: String, result: MethodChannel.Result) {
        if (url.isBlank()) {
            result.error("INVALID_URL", "url 为空", null)
            return
        }
        if (worker?.isAlive == true) {
            Log.i(TAG, "已有下载在进行，忽略本次请求")
            result.success(false)
            return
        }
        // The reply only confirms the start; the outcome arrives later through onCompleted.
        worker = thread(name = "apk-download") { download(url, md5, version) }
        result.success(true)
    }

    fun onActivityResume() {
        val apk = pendingApk ?: return
        // pendingApk stays set while permission is missing or a thread is busy, so a later resume
        // tries again.
        if (!canInstall() || worker?.isAlive == true) return
        // Cleared before the thread starts so a second resume cannot install the same file twice.
        pendingApk = null
        worker = thread(name = "apk-download") { install(apk) }
    }

    fun dispose() {
        // Shares the lock with statusSender, so a registration under way finishes before it is
        // undone and none starts afterwards.
        synchronized(this) {
            disposed = true
            statusReceiver?.let { activity.unregisterReceiver(it) }
            statusReceiver = null
        }
        pendingApk = null
        // 断开连接让阻塞中的读取立刻失败
        connection?.disconnect()
    }

    private fun download(url: String, md5: String, version: String) {
        // Named by version: version 2.1.0 gives apk/update_2.1.0.apk, and a repeat download of
        // that version overwrites the file.
        val file = File(File(app.filesDir, APK_DIR), "update_$version.apk")
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            connection = conn
            conn.connectTimeout = CONNECT_TIMEOUT_MS
            conn.readTimeout = READ_TIMEOUT_MS
            try {
                val code = conn.responseCode
                // Any non-2xx code, e.g. 404, is reported as "HTTP 404" before any file is opened.
                if (code !in 200..299) {
                    report(failure(version, "HTTP $code"))
                    return
                }
                file.parentFile?.mkdirs()
                val digest = MessageDigest.getInstance("MD5")
                conn.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            // Checked per 8 KB chunk. The throw reaches the catch below, which
                            // deletes the partial file, and report then drops the message because
                            // disposed is set.
                            if (disposed) throw IOException("已释放，下载取消")
                            val n = input.read(buffer)
                            if (n < 0) break
                            digest.update(buffer, 0, n)
                            output.write(buffer, 0, n)
                        }
                    }
                }
                // The 16 digest bytes become 32 lowercase hex characters; the comparison ignores
                // case, so an uppercase md5 matches too.
                val actual = digest.digest().joinToString("") { "%02x".format(it) }
                // md5Code 为空时跳过校验
                if (md5.isNotBlank() && !actual.equals(md5, ignoreCase = true)) {
                    file.delete()
                    report(failure(version, "MD5 不匹配: $actual"))
                    return
                }
            } finally {
                connection = null
                conn.disconnect()
            }
        } catch (e: Exception) {
            Log.w(TAG, "APK 下载失败", e)
            file.delete()
            report(failure(version, "下载失败: ${e.message ?: e.javaClass.simpleName}"))
            return
        }
        Log.i(TAG, "APK 下载完成: ${file.absolutePath}")
        // Success is reported once the file is complete; the install result is only logged or
        // shown by the system, never sent to onCompleted.
        report(mapOf("success" to true, "version" to version, "path" to file.absolutePath))
        if (disposed) return
        if (canInstall()) {
            install(file)
        } else {
            // 保留 APK，去系统设置里给本应用开“安装未知应用”
            pendingApk = file
            activity.runOnUiThread {
                if (!disposed) {
                    activity.startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:${app.packageName}")
                        )
                    )
                }
            }
        }
    }

    private fun failure(version: String, message: String): Map<String, Any> =
        mapOf("success" to false, "version" to version, "message" to message)

    /**
     * Checked again on the UI thread, where dispose runs, so nothing is reported after it.
     */
    private fun report(payload: Map<String, Any>) {
        activity.runOnUiThread {
            if (!disposed) onCompleted(payload)
        }
    }

    /**
     * canRequestPackageInstalls exists only from API 26; earlier versions count as allowed.
     */
    private fun canInstall(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || app.packageManager.canRequestPackageInstalls()

    private fun install(apk: File) {
        val installer = app.packageManager.packageInstaller
        // Stays -1 until a session exists, so the catch abandons only a session that was created.
        var sessionId = -1
        try {
            sessionId = installer.createSession(
                PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            )
            // The whole APK goes in as one entry of its exact length, and fsync pushes it to
            // storage before commit.
            installer.openSession(sessionId).use { session ->
                session.openWrite("base.apk", 0, apk.length()).use { output ->
                    apk.inputStream().use { it.copyTo(output) }
                    session.fsync(output)
                }
                val sender = statusSender()
                // After dispose no receiver would get the status, so the session is abandoned
                // rather than committed.
                if (sender == null) {
                    session.abandon()
                    return
                }
                session.commit(sender)
            }
            Log.i(TAG, "安装会话已提交: $sessionId")
        } catch (e: Exception) {
            Log.w(TAG, "APK 安装失败", e)
            if (sessionId != -1) installer.abandonSession(sessionId)
        }
    }

    /**
     * The installer reports the session status to this broadcast; a pending user action brings
     * up the system's install confirmation.
     */
    private fun statusSender(): IntentSender? {
        synchronized(this) {
            if (disposed) return null
            if (statusReceiver == null) {
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (intent.getStringExtra(EXTRA_STATUS_TOKEN) != statusToken) return
                        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                            @Suppress("DEPRECATION")
                            val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                            if (confirm != null && !disposed) activity.startActivity(confirm)
                        } else {
                            Log.i(TAG, "安装状态 $status: ${intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)}")
                        }
                    }
                }
                val filter = IntentFilter(ACTION_INSTALL_STATUS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 a runtime receiver must state whether other apps may reach it;
                    // not exported keeps this action private to the app.
                    activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    activity.registerReceiver(receiver, filter)
                }
                statusReceiver = receiver
            }
        }
        // Android 12+ 要求声明可变性；安装器要往里填状态，所以用 FLAG_MUTABLE
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val intent = Intent(ACTION_INSTALL_STATUS).setPackage(app.packageName)
            .putExtra(EXTRA_STATUS_TOKEN, statusToken)
        // Request code 0 and one action make every call return the same PendingIntent, with
        // FLAG_UPDATE_CURRENT refreshing its token extra.
        return PendingIntent.getBroadcast(app, 0, intent, flags).intentSender
    }
}
