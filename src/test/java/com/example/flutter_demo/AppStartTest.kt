/*
 * Starts MainActivity under Robolectric and drives the bridge as Dart would. It checks three
 * things: the manifest's application class is the one in use, "app"/"getRealVersion" answers the
 * version string, and unknown modules, unknown methods and channel methods other than "invoke" all
 * answer notImplemented.
 */
package com.example.flutter_demo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so the Flutter engine
     * exists before DartSide attaches to it.
     */
    private fun start(): DartSide =
        DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get())

    @Test
    fun startsFromTheManifestAndAnswersTheRealVersion() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val reply = start().invoke("app", "getRealVersion")
        assertEquals("success", reply.kind)
        assertEquals("3.11.16", reply.value)
    }

    @Test
    fun unknownCallsAnswerNotImplemented() {
        val dart = start()
        assertEquals("notImplemented", dart.invoke("nothing", "getRealVersion").kind)
        assertEquals("notImplemented", dart.invoke("app", "nothing").kind)
        // The name is sent as the channel method itself rather than inside "invoke", so even a
        // known name is not implemented.
        assertEquals("notImplemented", dart.call("getRealVersion", mapOf("module" to "app")).kind)
        // A non-string module becomes "", and arguments that are not a map are left out.
        assertEquals("notImplemented", dart.call("invoke", mapOf("module" to 1, "method" to "getRealVersion")).kind)
        val reply = dart.call("invoke", mapOf("module" to "app", "method" to "getRealVersion", "arguments" to "x"))
        assertEquals("3.11.16", reply.value)
    }
}
