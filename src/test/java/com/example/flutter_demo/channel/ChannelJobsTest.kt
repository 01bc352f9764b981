/*
 * Each test drives the "channel" bridge module from a freshly started MainActivity, with state
 * cleared by resetChannelState. Install data from OpenInstall is read only after
 * late_init/initSdk, and only once. The external channel is taken from the stored wake-up value,
 * then the param, then the code. The inner channel is read once per process from the APK at
 * sourceDir. A clip is offered once. A wake-up link arriving before initSdk is held, then stored
 * and announced with a "changed" dispatch. Audit mode follows the external channel when one is
 * set, else the inner one.
 */
package com.example.flutter_demo.channel

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import com.example.flutter_demo.DartSide
import com.example.flutter_demo.MainActivity
import com.fm.openinstall.OpenInstall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The channel jobs, each run from the app's start with the bridge driven as Dart would. */
@RunWith(RobolectricTestRunner::class)
class ChannelJobsTest {
    /**
     * Holds the APK files written for the inner-channel test and removes them afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = resetChannelState()

    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)

    /**
     * Keeps only the reply value, so a notImplemented answer would read as null.
     */
    private fun DartSide.channel(method: String) = invoke("channel", method).value

    @Test
    fun refreshInstallDataStoresTheInstallDataOnceAfterInitSdk() {
        OpenInstall.setInstallData("ch_01", """{"hqChannelCode":"hq-7-rpcode-12-muid-34"}""")
        val dart = DartSide(start().get())
        // Before initSdk the install data is not read, so the answer is false.
        assertEquals(false, dart.channel("refreshInstallData"))
        assertEquals(true, dart.invoke("late_init", "initSdk").value)
        assertEquals(true, dart.channel("refreshInstallData"))
        assertEquals("ch_01", dart.channel("getChannelCode"))
        // The hqChannelCode value becomes the external channel. Rpcode 12 and muid 34 are taken
        // from its "-rpcode-12-muid-34" part, as the next lines check.
        assertEquals("hq-7-rpcode-12-muid-34", dart.channel("getExternalChannel"))
        assertEquals("12", dart.channel("getRpCode"))
        assertEquals(34L, channelPrefs().getLong("muid", 0))
        // Read once: a later answer is never asked for.
        OpenInstall.setInstallData("ch_02", "hqChannelCode=other")
        assertEquals(false, dart.channel("refreshInstallData"))
        assertEquals("ch_01", dart.channel("getChannelCode"))
    }

    @Test
    fun externalChannelPrefersActiveThenParamThenCodeAndRpCodeClears() {
        val dart = DartSide(start().get())
        assertEquals("", dart.channel("getExternalChannel"))
        ChannelCodeHelper.setChannelCode(app, "code?rpcode=5")
        // With only a code stored, the whole code, query included, is the external channel.
        // getRpCode later answers "5", matching its rpcode parameter.
        assertEquals("code?rpcode=5", dart.channel("getExternalChannel"))
        ChannelCodeHelper.setChannelParam(app, "param")
        assertEquals("param", dart.channel("getExternalChannel"))
        ChannelCodeHelper.saveWakeParams(app, "active", "")
        assertEquals("active", dart.channel("getExternalChannel"))
        // A wake-up with neither value clears channelActive.
        ChannelCodeHelper.saveWakeParams(app, "", "")
        assertEquals("param", dart.channel("getExternalChannel"))
        assertEquals("code?rpcode=5", dart.channel("getChannelCode"))
        assertEquals("5", dart.channel("getRpCode"))
        assertEquals(true, dart.channel("clearRpCode"))
        assertEquals("", dart.channel("getRpCode"))
    }

    @Test
    fun innerChannelReadsAfexterThenVasDollyThenTurboThenMetaData() {
        val dart = DartSide(start().get())
        fun inner(apk: String): Any? {
            app.applicationInfo.sourceDir = apk
            // Clearing the cache forces the next call to read the newly set APK.
            setHelperField("innerChannelCache", null)
            return dart.channel("getInnerChannel")
        }
        assertEquals("afexter", inner(writeApk(tmp.newFile(), "afexter", "vasdolly", "turbo")))
        assertEquals("vasdolly", inner(writeApk(tmp.newFile(), vasDolly = "vasdolly", turbo = "turbo")))
        assertEquals("turbo", inner(writeApk(tmp.newFile(), turbo = "turbo")))
        // With none of the three markers, or with no file at all, the value falls back to
        // "official".
        assertEquals("official", inner(writeApk(tmp.newFile())))
        assertEquals("official", inner(tmp.root.path + "/missing.apk"))
        // Read once per process: another APK afterwards changes nothing.
        app.applicationInfo.sourceDir = writeApk(tmp.newFile(), "afexter")
        assertEquals("official", dart.channel("getInnerChannel"))
    }

    @Test
    fun clipboardIsOfferedOncePerClipAndCleared() {
        val dart = DartSide(start().get())
        copyText("invite", System.currentTimeMillis())
        assertEquals(true, dart.channel("shouldReadClipboard"))
        // The same clip is not offered a second time.
        assertEquals(false, dart.channel("shouldReadClipboard"))
        assertEquals(true, dart.channel("clearClipboard"))
        assertFalse(app.getSystemService(ClipboardManager::class.java)!!.hasPrimaryClip())
        assertEquals(false, dart.channel("shouldReadClipboard"))
    }

    @Test
    fun wakeUpLinkIsQueuedUntilInitSdkThenStoredAndDispatched() {
        val wakeUp = link("flutterdemo://wakeup?channelCode=ks_01&hqChannelCode=hq-7-rpcode-12-muid-34")
        // The manifest gives the app's links, and only those, to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(wakeUp, 0)?.activityInfo?.name)
        assertNull(app.packageManager.resolveActivity(link("other://wakeup?channelCode=ks_01"), 0))
        val controller = start(wakeUp)
        val dart = DartSide(controller.get())
        // The link's values are not stored before initSdk.
        assertEquals("", dart.channel("getExternalChannel"))
        dart.invoke("late_init", "initSdk")
        val changed = mapOf("module" to "channel", "method" to "changed", "arguments" to emptyMap<String, Any>())
        // initSdk releases the held link, which yields exactly one dispatch, with empty arguments.
        assertEquals(listOf(changed), dart.dispatches)
        assertEquals("hq-7-rpcode-12-muid-34", dart.channel("getExternalChannel"))
        assertEquals("12", dart.channel("getRpCode"))
        assertEquals(34L, channelPrefs().getLong("muid", 0))
        // Once initialised, a new link is handled at once; with no hqChannelCode its channel is used.
        controller.newIntent(link("flutterdemo://wakeup?channelCode=hw_02"))
        // After initialisation a new intent is handled at once, adding a second "changed".
        assertEquals(listOf(changed, changed), dart.dispatches)
        assertEquals("hw_02", dart.channel("getExternalChannel"))
    }

    @Test
    fun auditModeWhenTheChannelNamesHuaweiOrKuaishouInAnyCase() {
        val activity = start().get()
        app.applicationInfo.sourceDir = writeApk(tmp.newFile(), "kuaishou_01")
        // The inner channel written here contains an audit name, so audit mode holds before any
        // external channel exists.
        assertTrue(ChannelCodeHelper.isAuditMode(activity))
        // The external channel, once there, is read instead of the inner one.
        ChannelCodeHelper.setChannelCode(activity, "xiaomi")
        // An external channel now exists and contains no audit name, so it decides instead of the
        // inner one.
        assertFalse(ChannelCodeHelper.isAuditMode(activity))
        ChannelCodeHelper.saveWakeParams(activity, "HUAWEI_store", "")
        // An upper-case audit name inside a longer wake-up value still counts.
        assertTrue(ChannelCodeHelper.isAuditMode(activity))
    }
}
