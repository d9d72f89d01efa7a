/*
 * Hosts one Compose screen per activity instance, chosen by a serialized RouteScreen extra, and
 * keeps every live instance in a shared companion list. That list lets a new voice-room page
 * finish older ones, lets navigation finish several pages by count, and decides on stop whether
 * the shared audio player must be paused. Outside multi-window and picture-in-picture, display
 * metrics are rewritten so the window width spans 411 dp; the device values are cached on the
 * first pass so they can be restored. The class also bridges to the system audio picker and
 * camera, and runs a keyed back-press callback chain.
 */
@file:JvmName("RouteActivityKt")

package com.welbelio.and

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PowerManager
import android.provider.MediaStore
import android.transition.Slide
import android.util.DisplayMetrics
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import business.im.WelbelioClient
import com.welbelio.and.library.base.BaseActivity
import com.welbelio.and.library.util.getFileAbsolutePath
import com.welbelio.dm.wxapi.WeixinHandler
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import library.audioplayer.MediaPlayerController
import platform.RouteScreen
import platform.util.log
import unnamed.App

open class RouteActivity : BaseActivity() {
    var darkNavigationBar = false
    var darkStatusBar = false
    /**
     * Zero means not yet cached; cacheDefaultDensityIfNeeded fills these three fields once, before
     * applyCustomDensity first overwrites the metrics.
     */
    private var cachedDefaultDensity: Float = 0f
    private var cachedDefaultScaledDensity: Float = 0f
    private var cachedDefaultDensityDpi: Int = 0
    var onTaken: ((String) -> Unit)? = null
    var lastIsPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme runs before super.onCreate so the dark theme is in place when the window is set
        // up.
        applyDarkWindowThemeIfNeeded()
        super.onCreate(savedInstanceState)
        applyDarkWindowBackgroundIfNeeded()
        // A room page replaces any room page open or started before it, so one room page stays
        // open, above the page the first room was entered from.
        if (isVoiceRoomRoute()) activityStack.filter { it.isVoiceRoomRoute() }.forEach { it.finish() }
        // Added after the room-page loop, so the new instance is never among the pages that loop
        // finishes.
        activityStack.add(this)
        config()
        buildContent()
    }

    override fun onDestroy() {
        // Keeps activityStack limited to instances that have not been destroyed;
        // navigateReplacingCurrent and onStop rely on this.
        activityStack.remove(this)
        super.onDestroy()
    }

    protected open fun config() {
        applyDensityForCurrentWindowMode()
        window.enterTransition = Slide().apply { duration = 300 }
        window.exitTransition = Slide().apply { duration = 300 }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        initStatusBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyDensityForCurrentWindowMode()
    }

    @Deprecated("Deprecated in Java")
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        applyDensityForCurrentWindowMode()
    }

    @Deprecated("Deprecated in Java")
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        applyDensityForCurrentWindowMode()
    }

    /**
     * Runs from config and again on configuration, multi-window and picture-in-picture changes,
     * because the window mode can change between these events.
     */
    private fun applyDensityForCurrentWindowMode() {
        val metrics = resources.displayMetrics
        cacheDefaultDensityIfNeeded(metrics)

        if (shouldUseCustomDensity()) {
            applyCustomDensity(metrics)
        } else {
            restoreDefaultDensity(metrics)
        }
    }

    private fun shouldUseCustomDensity(): Boolean {
        // 多窗口/画中画下不强制固定密度
        return !isInMultiWindowMode && !isInPictureInPictureMode
    }

    private fun cacheDefaultDensityIfNeeded(metrics: DisplayMetrics) {
        // Only the first call records values; later calls would read metrics this class may
        // already have changed.
        if (cachedDefaultDensity > 0f) return
        cachedDefaultDensity = metrics.density
        cachedDefaultScaledDensity = metrics.scaledDensity
        cachedDefaultDensityDpi = metrics.densityDpi
    }

    private fun applyCustomDensity(metrics: DisplayMetrics) {
        val density = getCustomDensity(metrics.widthPixels)
        // Example: a 1080 px wide window gives density 1080/411 ≈ 2.628; with cached density 2.75
        // and scaledDensity 3.025, the multiplier is 1.1, so scaledDensity ≈ 2.891 and densityDpi
        // = (160 × 2.628).toInt() = 420.
        val scaledDensityMultiplier = if (cachedDefaultDensity > 0f) {
            cachedDefaultScaledDensity / cachedDefaultDensity
        } else {
            // Used only while the cache is still zero; it keeps the user's font scale from the
            // current metrics.
            metrics.scaledDensity / metrics.density
        }
        val scaledDensity = density * scaledDensityMultiplier
        val densityDpi = (DisplayMetrics.DENSITY_DEFAULT * density).toInt()

        // These are the resources' own DisplayMetrics changed in place, so later dp and sp
        // conversions through these resources use the new values.
        metrics.density = density
        metrics.scaledDensity = scaledDensity
        metrics.densityDpi = densityDpi
        log(
            "RouteActivity",
            "density=custom(fullscreen) density=$density dpi=$densityDpi widthPx=${metrics.widthPixels}"
        )
    }

    private fun restoreDefaultDensity(metrics: DisplayMetrics) {
        // Puts back the device values captured by the first cacheDefaultDensityIfNeeded call.
        metrics.density = cachedDefaultDensity
        metrics.scaledDensity = cachedDefaultScaledDensity
        metrics.densityDpi = cachedDefaultDensityDpi
        log(
            "RouteActivity",
            "density=device(default, non-fullscreen) density=$cachedDefaultDensity dpi=$cachedDefaultDensityDpi multiWindow=$isInMultiWindowMode"
        )
    }

    protected open fun buildContent() {
        // When the extra is missing or is not a RouteScreen, no content is set; subclasses may
        // override this to build their own.
        val screen = intent.getSerializableExtra(ARGUMENT_ROUTE_SCREEN) as? RouteScreen ?: return
        setContent {
            App(screen)
        }
    }

    private fun isVoiceRoomRoute(): Boolean {
        val screen = intent?.getSerializableExtra(ARGUMENT_ROUTE_SCREEN) as? RouteScreen
        // The voice-room theme, background and single-instance rule all depend on this exact route
        // string.
        return screen?.route == "voiceRoomIMPage"
    }

    private fun applyDarkWindowThemeIfNeeded() {
        if (isVoiceRoomRoute()) {
            setTheme(com.welbelio.and.R.style.AppTheme_DarkWindow)
        }
    }

    private fun applyDarkWindowBackgroundIfNeeded() {
        if (isVoiceRoomRoute()) {
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
    }

    /**
     * Registered in a property initializer, during construction, because the activity result API
     * requires registration before the activity reaches STARTED.
     */
    private val pickAudioFile = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val audioUri: Uri? = result.data?.data
            audioUri?.let { handleSelectedAudio(it) }
        }
    }

    fun selectAudioFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "audio/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        pickAudioFile.launch(intent)
    }

    /**
     * Arguments are path, file name, size in bytes and duration in milliseconds.
     */
    private var audioCallback: ((String, String, Long, Int) -> Unit)? = null

    fun setAudioCallback(callback: (String, String, Long, Int) -> Unit) {
        audioCallback = callback
    }

    private fun handleSelectedAudio(uri: Uri) {
        // If the URI cannot be resolved to a path, the callback receives an empty path and name
        // and a size of 0, while the duration is still read from the URI.
        val path = getFileAbsolutePath(this, uri) ?: ""
        audioCallback?.invoke(
            path,
            File(path).name,
            File(path).length(),
            getAudioDuration(this, uri)
        )
    }

    fun initStatusBar() {
        // The dark flags are read when this runs, so they must be set before onCreate calls
        // config; a later change takes effect only if initStatusBar is called again.
        enableEdgeToEdge(
            statusBarStyle = if (darkStatusBar) SystemBarStyle.dark(Color.TRANSPARENT)
            else SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT)
            ,
            navigationBarStyle = if (darkNavigationBar) SystemBarStyle.dark(Color.TRANSPARENT)
            else SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT)
        )
        // isNavigationBarContrastEnforced exists only from API 29; turning it off stops the system
        // drawing a scrim behind the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= 29)
            window.isNavigationBarContrastEnforced = false
    }

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        // Only the last entry is asked. LinkedHashMap keeps insertion order, and re-registering an
        // existing key keeps its old position. If it returns false, the default back handling runs
        // and earlier callbacks are not consulted.
        if (mBackPressedCallbacks.isNotEmpty()) {
            val e = mBackPressedCallbacks.entries.last()
            log("BackPressCallback", "onBackPressed : ${e.key}")
            val response = e.value.invoke()
            if (response)
                return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The null-safe call skips the refresh when getOrCreateClient returns null.
        WelbelioClient.getOrCreateClient("run")?.refreshConnection()
        if (lastIsPlaying)
            MediaPlayerController.instance().start()
        WeixinHandler.onHostResume()
    }

    override fun onStop() {
        super.onStop()
        // Saved here so that onResume restarts playback only if this activity paused it when it
        // stopped. The shared player keeps playing while another page of ours is visible.
        val otherVisible = activityStack.any { it !== this && it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        lastIsPlaying = !otherVisible && MediaPlayerController.instance().isPlaying()
        if (!otherVisible)
            MediaPlayerController.instance().pause()
    }

    private val mBackPressedCallbacks = linkedMapOf<String, () -> Boolean>()

    /**
     * callback is null => Handle Event By Android Default
     * callback is full => Handle Event By requester
     * callback.invoke() is true => Consume This Event
     * callback.invoke() is false => Continue Unrolling This Event
     */
    fun setOnBackButtonPressed(key: String, callback: (() -> Boolean)?) {
        // An empty key is ignored both for registering and for removing.
        if (key.isEmpty()) return
        if (callback != null) {
            log("BackPressCallback", "register [$key]")
            mBackPressedCallbacks[key] = callback
        } else {
            log("BackPressCallback", "unregister [$key]")
            mBackPressedCallbacks.remove(key)
        }
    }

    private var wakeLock: PowerManager.WakeLock? = null

    @SuppressLint("InvalidWakeLockTag")
    private fun acquireLock(context: Context) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        wakeLock = powerManager?.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "MyWakeLock"
        )
        // The timeout releases the lock on its own after ten minutes even if releaseLock is never
        // called.
        wakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)
    }

    private fun releaseLock() {
        wakeLock?.let {
            // The isHeld check skips release once the timeout has already dropped the lock.
            if (it.isHeld) {
                it.release()
            }
        }
    }

    fun toCameraActivity(
        useBack: Boolean,
        onTaken: ((String) -> Unit)? = null,
    ) {
        // A new call replaces any callback still waiting for an earlier capture.
        this.onTaken = onTaken
        val fileDir: File =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        val photoName = photoFileName

        val cameraIntent = Intent("android.media.action.IMAGE_CAPTURE")
        if (!useBack) {
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1) // 调用前置摄像头
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            cameraIntent.putExtra(
                "android.intent.extra.CAMERA_FACING",
                1
            )
        }
        // This file URI is used only for its filesystem path, which is handed to onTaken. The
        // camera gets a FileProvider content URI for the same file, and the grant flags let it
        // write there.
        val photoURI: Uri = Uri.fromFile(File(fileDir.absolutePath + "/" + photoName))
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        cameraIntent.flags = flags
        cameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                applicationContext,
                "com.welbelio.dm.image.provider",
                File(fileDir.absolutePath + "/" + photoName)
            )
        )

        // 保存用于作为拍照返回的图片地址
        takePhotoPath = photoURI.path ?: ""
        // If no app can take the intent, the callback gets an empty string once and is cleared.
        try {
            log("MainActivity", "takePhotoPath : $takePhotoPath")
            ActivityCompat.startActivityForResult(this, cameraIntent, REQUEST_CODE_TAKE_PHOTO, null)
        } catch (e: Exception) {
            log("MainActivity", e.toString())
            this.onTaken?.invoke("")
            this.onTaken = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log("MainActivity", "onActivityResult : requestCode = $requestCode")
        // takePhotoPath lives in the companion and outlives this instance, but onTaken is an
        // instance field, so a recreated activity has no callback to invoke.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // onTaken is cleared for any result, so a cancelled capture never calls it later.
            if (resultCode == RESULT_OK) {
                this.onTaken?.invoke(takePhotoPath)
            }
            this.onTaken = null
        }
    }

    /**
     * Each call starts a new RouteActivity; routeScreen travels as a Serializable extra and is
     * read back in buildContent.
     */
    fun navigate(routeScreen: RouteScreen) {
        startActivity(
            Intent(
                this,
                RouteActivity::class.java
            ).apply {
                putExtra(ARGUMENT_ROUTE_SCREEN, routeScreen)
            }
        )
    }

    @Throws(IOException::class)
    fun testSerializable(value: Serializable) {
        // Serializes into memory and discards the bytes, so a value that cannot be serialized
        // throws here rather than when it is put into an intent.
        ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(value) }
    }

    fun pop() {
        finish()
    }

    fun popUntilRoot() {
        if (this is MainActivity)
            return
        // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP
        // delivers the intent to that instance instead of creating a new one.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    fun replace(routeScreen: RouteScreen) {
        // NEW_TASK with CLEAR_TASK finishes every activity in the task and starts a fresh
        // MainActivity that carries the screen.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(ARGUMENT_ROUTE_SCREEN, routeScreen)
        )
        if (this !is MainActivity)
            finish()
    }

    /**
     * 先跳转，再销毁当前Activity
     */
    fun navigateReplacingCurrent(routeScreen: RouteScreen, popCount: Int = 1) {
        startActivity(
            Intent(
                this,
                RouteActivity::class.java
            ).apply {
                putExtra(ARGUMENT_ROUTE_SCREEN, routeScreen)
            }
        )
        (popCount - 1).coerceAtLeast(0).takeIf { it > 0 }?.let {
            activityStack.filterNot { act -> act == this || act is MainActivity }
                .takeLast(it)
                .forEach { act -> act.finish() }
        }
        finish()
    }

    private fun getAudioDuration(context: Context, audioFilePath: Uri): Int {
        val mediaPlayer = MediaPlayer()
        // Returns milliseconds, or 0 when an IOException occurs; other exceptions propagate, and
        // release in finally runs in every case.
        return try {
            mediaPlayer.setDataSource(context, audioFilePath)
            mediaPlayer.prepare()
            mediaPlayer.duration
        } catch (e: IOException) {
            e.printStackTrace()
            0
        } finally {
            mediaPlayer.release()
        }
    }

    companion object {
        /**
         * Shared by all instances; toCameraActivity sets it and onActivityResult reads it.
         */
        var takePhotoPath: String = ""
        /**
         * Holds live RouteActivity instances, including subclasses, in creation order; onCreate
         * adds and onDestroy removes.
         */
        private val activityStack = arrayListOf<RouteActivity>()
        const val REQUEST_CODE_TAKE_PHOTO = 0xEA01

        const val ARGUMENT_ROUTE_SCREEN = "argument_route_screen"

        val photoFileName: String
            get() {
                val date = Date(System.currentTimeMillis())
                val format: SimpleDateFormat = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
                return format.format(date) + ".jpg"
            }
    }
}

/**
 * Returns the density at which the given pixel width equals 411 dp; for example, 1440 px gives
 * 1440/411 ≈ 3.504.
 */
fun getCustomDensity(widthPixel: Int): Float {
    val widthDp = 411 // 你可以根据需要修改这个值
    return widthPixel / widthDp.toFloat()
}
