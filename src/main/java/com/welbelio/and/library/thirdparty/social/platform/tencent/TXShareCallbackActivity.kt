/*
 * Runs a Tencent share. onCreate picks the target platform from the intent and calls
 * TencentHandler.shareTo; the activity result goes to TencentHandler.onActivityResult, then the
 * activity finishes.
 */
package com.welbelio.and.library.thirdparty.social.platform.tencent

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import library.thirdparty.social.SocialPlatform

public class TXShareCallbackActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val platformFlag: String = intent.getStringExtra("platform") ?: ""
        // A missing "platform" extra becomes an empty string, so any value other than exactly
        // "QQ", including none, shares to QQZone.
        val platform: SocialPlatform =
            if (platformFlag == "QQ") SocialPlatform.QQ else SocialPlatform.QQZone
        TencentHandler.shareTo(this, platform)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TencentHandler.onActivityResult(requestCode, resultCode, data)
        if (!this.isFinishing) {
            finish()
        }
    }

}
