/*
 * Connects the app to the QQ SDK in two steps. First, requestAuth or share stores the request and
 * starts a relay activity. Second, loginFrom or shareTo takes that relay activity and calls the
 * SDK, and onLoginActivityResult or onActivityResult passes the relay's activity result back to
 * it. All requests share one lazily created Tencent instance, plus the pending auth callback, the
 * share, its listener and its platform. Each result path clears the pending state as it reports,
 * so a later or repeated result finds nothing to tell.
 */
package com.welbelio.and.library.thirdparty.social.platform.tencent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import business.vip.model.PlatformInfo
import com.tencent.connect.share.QQShare
import com.tencent.connect.share.QzoneShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.welbelio.and.MainApp
import library.thirdparty.social.ShareLink
import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform
import library.thirdparty.social.SocialShare
import org.json.JSONObject
import platform.util.log

/**
 * QQ sign-in and sharing. Each request is kept here and run from a relay screen
 * (TXLoginCallbackActivity, TXShareCallbackActivity), which hands the QQ SDK's result back. Only
 * one sign-in and one share are tracked at a time, and each listener is told at most once.
 */
object TencentHandler {

    private const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    private const val QQ_APP_KEY = "YOUR_QQ_APP_KEY"
    private const val AUTHORITIES = "com.welbelio.dm.image.provider"

    private var mTencent: Tencent? = null
    private var mAuthCallback: ((code: String?, errorMsg: String?) -> Unit)? = null
    private var mPendingShare: SocialShare? = null
    private var mPendingShareListener: SocialListener? = null
    private var mPendingPlatform: SocialPlatform = SocialPlatform.QQ

    /**
     * Only a successful creation is cached, so a failure is retried on the next call. The first
     * success fixes the instance: a later call with another appId, as share makes with
     * platformInfo.id, still returns the cached one.
     */
    private fun getOrCreateInstance(appId: String): Tencent? {
        mTencent?.let { return it }
        return try {
            Tencent.setIsPermissionGranted(true)
            Tencent.createInstance(appId, MainApp.context, AUTHORITIES).also { mTencent = it }
        } catch (e: Exception) {
            log("TencentHandler", "createInstance ${e.message}")
            null
        }
    }

    /**
     * The callback gets the QQ access token as the code, or null and a message.
     */
    fun requestAuth(callback: (code: String?, errorMsg: String?) -> Unit) {
        // The relay needs an activity to start from; when there is none, the callback is answered
        // at once and never stored.
        val activity = MainApp.topActivity
        if (activity == null || getOrCreateInstance(QQ_APP_ID) == null) {
            callback(null, "QQ登录失败")
            return
        }
        // A second requestAuth made before the first is answered replaces this callback, and the
        // first is never called.
        mAuthCallback = callback
        activity.startActivity(Intent(activity, TXLoginCallbackActivity::class.java))
    }

    fun loginFrom(activity: Activity) {
        val tencent = getOrCreateInstance(QQ_APP_ID)
        if (tencent == null) {
            onAuthResult(null, "QQ登录失败")
            // The relay activity is closed here, because no SDK result will arrive to close it.
            activity.finish()
            return
        }
        tencent.login(activity, "all", loginListener)
    }

    fun onLoginActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs first, so a real result reaches loginListener and clears the callback before the
        // cancel below; the cancel then finds nothing.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        // The relay screen closes after this: a sign-in still waiting was left without an answer.
        onAuthResult(null, "取消QQ登录")
    }

    private fun onAuthResult(code: String?, errorMsg: String?) {
        // Clearing the field before invoking makes any second result a no-op, and lets the
        // callback start a new sign-in without that request being wiped.
        val callback = mAuthCallback ?: return
        mAuthCallback = null
        callback(code, errorMsg)
    }

    private val loginListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            // A response that is not a JSONObject, or has no access_token, gives an empty token
            // and is reported as a failure.
            val token = (response as? JSONObject)?.optString("access_token").orEmpty()
            if (token.isEmpty()) {
                onAuthResult(null, "QQ登录失败")
            } else {
                onAuthResult(token, null)
            }
        }

        override fun onError(error: UiError?) {
            onAuthResult(null, error?.errorMessage ?: "QQ登录失败")
        }

        override fun onCancel() {
            onAuthResult(null, "取消QQ登录")
        }

        override fun onWarning(code: Int) {
            log("TencentHandler", "login warning $code")
        }
    }

    /**
     * platform is QQ or QQZone. The share runs from TXShareCallbackActivity, started on the top
     * activity; with none, nothing starts and the listener stays pending, as SinaHandler does.
     */
    fun share(platform: SocialPlatform, platformInfo: PlatformInfo, socialShare: SocialShare, socialShareListener: SocialListener) {
        // Stored before the checks so onShareFailure can reach the listener. A share still pending
        // is replaced without its listener being told.
        mPendingShareListener = socialShareListener
        mPendingShare = socialShare
        mPendingPlatform = platform
        socialShareListener.onStart(platform)
        // Fails when media is null or has no paths, since the first path becomes the target URL.
        if (socialShare.media?.paths.isNullOrEmpty()) {
            onShareFailure(platform, "分享内容的链接不能为空！")
            return
        }
        if (getOrCreateInstance(platformInfo.id) == null) {
            onShareFailure(platform, "QQ分享失败")
            return
        }
        MainApp.topActivity?.let {
            it.startActivity(
                Intent(it, TXShareCallbackActivity::class.java)
                    .putExtra("platform", if (platform == SocialPlatform.QQ) "QQ" else "QQZone")
            )
        }
    }

    fun shareTo(activity: Activity, platform: SocialPlatform) {
        val share = mPendingShare
        val tencent = mTencent
        // Uses mTencent as it stands rather than creating it, so this relies on share having
        // created the instance first.
        if (share == null || tencent == null) {
            onShareFailure(platform, "QQ分享失败")
            activity.finish()
            return
        }
        val url = share.media?.paths?.firstOrNull().orEmpty()
        // A thumbnail is sent only for ShareLink media whose thumbnail has a non-empty first path;
        // otherwise the image key is left out.
        val thumb = (share.media as? ShareLink)?.thumbnail?.paths?.firstOrNull()
        val listener = shareListener(platform)
        // Any platform other than QQ is shared to QZone.
        if (platform == SocialPlatform.QQ) {
            val params = Bundle().apply {
                putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                putString(QQShare.SHARE_TO_QQ_TITLE, share.title)
                putString(QQShare.SHARE_TO_QQ_SUMMARY, share.text)
                putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
                if (!thumb.isNullOrEmpty()) putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumb)
            }
            tencent.shareToQQ(activity, params, listener)
        } else {
            val params = Bundle().apply {
                putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT)
                putString(QzoneShare.SHARE_TO_QQ_TITLE, share.title)
                putString(QzoneShare.SHARE_TO_QQ_SUMMARY, share.text)
                putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url)
                // QZone takes a list of image URLs, so the single thumbnail is wrapped in one.
                if (!thumb.isNullOrEmpty()) putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, arrayListOf(thumb))
            }
            tencent.shareToQzone(activity, params, listener)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passing null makes the listener use mPendingPlatform as it is at this moment.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener(null))
    }

    /**
     * A null platform means the pending share's own.
     */
    private fun shareListener(platform: SocialPlatform?) = object : IUiListener {
        // Fixed when the listener is created, so a share started later does not change the
        // platform this listener reports.
        val p = platform ?: mPendingPlatform

        override fun onComplete(response: Any?) {
            // The listener is told once and then cleared, so a repeated SDK callback reaches
            // nobody.
            mPendingShareListener?.onSuccess(p)
            clearShare()
        }

        override fun onError(error: UiError?) {
            onShareFailure(p, error?.errorMessage ?: "QQ分享失败")
        }

        override fun onCancel() {
            mPendingShareListener?.onCancel(p)
            clearShare()
        }

        override fun onWarning(code: Int) {
            log("TencentHandler", "share warning $code")
        }
    }

    private fun onShareFailure(platform: SocialPlatform, message: String) {
        mPendingShareListener?.onFailure(platform, RuntimeException(message))
        clearShare()
    }

    private fun clearShare() {
        mPendingShareListener = null
        mPendingShare = null
    }
}
