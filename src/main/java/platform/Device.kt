/*
 * Collects device identifiers and network details behind the IDevice interface, reading them from
 * the system and caching them in private fields. The Android ID and the SmAntiFraud ID are fetched
 * lazily on first read, and only once the KV_AGREE_PRIVILEGE_PROTOCOL2 flag reads true; while
 * either value stays empty, each read checks again. init() fills the phone-state fields at once
 * without that check, and imei stays empty until one of these paths has run.
 */
package platform

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.ishumei.smantifraud.SmAntiFraud
import com.welbelio.and.MainApp
import com.welbelio.and.library.util.MacAddressHelper

import platform.util.log
import platform.util.readBoolean

object Device : IDevice {
    private var mDeviceId = ""
    private var mSubscriberId = ""
    private var mImei = ""
    var smMDeviceId = ""

    override val oaid: String
        get() {
        return ""
    }

    override val network: String
        get() {
        return MainApp.network
    }

    override val networkStatus: Int
        get() {
        return MainApp.networkStatus
    }


    override val deviceId: String
        get() {
        if (mDeviceId.isEmpty()) {
            if (readBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", false, false)) {
                initPhoneStateParams()
            }
            return mDeviceId
        } else {
            return mDeviceId
        }
    }

    /**
     * MacAddressHelper may return null, which is turned into an empty string here.
     */
    override val mac: String
        get() = MacAddressHelper.getMac(MainApp.context) ?: ""

    override val imei: String
        get() {
        return mImei
    }

    override val deviceIDFA: String
        get() {
        return ""
    }

    override val manufacture: String
        get() {
        // Kotlin's lowercase() uses the root locale, so a value such as "Samsung" becomes
        // "samsung" whatever the device language.
        return Build.MANUFACTURER.lowercase()
    }

    /**
     * This is gated on the same flag as deviceId. Until the flag is set, this returns "" and
     * the SmAntiFraud ID is not requested.
     */
    override val smDeviceId: String
        get() {
        if (smMDeviceId.isEmpty()) {
            if (readBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", false, false)) {
                initSMDeviceId()
            }
            return smMDeviceId
        } else {
            return smMDeviceId
        }
    }

    /**
     * Unlike deviceId, this reads phone state without checking the agreement flag.
     */
    override fun init() {
        initPhoneStateParams()
    }

    @SuppressLint("MissingPermission")
    private fun initPhoneStateParams() {
        var androidId = ""
        try {
            androidId = Settings.Secure.getString(
                MainApp.instance.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            mDeviceId = androidId
            // From Android 10 (API 29) the IMEI and subscriber ID are left blank, and only the
            // Android ID is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mSubscriberId = ""
                mImei = ""
            } else {
                // Below Android 10 the telephony values are read only when READ_PHONE_STATE is
                // granted; otherwise both are reset to empty.
                if (ContextCompat.checkSelfPermission(
                        MainApp.instance.applicationContext,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val telephonyManager =
                        MainApp.instance.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    mSubscriberId = telephonyManager?.subscriberId ?: ""
                    mImei = getSdkInt28Imei(telephonyManager)
                } else {
                    mSubscriberId = ""
                    mImei = ""
                }
                mDeviceId = androidId
            }
        } catch (e: Exception) {
            log("Device", "initPhoneStateParams:${e.message}")
        }
        if (mDeviceId.isEmpty()) {
            mDeviceId = androidId
        }
    }

    private fun initSMDeviceId() {
        smMDeviceId = SmAntiFraud.getDeviceId()
    }

    @SuppressLint("MissingPermission")
    private fun getSdkInt28Imei(telephonyManager: TelephonyManager?): String {
        // Only slots 0 and 1 are queried; if both give null, orEmpty turns the result into an
        // empty string.
        val imei1 = telephonyManager?.getDeviceId(0)
        val imei2 = telephonyManager?.getDeviceId(1)
        // Fall back to the second slot when the first one has no IMEI
        return (if (imei1.isNullOrEmpty()) imei2 else imei1).orEmpty()
    }
}
