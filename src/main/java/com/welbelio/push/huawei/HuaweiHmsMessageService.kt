/*
 * Handles Huawei token updates through both onNewToken overloads: each stores the token in
 * PushManagerWrapper and subscribes to the "all" topic through the wrapper's backend.
 */
package com.welbelio.push.huawei

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.welbelio.and.MainApp
import com.welbelio.push.PushManagerWrapper

class HuaweiHmsMessageService : HmsMessageService() {

    override fun onNewToken(token: String?) {
        PushManagerWrapper.token = token
        PushManagerWrapper.setTopic(MainApp.context, "all")
    }

    override fun onNewToken(token: String?, bundle: Bundle?) {
        PushManagerWrapper.token = token
        PushManagerWrapper.setTopic(MainApp.context, "all")
    }

}
