/*
 * Handles WeChat payment responses. Each one goes to WeixinHandler first, then the activity
 * closes, showing a toast for cancellation or failure.
 */
package com.welbelio.dm.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import platform.util.log
import platform.util.toast

/**
 * 处理 微信支付
 */
class WXPayEntryActivity: WeixinActivity() {
	override fun onResp(resp: BaseResp?) {
		log("WXPayEntryActivity","onResp : ")
		
		WeixinHandler.onResp(resp)
		
		if (resp is PayResp) {
			// Code 0 closes without a message, -2 is treated as a user cancel, and any other code
			// is shown in the toast.
			when (resp.errCode) {
				0 -> {
					finish()
				}
				-2 -> {
					"支付取消".toast()
					finish()
				}
				else -> {
					"微信支付失败，请向官方反馈 errorCode:${resp.errCode}".toast()
					finish()
				}
			}
		} else {
			finish()
		}
	}
}
