/*
 * Network types are bit flags, so one combined value can hold several, and each has-check masks a
 * single bit.
 */
package platform.util

object NetworkType {
    const val NETWORK_TYPE_MOBILE:Int=0x0001
    const val NETWORK_TYPE_WIFI:Int=0x0002
    const val NETWORK_TYPE_BLUETOOTH:Int=0x0004
    const val NETWORK_TYPE_NONE:Int=0x0000
    /**
     * UNKNOWN is -1 with all bits set, so every has-check returns true for it, while NONE makes
     * each return false.
     */
    const val NETWORK_TYPE_UNKNOWN:Int=-0x0001
    fun hasWifi(networkTypes:Int):Boolean{
        return (networkTypes and NETWORK_TYPE_WIFI) == NETWORK_TYPE_WIFI
    }
    fun hasMobile(networkTypes:Int):Boolean{
        return (networkTypes and NETWORK_TYPE_MOBILE) == NETWORK_TYPE_MOBILE
    }
    fun hasBluetooth(networkTypes:Int):Boolean{
        return (networkTypes and NETWORK_TYPE_BLUETOOTH) == NETWORK_TYPE_BLUETOOTH
    }

}
