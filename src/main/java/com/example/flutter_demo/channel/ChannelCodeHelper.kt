/*
 * Records where an install came from and answers channel queries from that record. The OpenInstall
 * SDK supplies install and wake-up data, which is stored in one SharedPreferences file. Wake-up
 * intents that arrive before the SDK is initialized are queued and replayed once initialization
 * has happened. Each write to an external channel field clears the in-memory cache and pulls
 * rpcode/muid out of the value. Inner channel lookups are computed once per process and cached.
 */
package com.example.flutter_demo.channel

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.bianfeng.afext.Afexter
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppWakeUpListener
import com.fm.openinstall.model.AppData
import com.kwai.monitor.payload.TurboHelper
import com.tencent.vasdolly.helper.ChannelReaderUtil
import org.json.JSONObject

// 外部渠道存三个字段：
// channelCode（安装参数中的 channel）
// channelParam（安装参数 data 中的 hqChannelCode）
// channelActive（唤醒参数 data 中的 hqChannelCode，缺失时用唤醒 channel）
// 对外读取 getExternalChannel 方法：channelActive > channelParam > channelCode 存在就用，都空才返回空串。
// 读取 getInnerChannel 的方法：Afexter（ApplicationInfo.sourceDir）-> VasDolly -> Turbo -> UMENG_CHANNEL。
// 三个外部渠道字段中的 muid 和 rpcode 会被解析并储存。
object ChannelCodeHelper {
    private const val TAG = "ChannelCodeHelper"
    private const val PREFS_NAME = "channel_code_helper"
    private const val CHANNEL_CODE = "channelCode"
    const val HQ_CHANNEL_CODE = "hqChannelCode"
    private const val RP_CODE = "rpcode"
    private const val MUID = "muid"
    private const val CHANNEL_PARAM = "channelParam"
    private const val CHANNEL_ACTIVE = "channelActive"
    private const val LEGACY_RP_CODE = "rpCode"
    const val NEED_INSTALL = "needInstall"
    private const val LAST_CLIPBOARD_TIMESTAMP = "last_clipboard_timestamp"
    /**
     * Five minutes (300000 ms): a clip is only treated as fresh if it was copied within this
     * window.
     */
    private const val CLIPBOARD_VALID_DURATION_MS = 5 * 60 * 1000L
    private const val META_DOWNLOAD_CHANNEL = "UMENG_CHANNEL"
    
    /**
     * Matched case-insensitively as substrings of the resolved channel by isAuditMode.
     */
    private val AUDIT_KEYWORDS = setOf("HuaWei", "KuaiShou")

    /**
     * Every access is synchronized on the list itself, because handleWakeUp and
     * consumePendingWakeUp can run on different threads.
     */
    private val pendingWakeUpIntents = mutableListOf<Intent>()

    @Volatile
    private var fallbackClipboardChecked = false

    @Volatile
    private var openInstallInitialized = false

    @Volatile
    private var innerChannelCache: String? = null

    @Volatile
    private var externalChannelCache: String? = null

    fun preInitOpenInstall(application: Application) {
        try {
            OpenInstall.preInit(application)
            Log.i(TAG, "OpenInstall 预初始化完成")
        } catch (e: Throwable) {
            Log.w(TAG, "OpenInstall 预初始化失败", e)
        }
    }

    fun initOpenInstall(application: Application) {
        if (openInstallInitialized) {
            Log.i(TAG, "OpenInstall 已初始化，跳过重复 init")
            return
        }
        try {
            // The SDK's own clipboard reading is turned off before init. Clipboard access goes
            // through shouldReadClipboard instead.
            OpenInstall.clipBoardEnabled(false)
            OpenInstall.init(application)
            openInstallInitialized = true
            Log.i(TAG, "OpenInstall 初始化完成")
        } catch (e: Throwable) {
            Log.w(TAG, "OpenInstall 初始化失败", e)
        }
    }

    fun refreshInstallData(context: Context, onComplete: ((Boolean) -> Unit)? = null) {
        if (!openInstallInitialized) {
            Log.i(TAG, "OpenInstall 未初始化，跳过安装参数读取")
            onComplete?.invoke(false)
            return
        }
        // NEED_INSTALL defaults to true. It is set to false after the first successful getInstall,
        // so install data is fetched once per app data lifetime.
        if (!getNeedInstall(context)) {
            onComplete?.invoke(false)
            return
        }

        OpenInstall.getInstall { appData, error ->
            if (error != null) {
                Log.w(TAG, "OpenInstall 安装参数读取失败: $error")
                onComplete?.invoke(false)
                return@getInstall
            }

            // Cleared even when appData is empty, because a call without an error counts as done.
            // After an error the flag stays true and the fetch is retried on a later call.
            prefs(context).edit().putBoolean(NEED_INSTALL, false).apply()
            if (appData != null && !appData.isEmpty) {
                saveInstallData(context, appData)
            }
            onComplete?.invoke(true)
        }
    }

    fun handleWakeUp(activity: Activity, intent: Intent?, onChanged: (() -> Unit)? = null) {
        // Returns early when the intent is null or its data has neither host nor scheme, so
        // intents without a deep link are never queued or sent to the SDK.
        if (intent?.data?.host == null && intent?.data?.scheme == null) {
            return
        }
        if (!openInstallInitialized) {
            synchronized(pendingWakeUpIntents) {
                // Stores a copy, so later changes to the activity's intent do not alter the queued
                // one.
                pendingWakeUpIntents.add(Intent(intent))
            }
            Log.i(TAG, "OpenInstall 未初始化，暂存 wakeUp intent")
            return
        }
        OpenInstall.getWakeUp(intent, object : AppWakeUpListener {
            override fun onWakeUpFinish(appData: AppData?, error: com.fm.openinstall.model.Error?) {
                if (error != null) {
                    Log.w(TAG, "OpenInstall 唤醒参数读取失败: $error")
                    return
                }
                // A null appData ends the callback without saving and without calling onChanged.
                saveWakeParamsFromData(activity, appData ?: return)
                onChanged?.invoke()
                Log.i(TAG, "OpenInstall 唤醒参数读取成功")
            }
        })
    }

    fun consumePendingWakeUp(activity: Activity, onChanged: (() -> Unit)? = null) {
        if (!openInstallInitialized) {
            return
        }
        // The list is copied and cleared under the lock. The replay then runs outside the lock, so
        // handleWakeUp can take the lock again if it needs to.
        val pending = synchronized(pendingWakeUpIntents) {
            if (pendingWakeUpIntents.isEmpty()) {
                return
            }
            pendingWakeUpIntents.toList().also { pendingWakeUpIntents.clear() }
        }
        pending.forEach { handleWakeUp(activity, it, onChanged) }
    }

    fun setChannelCode(context: Context, channelCode: String) {
        prefs(context).edit().putString(CHANNEL_CODE, channelCode).apply()
        externalChannelCache = null
        dealExtraCode(context, channelCode)
    }

    fun getChannelCode(context: Context): String {
        return prefs(context).getString(CHANNEL_CODE, "") ?: ""
    }

    fun getRpCode(context: Context): String {
        // The rpcode key is checked first. The older rpCode key is read only when the newer one is
        // empty.
        val rpCode = prefs(context).getString(RP_CODE, "") ?: ""
        if (rpCode.isNotEmpty()) {
            return rpCode
        }
        return prefs(context).getString(LEGACY_RP_CODE, "") ?: ""
    }

    fun clearRpCode(context: Context) {
        // Both keys are blanked rather than removed, which getRpCode reads as empty.
        prefs(context).edit()
            .putString(RP_CODE, "")
            .putString(LEGACY_RP_CODE, "")
            .apply()

    }

    fun shouldReadClipboard(context: Context): Boolean {
        return try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
            if (!clipboard.hasPrimaryClip()) return false
            val description = clipboard.primaryClipDescription ?: return false
            val hasTextLikeClip = description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) ||
                description.hasMimeType("text/*")
            if (!hasTextLikeClip) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only API 26 and later have ClipDescription.timestamp. A clip whose timestamp
                // matches the stored one has already been seen and is rejected.
                val timestamp = description.timestamp
                if (timestamp > 0) {
                    val sp = prefs(context)
                    val lastTimestamp = sp.getLong(LAST_CLIPBOARD_TIMESTAMP, -1L)
                    if (timestamp == lastTimestamp) {
                        return false
                    }
                    // The timestamp is saved before the age check, so a stale clip is also never
                    // offered again. Example: a clip copied 3 minutes ago gives 180000 ≤ 300000
                    // and returns true.
                    sp.edit().putLong(LAST_CLIPBOARD_TIMESTAMP, timestamp).apply()
                    return System.currentTimeMillis() - timestamp <= CLIPBOARD_VALID_DURATION_MS
                }
            }
            // Without a usable timestamp the clip cannot be told apart from earlier ones, so only
            // the first check in each process returns true.
            if (fallbackClipboardChecked) return false
            fallbackClipboardChecked = true
            true
        } catch (e: Throwable) {
            Log.w(TAG, "检查剪贴板元数据失败", e)
            false
        }
    }

    fun clearClipboard(context: Context): Boolean {
        return try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboard.clearPrimaryClip()
            } else {
                // Before API 28 there is no clearPrimaryClip, so an empty plain-text clip is
                // written in its place.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val timestamp = clipboard.primaryClipDescription?.timestamp ?: 0L
                    if (timestamp > 0) {
                        // The empty clip's timestamp is recorded, so shouldReadClipboard sees it
                        // as already seen.
                        prefs(context).edit().putLong(LAST_CLIPBOARD_TIMESTAMP, timestamp).apply()
                    }
                }
            }
            true
        } catch (e: Throwable) {
            Log.w(TAG, "清空剪贴板失败", e)
            false
        }
    }

    fun setChannelParam(context: Context, channelParam: String) {
        prefs(context).edit().putString(CHANNEL_PARAM, channelParam).apply()
        externalChannelCache = null
        dealExtraCode(context, channelParam)
    }

    fun saveWakeParams(context: Context, channelCode: String, extra: String) {
        // hqChannelCode from the extra data takes priority over the wake-up channel. If both are
        // blank, "" is written, which overwrites any earlier channelActive value.
        val param = parseHqChannelCode(extra).ifBlank { channelCode.ifBlank { "" } }
        setChannelActive(context, param)
    }

    fun getExternalChannel(context: Context): String {
        // A non-empty cached value is returned at once. An empty cache falls through to the prefs.
        externalChannelCache?.takeIf { it.isNotEmpty() }?.let { return it }
        val value = getChannelActive(context).ifBlank {
            prefs(context).getString(CHANNEL_PARAM, "") ?: ""
        }.ifBlank {
            getChannelCode(context)
        }.ifBlank {
            ""
        }
        externalChannelCache = value
        return value
    }

    fun getInnerChannel(context: Context): String {
        // The result is cached even when it is "", so a lookup that found nothing is not repeated
        // in this process.
        innerChannelCache?.let { return it }
        val app = context.applicationContext
        return readChannelLocal(app).ifBlank {
            readVasDollyChannel(app)
        }.ifBlank {
            readTurboChannel(app)
        }.ifBlank {
            getAppMetaData(app, META_DOWNLOAD_CHANNEL)
        }.also { innerChannelCache = it }
    }

    fun isAuditMode(context: Context): Boolean {
        // The inner channel is used only when no external channel is stored.
        val channel = getExternalChannel(context).ifBlank { getInnerChannel(context) }
        return AUDIT_KEYWORDS.any { keyword ->
            channel.contains(keyword, ignoreCase = true)
        }
    }

    private fun saveInstallData(context: Context, appData: AppData) {
        // An empty or null install channel leaves the stored channelCode unchanged.
        appData.channel?.takeIf { it.isNotEmpty() }?.let { channel ->
            setChannelCode(context, channel)
        }
        val data = appData.data ?: ""
        val hqChannelCode = parseHqChannelCode(data)
        // channelParam is written only when hqChannelCode is present, so an existing value
        // survives install data that lacks it.
        if (hqChannelCode.isNotEmpty()) {
            setChannelParam(context, hqChannelCode)
        }
    }

    private fun saveWakeParamsFromData(context: Context, appData: AppData) {
        val channel = appData.channel ?: ""
        val data = appData.data ?: ""
        saveWakeParams(context, channel, data)
        Log.d(TAG, "OpenInstall wakeUp channel=$channel data=$data")
    }

    private fun setChannelActive(context: Context, channel: String) {
        prefs(context).edit().putString(CHANNEL_ACTIVE, channel).apply()
        externalChannelCache = null
        dealExtraCode(context, channel)
    }

    private fun getChannelActive(context: Context): String {
        return prefs(context).getString(CHANNEL_ACTIVE, "") ?: ""
    }

    private fun getNeedInstall(context: Context): Boolean {
        return prefs(context).getBoolean(NEED_INSTALL, true)
    }

    private fun dealExtraCode(context: Context, extraCode: String) {
        // Dash format is tried before query format. For each key, a dash value wins, and the
        // rpcode key wins over rpCode.
        val params = channelDashToMap(extraCode)
        val legacyParams = channelToMap(extraCode)
        val rp = params[RP_CODE] ?: params[LEGACY_RP_CODE]
        ?: legacyParams[RP_CODE] ?: legacyParams[LEGACY_RP_CODE]
        val muid = params[MUID] ?: legacyParams[MUID]
        prefs(context).edit().apply {
            // A missing or blank rp leaves the stored rpcode unchanged, so older values are never
            // wiped here.
            if (!rp.isNullOrBlank()) {
                putString(RP_CODE, rp)
            }
            if (muid != null) {
                // A muid that is not numeric, such as "abc", is skipped. Example: "muid-42" stores
                // the Long 42.
                muid.toLongOrNull()?.let { putLong(MUID, it) }
            }
        }.apply()
    }

    private fun channelDashToMap(extraCode: String): Map<String, String> {
        if (extraCode.isBlank()) {
            return emptyMap()
        }
        if (!extraCode.contains("-")) {
            return emptyMap()
        }

        // Parts are paired in order as key then value. Example: "rpcode-7-muid-42" gives
        // {rpcode=7, muid=42}. In "rpcode-7-x", the unpaired last part is dropped.
        val parts = extraCode.split("-")
        val size = parts.size / 2
        val dashMap = mutableMapOf<String, String>()
        for (i in 0 until size) {
            val keyIndex = i * 2
            val valueIndex = keyIndex + 1
            if (valueIndex < parts.size) {
                dashMap[parts[keyIndex]] = parts[valueIndex]
            }
        }
        return dashMap
    }

    private fun parseHqChannelCode(data: String): String {
        if (data.isBlank()) {
            return ""
        }
        return runCatching {
            // When the data is valid JSON without the key, "" is returned and the query-style
            // fallback is not tried.
            JSONObject(data).optString(HQ_CHANNEL_CODE, "")
        }.getOrElse {
            // Reached when the data is not JSON. Example: "hqChannelCode=abc&x=1" gives "abc".
            channelToMap(data)[HQ_CHANNEL_CODE] ?: ""
        }
    }

    private fun channelToMap(channel: String?): Map<String, String> {
        if (channel.isNullOrBlank()) {
            return emptyMap()
        }
        val params = mutableMapOf<String, String>()
        // Splitting on &, ? and # lets full query or fragment strings parse. Example: "?a=1#b=2"
        // gives {a=1, b=2}. A part with no key, such as "=x", is skipped because index must be
        // greater than 0.
        channel.split("&", "?", "#").forEach { part ->
            val index = part.indexOf("=")
            if (index > 0) {
                params[part.substring(0, index)] = part.substring(index + 1)
            }
        }
        return params
    }


    private fun readChannelLocal(context: Context): String {
        return try {
            // Reads from the installed APK file found at sourceDir. Any failure gives "", so the
            // next source in getInnerChannel is tried.
            val apk = context.applicationInfo?.sourceDir ?: return ""
            Afexter.readChannel(apk) ?: ""
        } catch (e: Throwable) {
            Log.w(TAG, "读取 Afexter 渠道失败", e)
            ""
        }
    }

    private fun readVasDollyChannel(context: Context): String {
        return try {
            // A null or thrown result becomes "", so the chain goes on to the next source.
            ChannelReaderUtil.getChannel(context) ?: ""
        } catch (e: Throwable) {
            Log.w(TAG, "读取 VasDolly 渠道失败", e)
            ""
        }
    }

    private fun readTurboChannel(context: Context): String {
        return try {
            // A null or thrown result becomes "", so the chain goes on to the manifest meta-data.
            TurboHelper.getChannel(context) ?: ""
        } catch (e: Throwable) {
            Log.w(TAG, "读取 TurboHelper 渠道失败", e)
            ""
        }
    }

    private fun getAppMetaData(context: Context, key: String): String {
        if (key.isBlank()) {
            return ""
        }
        return try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // A missing metaData bundle or key gives "".
            info.metaData?.getString(key).orEmpty()
        } catch (e: Throwable) {
            Log.w(TAG, "读取 meta-data $key 失败", e)
            ""
        }
    }

    /**
     * The application context is used, so the prefs handle does not depend on the activity or
     * service that was passed in.
     */
    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
