// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart), which no registry here
// serves. No Dart runs: a caller plays the Dart side through invokeFromDart and setDartListener.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** What the Dart side sees of the calls that the app makes on a channel. */
    public interface DartListener {
        void onCall(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartListener dartListener;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeOnDart(String channel, MethodCall call) {
        // With no listener set, the call is dropped without any error.
        if (dartListener != null) {
            dartListener.onCall(channel, call);
        }
    }

    /** The Dart side: receives every call that the app makes. */
    public void setDartListener(DartListener listener) {
        dartListener = listener;
    }

    /** The Dart side: calls the app on a channel; with no handler there, the reply is notImplemented. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        // The handler runs at once on the caller's thread, while Flutter delivers Dart's calls
        // asynchronously on the platform thread.
        handler.onMethodCall(new MethodCall(method, arguments), reply);
    }
}
