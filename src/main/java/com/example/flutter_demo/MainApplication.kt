package com.example.flutter_demo

import android.app.Application
import com.example.flutter_demo.channel.ChannelCodeHelper

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ChannelCodeHelper.preInitOpenInstall(this)
    }

    fun initializePushAfterPrivacyAgreed(): Boolean {
        TODO("issue 5")
    }
}
