/*
 * Robolectric tests of the "apk" download path, driven through MainActivity by a DartSide test
 * double. A local HttpServer serves a small body, and each test checks the results: the
 * "downloadCompleted" payload, the saved file, the MD5 check, the install sessions reported to a
 * PackageInstaller callback, and the activities that get started. The download runs on a thread
 * the tests find by the name apk-download, which posts its results to the main looper, so the
 * tests alternate between joining that thread and idling the looper. A latch holds back "?slow"
 * responses, which keeps a download running while a second request or the activity teardown
 * happens.
 */
package com.example.flutter_demo.download

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Looper
import android.provider.Settings
import com.example.flutter_demo.DartSide
import com.example.flutter_demo.MainActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApkDownloadTest {

    private val apkBytes = "fake apk body".toByteArray()
    /**
     * Each digest byte becomes two uppercase hex digits, 32 characters in all. Formatter treats a
     * negative Byte as unsigned, so -1 gives "FF".
     */
    private val md5 = MessageDigest.getInstance("MD5").digest(apkBytes).joinToString("") { "%02X".format(it) }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * tearDown always opens the latch, and the slow handler waits at most 5 s, so a test that
     * never releases it still ends.
     */
    private val release = CountDownLatch(1)
    /**
     * Each finished installer session adds its success flag here.
     */
    private val finished = mutableListOf<Boolean>()
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") { ex ->
            if (ex.requestURI.query == "slow") release.await(5, TimeUnit.SECONDS)
            // The declared length matches the body, so the whole fake APK is sent.
            ex.sendResponseHeaders(200, apkBytes.size.toLong())
            ex.responseBody.use { it.write(apkBytes) }
        }
        // A length of -1 sends the 404 with no body.
        server.createContext("/missing") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        // This removes files left by an earlier test, so the existence checks only see this test's
        // download.
        File(app.filesDir, "apk").deleteRecursively()
        app.packageManager.packageInstaller.registerSessionCallback(object : PackageInstaller.SessionCallback() {
            override fun onCreated(sessionId: Int) {}
            override fun onBadgingChanged(sessionId: Int) {}
            override fun onActiveChanged(sessionId: Int, active: Boolean) {}
            override fun onProgressChanged(sessionId: Int, progress: Float) {}
            override fun onFinished(sessionId: Int, success: Boolean) { finished += success }
        })
    }

    @After
    fun tearDown() {
        release.countDown()
        server.stop(0)
    }

    /**
     * The file expected later, update_3.12.0.apk, is named after newVersion.
     */
    private fun download(dart: DartSide, url: String, md5Code: String = md5) =
        dart.invoke("apk", "download", mapOf("url" to url, "md5Code" to md5Code, "newVersion" to "3.12.0"))

    /** Idles the main looper until the n-th "apk"/"downloadCompleted" arrives and returns its payload. */
    private fun awaitPayload(dart: DartSide, n: Int = 1): Map<*, *> {
        // This polls for up to five seconds. The looper is idled on every pass because the worker
        // posts the completion message to it.
        val end = System.currentTimeMillis() + 5000
        while (dart.dispatches.size < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // If time runs out with fewer messages, this index throws and the test fails.
        val d = dart.dispatches[n - 1]
        assertEquals("apk" to "downloadCompleted", d["module"] to d["method"])
        return d["arguments"] as Map<*, *>
    }

    /** Waits for the handler's worker thread, then runs what it posted. */
    private fun joinWorker() {
        // Every live apk-download thread is joined for up to five seconds each, and idling
        // afterwards runs whatever it posted before it ended.
        Thread.getAllStackTraces().keys.filter { it.name == "apk-download" }.forEach { it.join(5000) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val apkFile get() = File(app.filesDir, "apk/update_3.12.0.apk")

    @Test
    fun goodDownloadReportsTheFileAndCommitsAnInstall() {
        // With the permission granted, the installer session should be committed directly instead
        // of opening settings.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity)
        // "success true" only means the download started; the result arrives later as
        // downloadCompleted.
        assertEquals("success true", download(dart, "$base/app.apk?slow").toString())
        // A second request while the first one runs starts nothing.
        assertEquals("success false", download(dart, "$base/app.apk").toString())
        // This lets the held-back first response through, and only then can the file be written.
        release.countDown()
        val payload = awaitPayload(dart)
        assertEquals(mapOf("success" to true, "version" to "3.12.0", "path" to apkFile.absolutePath), payload)
        assertTrue(apkFile.readBytes().contentEquals(apkBytes))
        joinWorker()
        // After the worker ends, exactly one session has finished and it succeeded, and the
        // refused second request produced no second message.
        assertEquals(listOf(true), finished)
        assertEquals(1, dart.dispatches.size)
        // The installer fills its status into the committed PendingIntent; the confirmation starts.
        val status = Intent("com.example.flutter_demo.download.INSTALL_STATUS").setPackage(app.packageName)
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // This fills in the installer's answer: STATUS_PENDING_USER_ACTION, with the confirmation
        // intent carried in EXTRA_INTENT.
        val filled = Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm)
        // FLAG_MUTABLE lets the extras of the fill-in intent reach the receiver.
        PendingIntent.getBroadcast(app, 0, status, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
            .send(app, 0, filled)
        shadowOf(Looper.getMainLooper()).idle()
        // The app must answer that status by starting the carried confirmation intent from the
        // activity.
        assertEquals(confirm.action, shadowOf(activity).nextStartedActivity?.action)
    }

    @Test
    fun blankUrlWrongMd5AndHttpErrorsFailWithoutAFile() {
        val dart = DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // A blank URL is refused at once with an error result, before any download runs.
        assertEquals("error", download(dart, " ").kind)

        // These are valid hex digits that do not match the body. The download completes, but
        // verification reports failure with the version still set and leaves no file.
        download(dart, "$base/app.apk", md5Code = "0123456789abcdef0123456789abcdef")
        val wrong = awaitPayload(dart)
        assertEquals(false, wrong["success"])
        assertEquals("3.12.0", wrong["version"])
        assertTrue(wrong["message"].toString().contains("MD5"))
        assertFalse(apkFile.exists())

        // The first worker has to end before the next request, because a request made while a
        // download runs is refused.
        joinWorker()
        download(dart, "$base/missing")
        // The second message is awaited because the first one is still in dispatches, and it must
        // mention the HTTP status.
        assertTrue(awaitPayload(dart, 2)["message"].toString().contains("404"))
        joinWorker()
        // No failed download may open an installer session.
        assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
    }

    @Test
    fun withoutPermissionOpensSettingsAndInstallsOnResumeOnceGranted() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dart = DartSide(controller.get())
        // An empty md5Code still ends in success, so no digest is compared.
        download(dart, "$base/app.apk", md5Code = "")
        assertEquals(true, awaitPayload(dart)["success"])
        joinWorker()
        // Without the permission, the app opens the unknown-sources settings screen for its own
        // package instead of installing.
        val settings = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        // Resuming while still denied installs nothing, and the file is kept for later.
        controller.pause().resume()
        joinWorker()
        assertTrue(finished.isEmpty())
        assertTrue(apkFile.exists())

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // Resuming after the grant installs the kept file, which shows as one successful session.
        controller.pause().resume()
        joinWorker()
        assertEquals(listOf(true), finished)
    }

    @Test
    fun disposeStopsARunningDownloadAndReportsNothing() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dart = DartSide(controller.get())
        download(dart, "$base/app.apk?slow")
        // The activity is destroyed while the response is held back. After the release and the
        // join, the download must have reported nothing and written no file.
        controller.pause().stop().destroy()
        release.countDown()
        joinWorker()
        assertTrue(dart.dispatches.isEmpty())
        assertFalse(apkFile.exists())
    }
}
