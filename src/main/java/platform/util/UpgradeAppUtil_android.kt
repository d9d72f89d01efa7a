/*
 * Exposes the platform upgrade entry points and sends each request either to a store page or to an
 * APK install, depending on the build channel. Only the main channel installs the APK, and only
 * after the permission check passes.
 */
package platform.util

import android.content.Intent
import android.net.Uri
import com.welbelio.and.MainApp

fun gotoMarket() {
    openAppStore()
}

fun openAppStore(storeUrl: String? = null) {
    if (!storeUrl.isNullOrEmpty()) {
        try {
            MainApp.topActivity?.let {
                Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also { intent ->
                    it.startActivity(intent)
                }
            }
            // This returns even when no top activity exists; only an exception from parsing or
            // launching falls through to the vendor store lookup.
            return
        } catch (e: Exception) {}
    }
    UpgradeApiUtil.openAppStore()
}

fun installApp(apkFilePath: String) {
    UpgradeApiUtil.installApk(apkFilePath)
}

fun getChannel(): String {
    return MainApp.channel
}

fun handleUpgrade(apkFilePath: String) {
    // Any channel other than exactly "main" goes to a store, and the APK path is ignored.
    if (getChannel() != "main") {
        openAppStore()
    } else {
        // 6: 安装未知来源应用权限
        checkPermission(6) { granted, shouldShowRequest ->
            log("UpgradeAppDialog", "checkPermission::granted = $granted, upgradeInfo.localPath = $apkFilePath")
            if (granted) {
                installApp(apkFilePath)
            } else {
                // After the request, permission is checked a second time whatever the request
                // callback reports, and installation runs only if that second check grants it. A
                // second denial ends the flow without any message.
                requestPermission(6) { granted, shouldShowRequest ->
                    log("UpgradeAppDialog", "requestPermission :: granted=$granted, shouldShowRationale=$shouldShowRequest")
                    checkPermission(6) { granted, shouldShowRequest ->
                        log("UpgradeAppDialog", "checkPermission again::granted = $granted, upgradeInfo.localPath = $apkFilePath")
                        if (granted) {
                            installApp(apkFilePath)
                        }
                    }
                }
            }
        }
    }
}
