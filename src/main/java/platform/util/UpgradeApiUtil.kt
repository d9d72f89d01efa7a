/*
 * Handles app upgrades on Android by installing a local APK or opening an app store page for this
 * package. openAppStore builds an ordered list of store deep links from the device brand and
 * manufacturer and tries each through tryOpenStore until one launch does not throw. If every link
 * fails, it opens a web store page picked by a second brand check. All launches go through
 * MainApp.topActivity, so nothing opens when no activity is on top.
 */
package platform.util

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.welbelio.and.MainApp
import java.io.File
import platform.platform

object UpgradeApiUtil {

    fun installApk(apkFilePath: String) {
        log("UpgradeApiUtil", "installApk :: apkFilePath = $apkFilePath")

        // A missing file ends the call silently, with no launch and no error.
        val file = File(apkFilePath)
        if (file.exists()) {
            // The authority must match a FileProvider declared for it, and the file must lie under
            // that provider's paths; otherwise getUriForFile throws IllegalArgumentException,
            // which is not caught here.
            val uriForFile: Uri = FileProvider.getUriForFile(
                MainApp.context,
                "com.welbelio.dm.image.provider",
                file
            )
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uriForFile, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI without holding storage
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.also { intent ->
                MainApp.topActivity?.run { startActivity(intent) }
            }
        }
    }

    /**
     * 跳转应用市场实现方案
     * 功能：按厂商依次尝试应用市场协议跳转, 均失败时跳转网页版应用市场
     * 方案：url Schemes
     *
     */
    fun openAppStore() {
        val port = platform.packageName
        val brand = Build.BRAND.lowercase()
        val maker = Build.MANUFACTURER.lowercase()
        /** 按厂商构造 market:// 等协议跳转目标
         * - Intent pkg 字段为空时由系统选择可处理的应用市场
         */
        buildList<Pair<Uri, String?>> {
            val fallback = Uri.parse("market://details?id=${port}")
            // Branches are checked in order, so isHonorNewDevice is tested before the manufacturer
            // checks, and only the first match adds candidates.
            when {
                //荣耀新机型使用 honormarket 协议, 再以 market 协议兜底
                isHonorNewDevice() -> {
                    add(Uri.parse("honormarket://details?id=${port}") to "com.hihonor.appmarket")
                    add(fallback to "com.hihonor.appmarket")
                }
                //华为
                maker.contains("huawei") || brand.contains("huawei") -> {
                    add(Uri.parse("appmarket://details?id=${port}") to "com.huawei.appmarket")
                    add(fallback to "com.huawei.appmarket")
                }
                //小米（含Redmi）
                maker.contains("xiaomi") || brand.contains("redmi") -> {
                    add(fallback to "com.xiaomi.market")
                }
                //OPPO/realme/OnePlus
                maker.contains("oppo") || maker.contains("realme") || brand.contains("oneplus") -> {
                    add(Uri.parse("oaps://mk/developer/comment?pkg=${port}") to "com.heytap.market")
                    add(fallback to "com.heytap.market")
                    // The same fallback link is tried with two store package names, and the second
                    // runs only if the first package cannot be started.
                    add(fallback to "com.oppo.market")
                }
                //vivo
                maker.contains("vivo") -> {
                    add(fallback to "com.bbk.appstore")
                }
                //三星（Galaxy Store）
                maker.contains("samsung") -> {
                    add(fallback to "com.sec.android.app.samsungapps")
                }
                else -> {
                    add(fallback to null)
                }
            }
        }.forEach { (jumpUri, jumpPkg) ->
            if (tryOpenStore(jumpUri, jumpPkg)) {
                // Returning here stops the scan at the first candidate whose launch did not throw.
                return
            }
        }
        /** H5 应用市场网页 跳转 **/
        var fallbackUrl = ""
        // This check differs from the one above: it also matches through isHonorDevice, so devices
        // of that brand that are not new models still get a web page.
        when {
            //华为（含荣耀）
            maker.contains("huawei") || brand.contains("huawei") || isHonorDevice() -> {
                fallbackUrl = "https://appgallery.huawei.com/"
            }
            //小米（含Redmi）
            maker.contains("xiaomi") || brand.contains("redmi") -> {
                fallbackUrl = "https://app.mi.com/details?id=${port}"
            }
            //OPPO/realme/OnePlus
            maker.contains("oppo") || maker.contains("realme") || brand.contains("oneplus") -> {
                fallbackUrl = "https://store.oppomobile.com/product?pkg=${port}"
            }
            //vivo
            maker.contains("vivo") -> {
                fallbackUrl = "https://h5.appstore.vivo.com.cn/#/details?packageName=${port}"
            }
            //腾讯应用宝
            else -> {
                fallbackUrl = "https://sj.qq.com/appdetail/${port}"
            }
        }
        try {
            MainApp.topActivity?.let {
                Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also { intent ->
                    it.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            // A web URL normally resolves to a browser, so this toast shows mainly when no browser
            // can handle the link or the launch fails in some other way.
            toast("无法跳转至应用市场！")
        }
    }

    /**
     * Returns false only when starting the intent throws, for example ActivityNotFoundException
     * when the pinned store package is absent. With no top activity nothing is launched, yet it
     * still returns true.
     */
    private fun tryOpenStore(uri: Uri, pkg: String?): Boolean {
        return try {
            MainApp.topActivity?.let {
                Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // setPackage limits resolution to that one app, so a missing store throws
                    // instead of falling back to a chooser.
                    pkg?.let { setPackage(it) }
                }.also { intent ->
                    it.startActivity(intent)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun isHonorDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return "HONOR".equals(manufacturer, ignoreCase = true)
    }

    /**
     * 荣耀设备且系统版本中不含 MagicUI / MagicOS 标识时视为新机型
     */
    fun isHonorNewDevice(): Boolean {
        // A device counts as a new model when its manufacturer matches and the system property
        // shows no MagicUI or MagicOS marker, including when the property is empty or unreadable.
        return isHonorDevice() && !isHonorOldDevice()
    }

    fun isHonorOldDevice(): Boolean {
        val emuiVersion = getBuildVersion("ro.build.version.emui")
        return !TextUtils.isEmpty(emuiVersion)
                && (emuiVersion.contains("MagicUI") || emuiVersion.contains("MagicOS"))
    }

    /**
     * Reads a system property through reflection on the hidden SystemProperties.get(String)
     * method. Any failure, such as the class or method being absent, gives an empty string.
     */
    private fun getBuildVersion(key: String): String {
        return try {
            @SuppressLint("PrivateApi")
            val cl = Class.forName("android.os.SystemProperties")
            // get is static, so the receiver passed to invoke is ignored.
            val invoke = cl.getDeclaredMethod("get", String::class.java).invoke(cl, key)
            invoke as String
        } catch (ignore: java.lang.Exception) {
            ""
        }
    }
}
