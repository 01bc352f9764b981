// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine), which no registry here
// serves: it runs no Dart and renders nothing; it holds the DartExecutor that carries channel calls.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * Ignores the context, which Flutter's engine needs to start.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
