package platform.util

import android.content.Intent
import android.net.Uri
import com.welbelio.and.MainApp

actual fun gotoMarket() {
    openAppStore()
}

/**
 * A non-empty storeUrl is tried first; only a thrown exception falls through to the vendor lookup.
 */
actual fun openAppStore(storeUrl: String?) {
    if (!storeUrl.isNullOrEmpty()) {
        try {
            MainApp.topActivity?.let {
                Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also { intent ->
                    it.startActivity(intent)
                }
            }
            return
        } catch (e: Exception) {}
    }
    UpgradeApiUtil.openAppStore()
}

actual fun installApp(apkFilePath: String) {
    UpgradeApiUtil.installApk(apkFilePath)
}

actual fun getChannel(): String {
    return MainApp.channel
}

actual fun handleUpgrade(apkFilePath: String) {
    // Non-main channels always go to a store, never install the file directly.
    if (getChannel() != "main") {
        openAppStore()
    } else {
        // 6: 安装未知来源应用权限
        checkPermission(6) { granted, shouldShowRequest ->
            log("UpgradeAppDialog", "checkPermission::granted = $granted, upgradeInfo.localPath = $apkFilePath")
            if (granted) {
                installApp(apkFilePath)
            } else {
                // After the request, permission is checked again rather than trusting the
                // callback; if still denied, nothing happens.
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
