package com.welbelio.dm.wxapi

import android.content.Intent
import business.vip.model.Extras
import business.vip.model.PlatformInfo
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welbelio.and.MainApp
import java.util.concurrent.atomic.AtomicReference
import library.request.ResultException
import platform.util.log

/**
 * WeChat sign-in, payment and the SDK instance that sharing uses. WeixinActivity (WXEntryActivity,
 * WXPayEntryActivity) hands the SDK's callbacks back here. Only one sign-in and one payment wait at
 * a time; each callback is called once.
 */
object WeixinHandler {

    private const val WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID"
    private const val WEIXIN_APP_SECRET = "YOUR_WECHAT_APP_SECRET"

    /**
     * The openId of the last answer from WeChat; share requests carry it.
     */
    val mOpenId = AtomicReference("")

    private var mApi: IWXAPI? = null
    private var mAuthCallback: ((code: String?, error: String?) -> Unit)? = null
    private var mPayCallback: ((Int, Throwable?, Any?) -> Unit)? = null

    /**
     * Created and registered with the first app id asked for, then reused.
     */
    fun getOrCreateInstance(info: PlatformInfo): IWXAPI? {
        mApi?.let { return it }
        return try {
            WXAPIFactory.createWXAPI(MainApp.context, info.id, true).also {
                it.registerApp(info.id)
                mApi = it
            }
        } catch (e: Exception) {
            log("WeixinHandler", "createWXAPI ${e.message}")
            null
        }
    }

    /**
     * The callback gets the authorization code, or null and a message when WeChat is missing, the
     * request could not be sent, or the user refused or cancelled.
     */
    fun requestAuth(callback: (code: String?, error: String?) -> Unit) {
        val api = getOrCreateInstance(PlatformInfo(WEIXIN_APP_ID, WEIXIN_APP_SECRET, null))
        if (api == null || !api.isWXAppInstalled) {
            callback(null, "未安装微信")
            return
        }
        mAuthCallback = callback
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "welbelio_${System.currentTimeMillis()}"
        }
        if (!api.sendReq(req)) {
            mAuthCallback = null
            callback(null, "微信授权失败")
        }
    }

    /**
     * The callback gets 1 when WeChat reports the payment done, else 2 with the reason.
     */
    fun pay(info: PlatformInfo, extras: Extras, onCallback: (Int, Throwable?, Any?) -> Unit) {
        val api = getOrCreateInstance(info)
        if (api == null || !api.isWXAppInstalled) {
            onCallback(2, ResultException(2, "未安装微信", "未安装微信"), null)
            return
        }
        val req = PayReq().apply {
            appId = extras.appid ?: extras.appId ?: info.id
            partnerId = extras.partnerid
            prepayId = extras.prepayid
            nonceStr = extras.noncestr
            timeStamp = extras.timestamp
            packageValue = extras.`package`
            sign = extras.sign
        }
        mPayCallback = onCallback
        if (!api.sendReq(req)) {
            mPayCallback = null
            onCallback(2, ResultException(2, "微信支付失败", "微信支付失败"), null)
        }
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        val api = getOrCreateInstance(PlatformInfo(WEIXIN_APP_ID, WEIXIN_APP_SECRET, null))
        api?.handleIntent(intent, handler)
    }

    fun onReq(req: BaseReq?) {
        log("WeixinHandler", "onReq ${req?.type}")
    }

    fun onResp(resp: BaseResp?) {
        resp ?: return
        resp.openId?.takeIf { it.isNotEmpty() }?.let { mOpenId.set(it) }
        when (resp) {
            is SendAuth.Resp -> {
                val callback = mAuthCallback ?: return
                mAuthCallback = null
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> callback(resp.code, if (resp.code.isNullOrEmpty()) "微信授权失败" else null)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> callback(null, "取消微信授权")
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> callback(null, "拒绝微信授权")
                    else -> callback(null, resp.errStr ?: "微信授权失败")
                }
            }

            is PayResp -> {
                val callback = mPayCallback ?: return
                mPayCallback = null
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> callback(1, null, null)
                    else -> callback(2, (resp.errStr ?: "微信支付失败").let { ResultException(resp.errCode, it, it) }, null)
                }
            }
        }
    }

    /**
     * The host came back to the front while a sign-in still waits: WeChat was left without an
     * answer (an answer arrives through WXEntryActivity before the host resumes), so it is
     * reported as cancelled. A payment waits for WeChat's answer.
     */
    fun onHostResume() {
        val callback = mAuthCallback ?: return
        mAuthCallback = null
        callback(null, "取消微信授权")
    }
}
