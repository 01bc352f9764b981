/*
 * Checks the "late_init" bridge module. After MainActivity starts, initSdk, initPush and
 * initByteAd each answer true and bring up their services; only then does a resume log START_APP
 * with GDTAction. The helper objects' flags are reset by reflection before every test. Counts are
 * taken as differences from a reading at the start, so entries already in the shared logs do not
 * matter. One test blanks a meta-data setting to make the first initialisation fail and shows a
 * later initSdk retrying.
 */
package com.example.flutter_demo

import android.app.NotificationManager
import android.content.Context
import com.bytedance.ads.convert.BDConvert
import com.example.flutter_demo.ad.ByteAdHelper
import com.example.flutter_demo.ad.GdtActionHelper
import com.example.flutter_demo.channel.ChannelCodeHelper
import com.example.flutter_demo.device.DeviceIdHelper
import com.qq.gdt.action.ActionType
import com.qq.gdt.action.GDTAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LateInitTest {

    /**
     * Built but not yet created. Each test calls setup() when it needs the activity, and resume()
     * reuses the same controller.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    /**
     * Looks up a declared, possibly private field of the object's class and opens it for get and
     * set.
     */
    private fun field(target: Any, name: String) =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }

    @Before
    fun resetHelpers() {
        field(GdtActionHelper, "initialized").set(GdtActionHelper, false)
        field(ChannelCodeHelper, "openInstallInitialized").set(ChannelCodeHelper, false)
        field(ByteAdHelper, "initialized").set(ByteAdHelper, false)
        // "-" differs from both "" and any real id, so the tests can tell whether initByteAd wrote
        // the field.
        field(DeviceIdHelper, "shuMeiDeviceId").set(DeviceIdHelper, "-")
    }

    private fun appStarts() = GDTAction.getLoggedActions().count { it == ActionType.START_APP }

    private fun resume() {
        // Pausing first lets resume run the activity's resume path again, which is where START_APP
        // is reported.
        controller.pause().resume()
    }

    private fun deviceId() = field(DeviceIdHelper, "shuMeiDeviceId").get(DeviceIdHelper)

    @Test
    fun lateInitAnswersTrueThriceThenAResumeReportsAppStart() {
        val before = appStarts()
        // Kept for an identity comparison: a different config object afterwards shows that
        // AppConvert was set up.
        val config = BDConvert.getConfig()
        val dart = DartSide(controller.setup().get())
        assertEquals("no report before initSdk", before, appStarts())

        assertEquals("success true", dart.invoke("late_init", "initSdk").toString())
        assertEquals("success true", dart.invoke("late_init", "initPush").toString())
        assertEquals("success true", dart.invoke("late_init", "initByteAd", mapOf("smDeviceId" to "sm-1")).toString())

        assertEquals(true, field(ChannelCodeHelper, "openInstallInitialized").get(ChannelCodeHelper))
        assertEquals("REPLACE_WITH_GDT_ACTION_SET_ID", GDTAction.getActionSetId())
        val notifications = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(notifications.getNotificationChannel(MainApplication.PUSH_CHANNEL_ID))
        assertEquals("sm-1", deviceId())
        assertNotSame("AppConvert initialised", config, BDConvert.getConfig())

        resume()
        assertEquals(before + 1, appStarts())
        resume()
        assertEquals("every resume reports", before + 2, appStarts())
    }

    @Test
    fun gdtInitFailsOnABlankSettingThenRetriesAndInitialisesOnce() {
        val app = RuntimeEnvironment.getApplication()
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData
        val key = metaData.getString("GDT_APP_SECRET_KEY")
        // A single space makes the setting blank, so the GDT initialisation fails while initSdk
        // still answers true.
        metaData.putString("GDT_APP_SECRET_KEY", " ")
        val dart = DartSide(controller.setup().get())
        val inits = GDTAction.getInitCount()
        val starts = appStarts()

        assertEquals("success true", dart.invoke("late_init", "initSdk").toString())
        resume()
        assertEquals(inits, GDTAction.getInitCount())
        assertEquals("not initialised: no report", starts, appStarts())

        metaData.putString("GDT_APP_SECRET_KEY", key)
        // The first call now succeeds after the earlier failure. The second is skipped because
        // initialisation already happened, so the count rises by exactly one.
        dart.invoke("late_init", "initSdk")
        dart.invoke("late_init", "initSdk")
        assertEquals("retried, then once", inits + 1, GDTAction.getInitCount())
        resume()
        assertEquals(starts + 1, appStarts())
    }

    @Test
    fun initPushTwiceKeepsOneChannel() {
        val dart = DartSide(controller.setup().get())
        assertEquals("success true", dart.invoke("late_init", "initPush").toString())
        assertEquals("success true", dart.invoke("late_init", "initPush").toString())
        val channels = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ).notificationChannels
        // Creating the same channel id twice still leaves a single channel.
        assertEquals(listOf(MainApplication.PUSH_CHANNEL_ID), channels.map { it.id })
    }

    @Test
    fun initByteAdWithoutSmDeviceIdRecordsAnEmptyId() {
        val dart = DartSide(controller.setup().get())
        assertEquals("success true", dart.invoke("late_init", "initByteAd", emptyMap()).toString())
        // With no smDeviceId argument the stored id is the empty string, replacing the "-" set in
        // resetHelpers.
        assertEquals("", deviceId())
    }
}
