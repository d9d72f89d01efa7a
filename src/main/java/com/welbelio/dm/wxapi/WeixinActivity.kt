/*
 * Activity that receives WeChat SDK intents and hands them to WeixinHandler with itself as the
 * event handler. Each request or response is forwarded to WeixinHandler before the activity
 * finishes.
 */
package com.welbelio.dm.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import platform.util.log

open class WeixinActivity : Activity(), IWXAPIEventHandler {
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		log("WeixinActivity","onCreate")
		WeixinHandler.handleIntent(intent, this)
	}
	
	/**
	 * Called when an intent arrives for an instance that is already running; it is passed on the
	 * same way as in onCreate.
	 */
	override fun onNewIntent(intent: Intent) {
		log("WeixinActivity","onNewIntent")
		WeixinHandler.handleIntent(intent, this)
	}
	
	override fun onResp(resp: BaseResp?) {
		log("WeixinActivity","onResp")
		WeixinHandler.onResp(resp)
		finish()
	}
	
	override fun onReq(req: BaseReq?) {
		log("WeixinActivity","onReq")
		WeixinHandler.onReq(req)
		finish()
	}
}
