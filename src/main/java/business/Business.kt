/*
 * Initializes the SDK on every call, passing whether setup already ran, but initializes the device
 * only once.
 */
package business

import platform.device
import platform.initSdk
import platform.releaseSdk

object Business {

    private var mInit = false

    fun init() {
        initSdk(mInit)
        if (mInit) {
            return
        }
        mInit = true
        device.init()
    }

    fun release() {
        releaseSdk()
    }

}
