/*
 * Attaches to the activity's Dart executor as the Dart end of the channel. invoke and call send a
 * method call and return a Reply that the app fills in when it answers. The listener records each
 * "dispatch" call in order and then passes it to onDispatch. The activity must already be created,
 * because its engine is read once, at construction.
 */
package com.example.flutter_demo

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

/**
 * Plays the Dart side of "native_bridge" through the Flutter stand-in: sends "invoke" calls and
 * keeps every "dispatch" that the app sends.
 */
class DartSide(activity: FlutterActivity, onDispatch: (Map<*, *>) -> Unit = {}) {

    /** One reply: kind is "success", "error" or "notImplemented"; null until it arrives. */
    class Reply : MethodChannel.Result {
        /**
         * Volatile so that a reply written on another thread is seen by a caller polling kind, as
         * Launcher's waitFor does.
         */
        @Volatile var kind: String? = null
        @Volatile var value: Any? = null

        override fun success(result: Any?) {
            kind = "success"; value = result
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            kind = "error"; value = "$errorCode: $errorMessage"
        }

        override fun notImplemented() {
            kind = "notImplemented"
        }

        override fun toString() = if (kind == "success" || kind == "error") "$kind $value" else "$kind"
    }

    val dispatches = mutableListOf<Map<*, *>>()
    private val executor = activity.flutterEngine!!.dartExecutor

    init {
        executor.setDartListener { channel, call ->
            if (channel == CHANNEL && call.method == "dispatch") {
                // Dispatch arguments must be a map; anything else throws here.
                val arguments = call.arguments as Map<*, *>
                dispatches += arguments
                onDispatch(arguments)
            }
        }
    }

    fun invoke(module: String, method: String, arguments: Map<String, Any?>? = null): Reply =
        call("invoke", mapOf("module" to module, "method" to method, "arguments" to arguments))

    // Takes arguments of any type, so tests can send malformed "invoke" calls that invoke itself
    // cannot build.
    fun call(method: String, arguments: Any?): Reply =
        Reply().also { executor.invokeFromDart(CHANNEL, method, arguments, it) }

    companion object {
        const val CHANNEL = "native_bridge"
    }
}
