/*
 * Hosts the Flutter screen and ties it to one NativeBridgeChannelHandler built on the engine's
 * binary messenger. Both the launch intent and later intents go through
 * ChannelCodeHelper.handleWakeUp, whose callback makes the bridge dispatch a channel change.
 * Resume and destroy are passed on to the bridge.
 */
package com.example.flutter_demo

import android.content.Intent
import android.os.Bundle
import com.example.flutter_demo.bridge.NativeBridgeChannelHandler
import com.example.flutter_demo.channel.ChannelCodeHelper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    private var bridge: NativeBridgeChannelHandler? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        bridge = NativeBridgeChannelHandler(this, flutterEngine.dartExecutor.binaryMessenger)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleWakeUp(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() returning this newest intent rather than the launch one.
        setIntent(intent)
        handleWakeUp(intent)
    }

    override fun onResume() {
        super.onResume()
        bridge?.onActivityResume()
    }

    override fun onDestroy() {
        bridge?.dispose()
        bridge = null
        super.onDestroy()
    }

    private fun handleWakeUp(intent: Intent?) {
        ChannelCodeHelper.handleWakeUp(this, intent) { bridge?.dispatchChannelChanged() }
    }
}
