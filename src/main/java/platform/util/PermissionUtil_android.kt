/*
 * Checks and requests Android runtime permissions by the integer codes in Permissions, reporting
 * each outcome to a callback as (granted, shouldShowRationale). getPermission maps each code to
 * its manifest permissions, while install-package access and some notification cases go through
 * system settings pages instead of a runtime prompt. Those settings flows share three top-level
 * variables: a pending callback is stored with awaitingSettingsReturn set, and it fires only after
 * the lifecycle hooks see a pause followed by a resume. A shared-preferences flag records that a
 * request was made, so a false rationale can be told apart from a permission that was never asked
 * for.
 */
package platform.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat

import com.welbelio.and.MainApp
import com.welbelio.and.library.base.BaseActivity

/** 与 [isPermissionPermanentlyDenied] 共用，记录是否曾发起过某权限请求。 */
private const val PERMISSION_PREFS = "permission_prefs"
/**
 * Holds the requested_<code> flags written by onPermissionRequestAttempted; for NOTIFICATION (code
 * 5) the key is requested_5.
 */
private fun permissionPrefs() = MainApp.context.getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE)
private fun permissionRequestedKey(permission: Int): String = "requested_$permission"

/**
 * Nothing in this code clears the flag, and requestPermission writes it only for NOTIFICATION.
 */
fun onPermissionRequestAttempted(permission: Int) {
    permissionPrefs().edit().putBoolean(permissionRequestedKey(permission), true).apply()
}

/**
 * 不应再显示 rationale 且曾发起过请求时，视为「永久拒绝」。
 * 永久拒绝后应引导用户到应用设置里手动授权。
 */
fun isPermissionPermanentlyDenied(permission: Int, shouldShowRationale: Boolean): Boolean {
    // The rationale is also false before the first request, so the stored flag is what separates a
    // never-asked permission (false) from a permanently denied one (true).
    if (shouldShowRationale) return false
    return permissionPrefs().getBoolean(permissionRequestedKey(permission), false)
}

/** 用于检测从系统设置返回的标志：startActivity 后 app 会经历 pause → resume。 */
private var awaitingSettingsReturn = false
/**
 * Set only while awaitingSettingsReturn is true, so a resume with no pause since the flow was
 * armed does not fire the callback.
 */
private var pausedForSettings = false
private var settingsReturnCallback: (() -> Unit)? = null

/** 由 Activity 生命周期回调调用，用于检测从系统设置返回。 */
fun onActivityPausedForPermissionCheck() {
    if (awaitingSettingsReturn) pausedForSettings = true
}

fun onActivityResumedForPermissionCheck() {
    // Both flags are reset and the callback is dropped, so each armed flow fires at most once.
    if (awaitingSettingsReturn && pausedForSettings) {
        awaitingSettingsReturn = false
        pausedForSettings = false
        settingsReturnCallback?.invoke()
        settingsReturnCallback = null
    }
}

fun openAppPermissionSettings(onReturn: (() -> Unit)?) {
    // With a null onReturn nothing is armed, and any callback already pending stays as it was.
    if (onReturn != null) {
        settingsReturnCallback = onReturn
        awaitingSettingsReturn = true
    }
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", MainApp.context.packageName, null)
    }
    MainApp.topActivity?.startActivity(intent)
}

/**
 * Returns null when no runtime prompt applies; that sends checkPermission to its notification or
 * granted branches and makes requestPermission return early.
 */
private fun getPermission(permission: Int): Array<String>? {
    return when (permission) {
        Permissions.PACKAGE_INSTALL -> arrayOf(android.Manifest.permission.REQUEST_INSTALL_PACKAGES)
        // From API 33 storage access is split into media permissions, so both images and video are
        // required there, and WRITE_EXTERNAL_STORAGE below that level.
        Permissions.STORAGE -> if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO,
            )
        } else {
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        Permissions.CAMERA -> arrayOf(android.Manifest.permission.CAMERA)

        Permissions.RECORD_AUDIO -> arrayOf(android.Manifest.permission.RECORD_AUDIO)

        Permissions.LOCATION -> arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
        )

        // Below API 33 there is no runtime notification permission, so the null routes both
        // callers to areNotificationsEnabled and the settings page.
        Permissions.NOTIFICATION -> if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            null
        }

        else -> null
    }
}

/**
 * A grant at either precision counts as granted.
 */
private fun hasLocationPermission(activity: Activity): Boolean {
    val fine = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    val coarse = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    return fine || coarse
}

fun checkPermission(
    permission: Int,
    needRefresh: Boolean = false,
    callback: (Boolean, Boolean) -> Unit,
) {
    // Without a top activity the callback is never invoked, even for codes that need no activity.
    val activity = MainApp.topActivity ?: return
    val permissions = getPermission(permission)
    if (permission == Permissions.ADTRACKING) {
        callback(true, false)
        return
    }

    if (permission == Permissions.PACKAGE_INSTALL) {
        // Read from the package manager on each call; the rationale value is always false for this
        // code.
        callback(MainApp.context.packageManager.canRequestPackageInstalls(), false)
        return
    }
    if (!permissions.isNullOrEmpty()) {
        // 位置权限：Android 12+ 用户可能授予「大致位置」(COARSE)，只检查 FINE 会误判为未授权
        val isGranted = if (permission == Permissions.LOCATION) {
            hasLocationPermission(activity)
        } else {
            // Every permission in the array must be granted, for STORAGE on API 33+ both
            // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
            permissions.all { permission ->
                ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
            }
        }
        if (!isGranted) {
            // 永久拒绝（勾选“不再询问”）时 shouldShowRationale 为 false，此时不再弹出系统二次询问窗
            val shouldShowRationale = permissions.any { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }
            callback(false, shouldShowRationale)
        } else {
            callback(true, false)
        }
    } else if (permission == Permissions.NOTIFICATION) {
        isNotifyEnabled { isGranted ->
            callback(isGranted, false)
        }
    } else {
        // PHOTO and unknown codes have no mapping and are reported as granted.
        callback(true, false)
    }
}

fun requestPermission(
    permission: Int,
    callback: (Boolean, Boolean) -> Unit,
) {
    // The request goes through BaseActivity.requestPermissions, so with any other top activity the
    // callback is never invoked.
    val activity = MainApp.topActivity as? BaseActivity ?: return
    if (permission == Permissions.NOTIFICATION && (Build.VERSION.SDK_INT < 33 || isPermissionPermanentlyDenied(permission,
            ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.POST_NOTIFICATIONS)))) {
        // Below API 33, or once the prompt was permanently denied, this opens the notification
        // settings and reports the state on return.
        settingsReturnCallback = { isNotifyEnabled { isGranted -> callback(isGranted, false) } }
        // Armed the same way as openAppPermissionSettings, so areNotificationsEnabled is reported
        // once the user comes back from the settings page.
        awaitingSettingsReturn = true
        reqeustNotifyPermission()
        return
    }
    // Recorded before the prompt, so a later false rationale for this code reads as permanently
    // denied.
    if (permission == Permissions.NOTIFICATION) onPermissionRequestAttempted(permission)

    if (permission == Permissions.PACKAGE_INSTALL) {
        val uri = Uri.parse("package:${MainApp.context.packageName}")
        // The grant is read again from the package manager after returning from the
        // unknown-sources page.
        settingsReturnCallback = { callback(MainApp.context.packageManager.canRequestPackageInstalls(), false) }
        awaitingSettingsReturn = true
        activity.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri))
        return
    }

    // PHOTO and unknown codes map to null, so nothing is requested and the callback is not called.
    val permissions = getPermission(permission) ?: return
    activity.requestPermissions(permissions, callback = { result ->
        val configs = if (permission == Permissions.LOCATION) {
            // If the user grants only approximate location, FINE is false in the result; the final
            // re-check also covers a grant that was already held.
            val granted = result[android.Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                result[android.Manifest.permission.ACCESS_COARSE_LOCATION] == true ||
                hasLocationPermission(activity)
            if (granted) {
                true to false
            } else {
                false to permissions.any { permission ->
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                }
            }
        } else if (!result.containsValue(false)) {
            true to false
        } else {
            false to permissions.any { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }
        }
        callback(configs.first, configs.second)
    })
}


/**
 * Reports synchronously; a thrown exception is logged and reported as disabled.
 */
fun isNotifyEnabled(isEnable: (Boolean) -> Unit) {
    val isNotifyEnable = try {
        NotificationManagerCompat.from(MainApp.context).areNotificationsEnabled()
    } catch (e: Exception) {
        log("NotifyPermission", e.toString())
        false
    }
    isEnable.invoke(isNotifyEnable)
}

/**
 * Opens the app's notification settings in a new task; with no top activity nothing opens.
 */
fun reqeustNotifyPermission() {
    val intent = Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        putExtra(Settings.EXTRA_APP_PACKAGE, MainApp.context.packageName)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    MainApp.topActivity?.startActivity(intent)
}
