package platform

import android.content.Context
import android.os.Build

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
