/*
 * Keeps the last device ID set, in memory only, empty until set.
 */
package com.example.flutter_demo.device

/**
 * 保存数美设备 ID（内存中）。
 */
object DeviceIdHelper {

    @Volatile
    private var shuMeiDeviceId = ""

    fun setShuMeiDeviceId(id: String) {
        shuMeiDeviceId = id
    }
}
