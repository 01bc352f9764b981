// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common), which no registry here serves.
// It carries method calls between the app and the Dart side as objects, with no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets the app's handler for calls that Dart makes on the channel; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Hands a call that the app makes on the channel to the Dart side. */
    void invokeOnDart(String channel, MethodCall call);
}
