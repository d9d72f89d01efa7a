/*
 * Receives WeChat SDK callbacks using only the behaviour inherited from WeixinActivity.
 */
package com.welbelio.dm.wxapi

class WXEntryActivity: WeixinActivity()
