package com.example.flutter_demo.device

// Skeleton, to be written for issue 5.
object DeviceIdHelper {
    fun setShuMeiDeviceId(id: String) {
        TODO("issue 5")
    }
}
