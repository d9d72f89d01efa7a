package com.welbelio.and

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import business.account.model.singleton.AccountManager
import business.common.parseMediator
import cn.thinkingdata.analytics.TDAnalytics
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.ishumei.smantifraud.SmAntiFraud
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.welbelio.and.library.crash.MyExceptionHandler
import com.welbelio.push.PushManagerWrapper
import com.welbelio.push.huawei.HuaweiPushManager
import com.welbelio.push.vivo.VivoPushManager
import com.welbelio.push.xiaomi.XiaomiPushManager
import platform.Platform
import platform.restoreWelbelioMediaMuteIfOrphaned
import platform.util.INetworkTypeCallback
import platform.util.NetworkType
import platform.util.log
import platform.util.onActivityPausedForPermissionCheck
import platform.util.onActivityResumedForPermissionCheck

/**
 * The application: holds the app context, tracks the activities from creation to destruction (the
 * newest resumed one is the top), watches the network and sets up push at start.
 */
class MainApp : Application() {

    /**
     * Started activities; going from 1 to 0 means the app went to the background.
     */
    private var startedCount = 0

    private var onBackgroundListener: ((Boolean) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        app = this
        // Crashes are written to a file first, then handed to the handler that was there before.
        Thread.setDefaultUncaughtExceptionHandler(
            MyExceptionHandler(this, Thread.getDefaultUncaughtExceptionHandler())
        )
        Platform.init(this)
        restoreWelbelioMediaMuteIfOrphaned()
        registerActivityLifecycleCallbacks(activityTracker)
        watchNetwork()
        initPush()
    }

    /**
     * Starts the SDKs whose keys BuildConfig holds. platform's initSdk calls it once, at the first
     * Business.init: after the privacy terms are agreed (or by a signed-in user, who agreed to them).
     * The code names no ThinkingData receiver.
     */
    fun initThirdPartySdks() {
        CrashReport.initCrashReport(this, BuildConfig.BUGLY_APPID, BuildConfig.DEBUG)
        UMConfigure.init(this, BuildConfig.UMENG_APPKEY, BuildConfig.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
        TDAnalytics.init(this, BuildConfig.THINKING_DATA_APP_ID, "")
        SmAntiFraud.create(this, SmAntiFraud.SmOption().apply {
            setOrganization(BuildConfig.SMORGANIZATION)
            setAppId(BuildConfig.SMAPPID)
            setPublicKey(BuildConfig.SMPUBLICK_KEY)
        })
        FeedbackAPI.init(this, BuildConfig.ALI_FEED_KEY, BuildConfig.ALI_FEED_SECRET)
    }

    /**
     * One listener at a time; null removes it. It gets true when the last started activity stops
     * and false when the first one starts again.
     */
    fun setOnBackgroundListener(listener: ((Boolean) -> Unit)?) {
        onBackgroundListener = listener
    }

    private val activityTracker = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.remove(activity)
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            if (startedCount == 1) {
                onBackgroundListener?.invoke(false)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // The resumed activity becomes the top one.
            activities.remove(activity)
            activities.add(activity)
            onActivityResumedForPermissionCheck()
        }

        override fun onActivityPaused(activity: Activity) {
            onActivityPausedForPermissionCheck()
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount = (startedCount - 1).coerceAtLeast(0)
            if (startedCount == 0) {
                onBackgroundListener?.invoke(true)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }
    }

    private fun watchNetwork() {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        updateNetwork(manager)
        try {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    updateNetwork(manager)
                }

                override fun onLost(network: Network) {
                    updateNetwork(manager)
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    updateNetwork(manager)
                }
            })
        } catch (e: Exception) {
            log("MainApp", "registerDefaultNetworkCallback ${e.message}")
        }
    }

    /**
     * Reads the active network into networkStatus (NetworkType flags) and network ("wifi",
     * "mobile", "bluetooth" or "none"), and tells the callback when the flags change.
     */
    @Suppress("DEPRECATION")
    private fun updateNetwork(manager: ConnectivityManager) {
        var types = NetworkType.NETWORK_TYPE_NONE
        try {
            val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types = types or NetworkType.NETWORK_TYPE_MOBILE
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types = types or NetworkType.NETWORK_TYPE_WIFI
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types = types or NetworkType.NETWORK_TYPE_BLUETOOTH
            } else {
                val info = manager.activeNetworkInfo
                if (info != null && info.isConnected) {
                    types = when (info.type) {
                        ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_TYPE_WIFI
                        ConnectivityManager.TYPE_BLUETOOTH -> NetworkType.NETWORK_TYPE_BLUETOOTH
                        ConnectivityManager.TYPE_MOBILE -> NetworkType.NETWORK_TYPE_MOBILE
                        else -> NetworkType.NETWORK_TYPE_UNKNOWN
                    }
                }
            }
        } catch (e: Exception) {
            types = NetworkType.NETWORK_TYPE_UNKNOWN
        }
        network = when {
            types == NetworkType.NETWORK_TYPE_NONE -> "none"
            types == NetworkType.NETWORK_TYPE_UNKNOWN -> "unknown"
            NetworkType.hasWifi(types) -> "wifi"
            NetworkType.hasMobile(types) -> "mobile"
            else -> "bluetooth"
        }
        if (networkStatus != types) {
            networkStatus = types
            networkTypeCallback?.onNetworkTypesChanged(types)
        }
    }

    /**
     * Picks the vendor push backend by manufacturer (none on other devices, where the wrapper does
     * nothing) and routes push taps to the splash or the mediator.
     */
    private fun initPush() {
        val manufacturer = Build.MANUFACTURER.orEmpty()
        PushManagerWrapper.pushManager = when {
            manufacturer.equals("HUAWEI", ignoreCase = true) || manufacturer.equals("HONOR", ignoreCase = true) -> HuaweiPushManager()
            manufacturer.equals("Xiaomi", ignoreCase = true) -> XiaomiPushManager("XIAOMI")
            manufacturer.equals("vivo", ignoreCase = true) -> VivoPushManager()
            else -> null
        }
        PushManagerWrapper.schemeHandler = { context, url -> handleScheme(context, url) }
        PushManagerWrapper.init(this)
    }

    /**
     * A running, signed-in app opens the url through the mediator at once. Otherwise the app is
     * started from MainActivity, whose splash carries the url through sign-in.
     */
    private fun handleScheme(context: Context, url: String): Boolean {
        if (url.isEmpty()) return false
        if (topRouteActivity != null && AccountManager.isLogin) {
            parseMediator(url, "push")
            return true
        }
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(MainActivity.ARGUMENT_ROUTE_URL, url)
        )
        return true
    }

    companion object {
        private var app: MainApp? = null

        /**
         * Created activities in order, the most recently resumed last.
         */
        private val activities = arrayListOf<Activity>()

        private var networkTypeCallback: INetworkTypeCallback? = null

        val instance: MainApp
            @JvmName("instance") get() = app!!

        fun getInstance(): MainApp = instance

        val context: Context
            get() = instance

        /**
         * The most recently resumed activity that is not finishing.
         */
        val topActivity: Activity?
            @JvmName("topActivity") get() = activities.lastOrNull { !it.isFinishing }

        fun getTopActivity(): Activity? = topActivity

        val topRouteActivity: RouteActivity?
            get() = activities.lastOrNull { it is RouteActivity && !it.isFinishing } as? RouteActivity

        val channel: String
            get() = BuildConfig.UMENG_CHANNEL

        /**
         * "wifi", "mobile", "bluetooth", "unknown" or "none".
         */
        var network: String = "none"
            private set

        /**
         * NetworkType flags of the active network.
         */
        var networkStatus: Int = NetworkType.NETWORK_TYPE_NONE
            private set

        /**
         * One callback at a time; null removes it. It hears each change of networkStatus.
         */
        fun setNetworkTypeCallback(callback: INetworkTypeCallback?) {
            networkTypeCallback = callback
        }
    }
}
