/*
 * Runs the Tencent login flow. onCreate hands this activity to TencentHandler.loginFrom, and the
 * activity result is passed to TencentHandler.onLoginActivityResult before the activity finishes
 * itself, unless it is already finishing.
 */
package com.welbelio.and.library.thirdparty.social.platform.tencent

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity

public class TXLoginCallbackActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TencentHandler.loginFrom(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        TencentHandler.onLoginActivityResult(requestCode, resultCode, data)
        if (!this.isFinishing) {
            finish()
        }
    }

}
