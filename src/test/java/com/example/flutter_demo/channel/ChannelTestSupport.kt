/*
 * Shared helpers for the channel tests. resetChannelState uses reflection to put
 * ChannelCodeHelper's private static fields, the OpenInstall stub and the channel_code_helper
 * preferences back to the state of a fresh install, and every test calls it first. copyText places
 * a clipboard clip with a chosen timestamp for the clipboard rules. writeApk builds a small
 * in-memory ZIP and can carry a channel in one of three places: the archive comment, a META-INF
 * entry, or an APK Signing Block that withSigningBlock splices in front of the central directory.
 */
package com.example.flutter_demo.channel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.fm.openinstall.OpenInstall
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** ChannelCodeHelper keeps process-wide state: puts it, OpenInstall and the stored values back to a fresh install. */
fun resetChannelState() {
    // This clears the stub's init flag and install data, so getInstall and getWakeUp answer with
    // an error until init runs again.
    OpenInstall.reset()
    // The fields are looked up by name. If a field in ChannelCodeHelper is renamed,
    // getDeclaredField throws NoSuchFieldException and every test fails during setup.
    listOf("innerChannelCache", "externalChannelCache").forEach { setHelperField(it, null) }
    listOf("openInstallInitialized", "fallbackClipboardChecked").forEach { setHelperField(it, false) }
    // The queue is emptied in place, so the helper keeps the same list object.
    helperField("pendingWakeUpIntents").let { (it.get(null) as MutableList<*>).clear() }
    // commit writes synchronously, so the preferences are empty before the test body runs.
    channelPrefs().edit().clear().commit()
}

/**
 * A null receiver works only because these fields are static.
 */
fun setHelperField(name: String, value: Any?) = helperField(name).set(null, value)

private fun helperField(name: String) =
    ChannelCodeHelper::class.java.getDeclaredField(name).apply { isAccessible = true }

fun channelPrefs() =
    RuntimeEnvironment.getApplication().getSharedPreferences("channel_code_helper", Context.MODE_PRIVATE)

/** Copies text whose clip carries the given timestamp (0: none). */
fun copyText(text: String, timestamp: Long) {
    val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
    clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    // setTimestamp is not public API on ClipDescription, so it is called through Robolectric's
    // ReflectionHelpers after the clip is set.
    ReflectionHelpers.callInstanceMethod<Any>(
        clipboard.primaryClipDescription, "setTimestamp",
        ClassParameter.from(Long::class.javaPrimitiveType, timestamp)
    )
}

/**
 * Writes an APK as a packer would: comment -> the archive comment (Afexter), vasDolly -> an
 * APK Signing Block pair before the central directory, turbo -> the entry META-INF/turbo_channel.
 */
fun writeApk(file: File, comment: String? = null, vasDolly: String? = null, turbo: String? = null): String {
    // The whole archive is built in memory so that a signing block can be spliced into the bytes
    // afterwards.
    val zip = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("classes.dex"))
            // A one-byte classes.dex entry gives the archive an ordinary entry besides any channel
            // entry.
            zip.write(0)
            turbo?.let {
                zip.putNextEntry(ZipEntry("META-INF/turbo_channel"))
                zip.write(it.toByteArray())
            }
            // The comment set before close is written into the end-of-central-directory record
            // when the stream finishes.
            comment?.let { zip.setComment(it) }
        }
    }.toByteArray()
    file.writeBytes(if (vasDolly == null) zip else withSigningBlock(zip, vasDolly.toByteArray()))
    return file.path
}

/**
 * This inserts an APK Signing Block with one ID-value pair just before the central directory, then
 * moves the directory offset stored in the end-of-central-directory record by the block's length.
 */
private fun withSigningBlock(zip: ByteArray, value: ByteArray): ByteArray {
    val buffer = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN)
    // The scan runs backwards from the last position where a 22-byte record fits, looking for that
    // record's signature. Any archive comment lies after the record.
    val eocd = (zip.size - 22 downTo 0).first { buffer.getInt(it) == 0x06054b50 }
    // Offset 16 in that record holds where the central directory starts.
    val centralDirectory = buffer.getInt(eocd + 16)
    // The size field does not count its own 8 bytes. It is 12 for the pair's length and id, plus
    // the value, plus 24 for the trailing size and the 16-byte magic. For a 5-byte value that
    // gives 41, so the block takes 49 bytes.
    val size = 12L + value.size + 24
    val block = ByteBuffer.allocate(size.toInt() + 8).order(ByteOrder.LITTLE_ENDIAN)
        .putLong(size).putLong(4L + value.size).putInt(0x43484E4C).put(value)
        .putLong(size).put("APK Sig Block 42".toByteArray()).array()
    // Everything from the old directory onwards moves back by the block's length, so the stored
    // offset must move too. The reader then subtracts 41 from it and lands on the first pair.
    buffer.putInt(eocd + 16, centralDirectory + block.size)
    return zip.copyOf(centralDirectory) + block + zip.copyOfRange(centralDirectory, zip.size)
}
