/*
 * Sends the user either to the system prompt for exempting the app from battery optimization or to
 * a vendor's battery or background settings page. The vendor page is used when the app is already
 * exempt or when the request fails. The vendor page is chosen by brand name. If it cannot open,
 * the general settings screen is tried, and as a last resort a toast is shown.
 */
package platform.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast

fun Context.requestIgnoreBatteryOptimization() {
    try {
        // A failed cast or a failed startActivity goes to the catch block, which opens the vendor
        // page instead.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = packageName

        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            // 未加入白名单，申请加入
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The package: URI names this app as the one to exempt.
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent) // 会弹出系统申请弹窗
        } else {
            // 已在白名单，跳转到厂商电池管理页面
            goToManufacturerBatterySettings()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        goToManufacturerBatterySettings()
    }
}

// 跳转到各品牌后台管理页面
fun Context.goToManufacturerBatterySettings() {
    // Lowercasing plus substring matching means, for example, a brand of "HONOR" matches "honor".
    val brand = Build.BRAND.lowercase()
    val intent = Intent()
    try {
        when {
            brand.contains("huawei") || brand.contains("honor") -> {
                intent.setClassName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                )
            }

            brand.contains("xiaomi") -> {
                intent.action = "miui.intent.action.POWER_HIDE_MODE_APP_LIST"
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The extra passes this app's package name to the vendor screen.
                intent.putExtra("package_name", packageName)
            }

            brand.contains("oppo") -> {
                intent.setClassName(
                    "com.coloros.oppoguardelf",
                    "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"
                )
            }

            brand.contains("vivo") -> {
                intent.setClassName(
                    "com.iqoo.secure",
                    "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                )
            }

            brand.contains("samsung") -> {
                intent.setClassName(
                    "com.samsung.android.sm_cn",
                    "com.samsung.android.sm.ui.battery.BatteryActivity"
                )
            }

            else -> {
                // 其他品牌跳转到系统电池优化设置
                intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
            }
        }
        // An explicit component that is not installed on this device throws here and is caught
        // below.
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        try {
            // Falls back to the general settings screen. If that also fails, a long toast asks the
            // user to open settings manually.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e2: Exception) {
            Toast.makeText(this, "无法打开设置页面，请手动前往系统设置", Toast.LENGTH_LONG).show()
        }
    }
}
