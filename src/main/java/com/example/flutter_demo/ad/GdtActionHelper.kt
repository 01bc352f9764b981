package com.example.flutter_demo.ad

import android.app.Application

// Skeleton, to be written for issue 5.
object GdtActionHelper {
    fun init(application: Application) {
    }

    fun reportAppStart() {
    }
}
