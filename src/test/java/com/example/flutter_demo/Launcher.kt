package com.example.flutter_demo

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.fm.openinstall.OpenInstall
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Starts the app: MainActivity under Robolectric (the Android host), with this class playing the
 * Dart side through the Flutter stand-in. Not part of the test suite (its name ends in no "Test").
 *
 *     mvn -B test -Dtest=Launcher -Dcalls=FILE [-Dlink=URL] [-Dapk=APK]
 *         [-DinstallChannel=CHANNEL] [-DinstallData=DATA]
 *
 * FILE holds one bridge call a line: `module method` and optional JSON arguments. Each is sent as
 * "invoke" on "native_bridge" and its reply printed, as is every "dispatch" that the app sends. At
 * the end the activity is paused, resumed and finished. With a link, the activity starts with that
 * link as its intent data (a wake-up). APK stands for the installed APK that the channel readers
 * read; CHANNEL and DATA are the install data that the OpenInstall stand-in answers.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val calls = File(System.getProperty("calls") ?: error("give the calls file with -Dcalls=FILE"))
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("apk")?.let { app.applicationInfo.sourceDir = File(it).absolutePath }
        if (System.getProperty("installChannel") != null || System.getProperty("installData") != null) {
            OpenInstall.setInstallData(System.getProperty("installChannel"), System.getProperty("installData"))
        }
        val intent = Intent(app, MainActivity::class.java)
        System.getProperty("link")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        val dart = DartSide(controller.get()) { println("dispatch $it") }
        controller.start().postCreate(null).resume().visible()
        calls.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val parts = line.split(Regex("\\s+"), limit = 3)
            @Suppress("UNCHECKED_CAST")
            val arguments = parts.getOrNull(2)?.let { plain(JSONObject(it)) as Map<String, Any?> }
            println("> $line")
            val reply = dart.invoke(parts[0], parts.getOrElse(1) { "" }, arguments)
            waitFor { reply.kind != null }
            println("< $reply")
        }
        // Background work (a download) may still report: wait until the app has been quiet a while.
        var seen = -1
        waitFor(30_000) { (seen == dart.dispatches.size).also { seen = dart.dispatches.size; Thread.sleep(1_000) } }
        controller.pause().resume()
        controller.pause().stop().destroy()
    }

    private fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
