@file:JvmName("PlatformKt")

package platform

import android.Manifest
import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Base64
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.ImageResult
import com.misalia.gamelibrary.CFGameSDK
import com.misalia.gamelibrary.GameConfig
import com.welbelio.and.BuildConfig
import com.welbelio.and.MainActivity
import com.welbelio.and.MainApp
import com.welbelio.and.R
import com.welbelio.and.library.widget.CoilHelper
import com.welbelio.push.PushManagerWrapper
import java.io.File
import java.net.InetSocketAddress
import java.net.ProxySelector
import java.net.URI
import library.thirdparty.uploader.Welbelio
import library.thirdparty.uploader.WelbelioUploader
import platform.util.getExternalFileDir
import platform.util.log
import unnamed.AppConfiguration

object Platform : IPlatform {
    override var versionCode: Int = 0
        private set
    override var packageName: String = ""
        private set
    override var versionName: String = ""
        private set
    override var sdkInt: String = ""
        private set
    override var os: String = "Android"
        private set
    override var model: String = ""
        private set

    fun init(context: Context) {
        // Set before the lookup so it is available even if getPackageInfo throws.
        packageName = context.packageName
        // On failure versionName stays empty and versionCode stays 0.
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName ?: ""
            // The int versionCode holds only the low 32 bits of the version code.
            @Suppress("DEPRECATION")
            versionCode = packageInfo.versionCode
        } catch (e: Exception) {
        }
        sdkInt = Build.VERSION.SDK_INT.toString()
        model = Build.MODEL
    }
}

/**
 * Compared against IPlatform.os; Platform on Android reports "Android".
 */
const val PlatformIOS = "iOS"

val platform: IPlatform get() = Platform

val device: IDevice get() = Device

/**
 * Debug builds, or a run started with the system property `welbelio.debugMode=true` (e.g. a test
 * pointing the app at a stand-in backend through KV_HOST), turn on the debug paths: stored hosts,
 * request logging, debug rows and flags.
 */
val debugMode: Boolean
    get() = BuildConfig.DEBUG || System.getProperty("welbelio.debugMode").toBoolean()

/**
 * isDarkMode: the page is dark, so the status bar icons are drawn light; the navigation bar follows
 * unless told otherwise.
 */
fun setStatusAndNavigationBar(isDarkMode: Boolean, isNavigationBarDarkMode: Boolean = isDarkMode) {
    val activity = MainApp.topRouteActivity ?: return
    activity.runOnUiThread {
        activity.darkStatusBar = isDarkMode
        activity.darkNavigationBar = isNavigationBarDarkMode
        activity.initStatusBar()
    }
}

/**
 * Registers (or with null removes) a back handler under key on the top screen; see
 * RouteActivity.setOnBackButtonPressed.
 */
fun onBackButtonPressed(key: String, callback: (() -> Boolean)?) {
    MainApp.topRouteActivity?.setOnBackButtonPressed(key, callback)
}

/** Sends the app to the background, as the home key does. */
fun appBackground() {
    MainApp.topActivity?.moveTaskToBack(true)
}

fun exitApp() {
    MainApp.topActivity?.finishAffinity()
    Process.killProcess(Process.myPid())
}

/** Whether the app's current activity is at least started, i.e. the app is in front. */
fun isForeground(): Boolean =
    (MainApp.topActivity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

/** The push URL kept across sign-in, taken once. */
fun consumePendingPushUrl(): String? = PendingPushUrl.consume()

fun vibrate(milliseconds: Long = 100L) {
    val vibrator = MainApp.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    try {
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    } catch (e: SecurityException) {
        log(e)
    }
}

/**
 * Posts a notification in the given channel; tapping it opens the app.
 */
fun showNotification(channel: String, title: String, content: String) {
    val context = MainApp.context
    if (Build.VERSION.SDK_INT >= 33 &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    ) return
    val manager = NotificationManagerCompat.from(context)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_HIGH))
    }
    val intent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    val notification = NotificationCompat.Builder(context, channel)
        .setSmallIcon(R.mipmap.logo)
        .setContentTitle(title)
        .setContentText(content)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .build()
    manager.notify((System.currentTimeMillis() % Int.MAX_VALUE).toInt(), notification)
}

/** Opens the system page of this app's notification settings. */
fun openNotifyManagePage() {
    val context = MainApp.topActivity ?: MainApp.context
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        log(e)
    }
}

/** Whether the app may read usage statistics (PACKAGE_USAGE_STATS, granted in system settings). */
fun checkUsagePermission(callback: (Boolean) -> Unit) {
    val context = MainApp.context
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
    @Suppress("DEPRECATION")
    val mode = appOps?.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
    callback(mode == AppOpsManager.MODE_ALLOWED)
}

fun openUsageStatusPage() {
    val context = MainApp.topActivity ?: MainApp.context
    try {
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        log(e)
    }
}

/** Whether the system routes HTTP through a proxy. */
fun isUsingProxy(): Boolean {
    return try {
        ProxySelector.getDefault()?.select(URI("https://example.com"))
            ?.any { it.address() is InetSocketAddress } == true
    } catch (e: Exception) {
        false
    }
}

/** Loads url into the image cache in the background. */
fun preloadImage(url: String) {
    if (url.isEmpty()) return
    CoilHelper.sketch.enqueue(ImageRequest(MainApp.context, url))
}

/** Loads url into the image cache; true once it is there. */
suspend fun preloadImageAwait(url: String): Boolean {
    if (url.isEmpty()) return false
    return try {
        CoilHelper.sketch.execute(ImageRequest(MainApp.context, url)) is ImageResult.Success
    } catch (e: Exception) {
        log(e)
        false
    }
}

/**
 * Writes a base64 image (with or without its data: prefix) to the app's picture folder; its path,
 * or null when it can't be decoded or written.
 */
fun saveBase64Image(base64String: String, fileName: String): String? {
    return try {
        val bytes = Base64.decode(base64String.substringAfter("base64,"), Base64.DEFAULT)
        val dir = File(getExternalFileDir().ifEmpty { MainApp.context.filesDir.absolutePath }, "images")
        dir.mkdirs()
        val file = File(dir, fileName)
        file.writeBytes(bytes)
        file.absolutePath
    } catch (e: Exception) {
        log(e)
        null
    }
}

/** A file path as an absolute path: a file:// URI loses its scheme. */
fun String.toAbsoluteImageFilePath(): String = if (startsWith("file://")) Uri.parse(this).path ?: this else this

// Same JVM signature as the extension above, hence the JVM name.
@JvmName("toAbsoluteImageFilePathOf")
fun toAbsoluteImageFilePath(path: String): String = path.toAbsoluteImageFilePath()

/** Takes a photo with the system camera; onTaken gets its path. */
fun takeCameraPhoto(useBack: Boolean, onTaken: (String) -> Unit) {
    MainApp.topRouteActivity?.toCameraActivity(useBack, onTaken)
}

/**
 * Face capture for the anchor application: the front camera is opened through the system camera,
 * and the photo it returns counts as the detected face (onResult: 0 none yet, 2 taken).
 */
fun startFrontCameraFaceDetection(onResult: (Int) -> Unit, onFaceDetected: (String) -> Unit) {
    onResult(0)
    takeCameraPhoto(false) { path ->
        onResult(2)
        onFaceDetected(path)
    }
}

/**
 * The live preview belongs to the system camera opened by startFrontCameraFaceDetection, so this
 * only holds its place.
 */
@Composable
fun ShowFrontCameraPreview(modifier: Modifier = Modifier) {
    Box(modifier)
}

/**
 * No captcha service is linked into this build: the check reports success with an empty ticket,
 * and the server decides on it.
 */
fun verifyWithCaptcha(success: (Boolean, String) -> Unit, error: (String) -> Unit = {}, close: () -> Unit = {}) {
    success(true, "")
}

/** Registers with the vendor push service; a new token reaches PushManagerWrapper.tokenUpdater. */
fun updatePushToken() {
    PushManagerWrapper.register(MainApp.context)
}

/**
 * Starts what the signed-in app needs on every Business.init: the SDKs the first time, the upload
 * hosts follow the current API host. inited tells whether it ran before.
 */
fun initSdk(inited: Boolean) {
    if (!inited) MainApp.instance.initThirdPartySdks()
    Welbelio.init()
    WelbelioUploader.init()
    // The room games' SDK, unless it runs (releaseSdk stops it).
    if (GameConfig.getApplicationUrl() == null) {
        CFGameSDK.initSDK(MainApp.instance, BuildConfig.CF_GAME_APP_ID, AppConfiguration.language.name, BuildConfig.CF_GAME_AREA, !debugMode)
    }
}

fun releaseSdk() {
    try {
        releaseGameSdk()
    } catch (e: Exception) {
        log(e)
    }
}
