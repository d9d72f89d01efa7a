/*
 * Exposes device identifiers, network details and manufacturer as read-only properties, plus an
 * init method.
 */
package platform

interface IDevice {
    fun init()
    val deviceId: String
    val smDeviceId: String
    val network: String
    val networkStatus: Int
    val oaid: String
    val deviceIDFA: String
    val mac: String
    val imei: String
    val manufacture: String
}
