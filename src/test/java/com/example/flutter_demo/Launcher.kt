/*
 * Everything runs on the test thread. Between steps it idles the Robolectric main looper and
 * polls, so that posted work runs and each reply has arrived before the next call is sent.
 */
package com.example.flutter_demo

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.fm.openinstall.OpenInstall
import io.flutter.embedding.android.FlutterActivity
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
 * the end the activity is paused, resumed and finished. With a link, the activity that the
 * manifest resolves for it (VIEW, BROWSABLE) starts with that link as its intent data (a
 * wake-up). APK stands for the installed APK that the channel readers read; CHANNEL and DATA are
 * the install data that the OpenInstall stand-in answers.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val calls = File(System.getProperty("calls") ?: error("give the calls file with -Dcalls=FILE"))
        val app = RuntimeEnvironment.getApplication()
        // Set before the activity is built, so channel readers started during creation already see
        // this APK.
        System.getProperty("apk")?.let { app.applicationInfo.sourceDir = File(it).absolutePath }
        if (System.getProperty("installChannel") != null || System.getProperty("installData") != null) {
            OpenInstall.setInstallData(System.getProperty("installChannel"), System.getProperty("installData"))
        }
        var intent = Intent(app, MainActivity::class.java)
        System.getProperty("link")?.let { link ->
            // As on a device: the link goes to the activity that the manifest's filters give it.
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: return println("No activity takes the link $link")
            intent.setClassName(target.packageName, target.name)
        }
        // The component comes either from the explicit intent or from setClassName above, so this
        // is always the activity that will handle the intent.
        val activity = Class.forName(intent.component!!.className).asSubclass(FlutterActivity::class.java)
        // The activity is only created at first, so DartSide can attach its listener to the new
        // engine before start and resume send any dispatch.
        val controller = Robolectric.buildActivity(activity, intent).create()
        val dart = DartSide(controller.get()) { println("dispatch $it") }
        controller.start().postCreate(null).resume().visible()
        calls.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val parts = line.split(Regex("\\s+"), limit = 3)
            @Suppress("UNCHECKED_CAST")
            val arguments = parts.getOrNull(2)?.let { plain(JSONObject(it)) as Map<String, Any?> }
            println("> $line")
            val reply = dart.invoke(parts[0], parts.getOrElse(1) { "" }, arguments)
            // waitFor also returns on timeout, in which case the reply prints as "null".
            waitFor { reply.kind != null }
            println("< $reply")
        }
        // Background work (a download) may still report: wait until the app has been quiet a while.
        var seen = -1
        // seen starts at -1, so the first check always fails. After that, the wait ends once a
        // one-second pause brings no new dispatch, or after 30 seconds.
        waitFor(30_000) { (seen == dart.dispatches.size).also { seen = dart.dispatches.size; Thread.sleep(1_000) } }
        controller.pause().resume()
        controller.pause().stop().destroy()
    }

    /**
     * Runs pending main-looper tasks on each pass and checks done every 20 ms. Reaching the
     * deadline returns silently, without an error.
     */
    private fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    /**
     * Turns org.json values into Kotlin maps and lists recursively, with JSONObject.NULL becoming
     * null, so arguments reach the bridge as plain collections.
     */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
