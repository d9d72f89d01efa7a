/*
 * Finds the device's IPv4 address by first asking the connectivity service which network is
 * active, then walking the network interfaces for that network type. The Wi-Fi lookup returns the
 * first non-loopback IPv4 address on the wlan0 interface, while the mobile lookup only logs the
 * interfaces and addresses it sees. Every method catches its own exceptions, logs them and yields
 * null.
 */
package library.util.location.util

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import platform.util.log
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration

object IPAddressUtil {

    const val TAG = "IPAddressUtil"


    /**
     * Returns null when the connectivity service is unavailable, no network is connected, the
     * active type is neither Wi-Fi nor mobile, or anything throws.
     */
    fun getIPAddress(context: Context): String? {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    return getWifiIPAddress()
                } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    return getMobileIPAddress()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get IP address: " + e.message)
        }
        return null
    }


    fun getWifiIPAddress(): String? {
        try {
            val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = networkInterfaces.nextElement()
                // Only the interface named wlan0, compared case-insensitively, is searched; other
                // interfaces are skipped even if they carry addresses.
                if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                    val inetAddresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
                    while (inetAddresses.hasMoreElements()) {
                        val inetAddress: InetAddress = inetAddresses.nextElement()
                        // A raw address of 4 bytes is IPv4, so IPv6 and loopback entries are
                        // passed over and the first remaining one is returned.
                        if (!inetAddress.isLoopbackAddress && inetAddress.address.size == 4) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get WiFi IP address: " + e.message)
        }
        return null
    }

    fun getMobileIPAddress(): String? {
        try {
            val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = networkInterfaces.nextElement()
                // Walks all interfaces, not one picked by name, logging each interface and every
                // non-loopback IPv4 address found on it.
                log("getMobileIPAddress:${networkInterface.name}")
                val inetAddresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress: InetAddress = inetAddresses.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress.address.size == 4) {
                        log("getMobileIPAddress::address=${inetAddress.hostAddress}")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get mobile IP address: " + e.message)
        }
        return null
    }

}
