/*
 * Robolectric tests that pin down the rules ChannelCodeHelper follows. They cover how rp codes and
 * muids are parsed from channel strings, which source supplies the external channel, how a legacy
 * stored rp code is used as a fallback, when the clipboard may be read, and how wake-ups are
 * queued until OpenInstall is initialised. Every test starts from resetChannelState, so nothing
 * carries over between tests. Within one test, values stored by earlier steps do carry into later
 * steps, and several assertions depend on that.
 */
package com.example.flutter_demo.channel

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import com.example.flutter_demo.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules that the channel jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class ChannelRulesTest {
    /**
     * This is a getter, so the application is fetched from the Robolectric environment on every
     * access rather than held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The helper's state lives in static fields, so without this reset a stored muid or an
     * already-offered clip from one test would change the results of the next.
     */
    @Before
    fun fresh() = resetChannelState()

    /**
     * The rp code is read back through the helper and the muid directly from preferences. A muid
     * of -1 means none was ever stored, so a result such as "12" to 34L shows that setChannelCode
     * both parsed and persisted the values.
     */
    private fun rpAndMuid(channelCode: String): Pair<String, Long> {
        ChannelCodeHelper.setChannelCode(app, channelCode)
        return ChannelCodeHelper.getRpCode(app) to channelPrefs().getLong("muid", -1)
    }

    @Test
    fun rpcodeAndMuidParseFromDashOrQueryFormWithRpcodeOverRpCode() {
        // In the dash form each key is followed by its value after a dash: rpcode-12 gives "12"
        // and muid-34 gives 34, while the leading ch-1 has no effect.
        assertEquals("12" to 34L, rpAndMuid("ch-1-rpcode-12-muid-34"))
        // The query form is read as ordinary key=value parameters after the question mark.
        assertEquals("9" to 7L, rpAndMuid("ch?rpcode=9&muid=7"))
        // The dash form wins over the query form.
        assertEquals("6" to 8L, rpAndMuid("rpcode-6-muid-8-x?rpcode=5&muid=3"))
        // When both spellings appear, the lowercase rpcode wins even though rpCode comes first.
        assertEquals("2", rpAndMuid("rpCode-1-rpcode-2").first)
        // The same precedence applies in the query form: rpcode=4 beats rpCode=3.
        assertEquals("4", rpAndMuid("ch?rpCode=3&rpcode=4").first)
        // rpCode on its own is still accepted and stored. The final assertion expects this "1"
        // together with the muid 8 from the rpcode-6-muid-8 case, because no case in between
        // carries a muid.
        assertEquals("1", rpAndMuid("ch?rpCode=1").first)
        // No rp keeps the stored one; a muid that is no number is not stored.
        assertEquals("1" to 8L, rpAndMuid("plain-x-muid-abc"))
    }

    @Test
    fun hqChannelCodeIsReadFromJsonOrElseFromTheQueryForm() {
        // This saves wake parameters with the channel "wake" and the given extra data, then reads
        // which channel the helper settles on.
        fun active(extra: String): String {
            ChannelCodeHelper.saveWakeParams(app, "wake", extra)
            return ChannelCodeHelper.getExternalChannel(app)
        }
        assertEquals("json", active("""{"hqChannelCode":"json"}"""))
        // Extra data that is not JSON is read as a query string. The trailing #x fragment must not
        // become part of the value, which stays "query".
        assertEquals("query", active("a=1&hqChannelCode=query#x"))
        // Valid JSON without the key is not read as a query: the wake channel is used.
        assertEquals("wake", active("""{"a":"?hqChannelCode=no"}"""))
    }

    @Test
    fun legacyRpCodeIsReadUntilACurrentOneIsStoredAndClearedWithIt() {
        // Only the legacy rpCode key is written, and nothing is stored under the current key, so
        // the first read has to fall back to it.
        channelPrefs().edit().putString("rpCode", "old").commit()
        assertEquals("old", ChannelCodeHelper.getRpCode(app))
        // The dash form stores "new" under the current key, which from then on takes precedence
        // over the legacy value.
        ChannelCodeHelper.setChannelParam(app, "rpcode-new")
        assertEquals("new", ChannelCodeHelper.getRpCode(app))
        // Clearing must remove both keys. If the legacy key survived, the read would fall back to
        // "old" instead of returning an empty string.
        ChannelCodeHelper.clearRpCode(app)
        assertEquals("", ChannelCodeHelper.getRpCode(app))
    }

    @Test
    fun clipboardOffersAClipOnceAndOnlyWithinFiveMinutes() {
        val now = System.currentTimeMillis()
        // Clip ages are measured against now. A clip stamped now - 5 min + 60 s is four minutes
        // old and falls inside the window; one stamped 5 min 1 s ago falls outside it.
        val fiveMinutes = 5 * 60 * 1000L
        copyText("a", now - fiveMinutes + 60_000)
        assertEquals(true, ChannelCodeHelper.shouldReadClipboard(app))
        // Asking a second time about the same clip answers false, so each clip is offered only
        // once.
        assertEquals(false, ChannelCodeHelper.shouldReadClipboard(app))
        // A new clip is still refused when its timestamp is older than five minutes.
        copyText("b", now - fiveMinutes - 1_000)
        assertEquals(false, ChannelCodeHelper.shouldReadClipboard(app))
        // A clip that is not text is never offered.
        val image = ClipData(ClipDescription("", arrayOf("image/png")), ClipData.Item(Uri.parse("content://x/1")))
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(image)
        assertEquals(false, ChannelCodeHelper.shouldReadClipboard(app))
        // Without a timestamp only the first call in the process offers a clip.
        copyText("d", 0)
        assertEquals(true, ChannelCodeHelper.shouldReadClipboard(app))
        // New content does not reset the once-per-process rule, so "e" is refused.
        copyText("e", 0)
        assertEquals(false, ChannelCodeHelper.shouldReadClipboard(app))
    }

    @Test
    fun wakeUpsBeforeInitAreQueuedAsTheyCameAndHandledOnceAfterInit() {
        // The assertions below expect that setting up the activity does not by itself initialise
        // OpenInstall.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val first = Intent(Intent.ACTION_VIEW, Uri.parse("demo://w?channelCode=one"))
        // This runs before initOpenInstall, so the OpenInstall stub cannot answer the wake-up yet
        // and it has to stay pending.
        ChannelCodeHelper.handleWakeUp(activity, first)
        first.data = Uri.parse("demo://w?channelCode=changed") // the queued copy keeps "one"
        ChannelCodeHelper.handleWakeUp(activity, Intent(Intent.ACTION_VIEW, Uri.parse("demo://w?channelCode=two")))
        val seen = mutableListOf<String>()
        // Each callback run records the external channel at that moment, which shows which wake-up
        // had been handled by then.
        val record = { seen += ChannelCodeHelper.getExternalChannel(activity) }
        // Before init, consuming handles nothing, yet both intents must stay queued for later.
        ChannelCodeHelper.consumePendingWakeUp(activity, record)
        assertEquals(listOf<String>(), seen)
        assertEquals("", ChannelCodeHelper.getExternalChannel(activity))
        // This sets the OpenInstall stub's initialised flag, which getWakeUp checks before it
        // reads any link.
        ChannelCodeHelper.initOpenInstall(activity.application)
        // The two calls after init must record exactly "one" and then "two", meaning the wake-ups
        // are handled in arrival order and none is handled twice.
        ChannelCodeHelper.consumePendingWakeUp(activity, record)
        ChannelCodeHelper.consumePendingWakeUp(activity, record)
        assertEquals(listOf("one", "two"), seen)
    }
}
