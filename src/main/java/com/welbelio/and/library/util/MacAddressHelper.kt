package com.welbelio.and.library.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import java.io.BufferedReader
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Locale

/**
 * Finds a MAC address string for the device. getMac first takes the first non-loopback address
 * whose text has no colon and looks up the interface that owns it. It formats that interface's
 * hardware bytes as uppercase colon-separated hex. If this gives null or an empty string, it uses
 * the first interface in enumeration order that has a non-empty hardware address. Exceptions are
 * caught and printed, so callers get null instead.
 */
object MacAddressHelper {
    /**
     * context is not read here. TextUtils.isEmpty treats null and "" alike, so either sends the
     * lookup to the fallback, and the result is null when both lookups fail.
     */
    fun getMac(context: Context?): String? {
        val macAddress = macAddressByIP
        return if (TextUtils.isEmpty(macAddress)) machineHardwareAddress else macAddress
    }

    /**
     * 从wifi热点获取Mac地址
     *
     * @deprecated 未被使用暂时不做处理
     */
    private fun getLocalMacAddressFromWifiInfo(context: Context?): String? {
        if (context == null) return null
        val wifi =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifi.connectionInfo
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("Frc", "缺少 ACCESS_FINE_LOCATION 权限")
        }
        if (info != null && info.macAddress != null) {
            // 系统返回的默认占位地址视为无效
            if ("02:00:00:00:00:00" == info.macAddress.trim { it <= ' ' }) return null
            return info.macAddress.trim { it <= ' ' }
        }
        return null
    }

    /**
     * 读取网卡地址文件获取本地MAC
     *
     * @deprecated 未被使用暂时不做处理
     */
    private fun getMacAddress(context: Context?): String? {
        var macSerial: String?
        try {
            val pp: Process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
            val ir = InputStreamReader(pp.inputStream)
            val input = LineNumberReader(ir)
            macSerial = input.readLine().trim { it <= ' ' } // 去空格
        } catch (e: Exception) {
            Log.e("----- NetInfoManager", "getMacAddress:$e")
            macSerial = ""
        }
        if (macSerial == "" || macSerial == null) {
            try {
                val macSerialb = loadFileAsString("/sys/class/net/eth0/address")
                    .uppercase(Locale.ROOT)
                val returnMac = macSerialb.substring(0, 17)
                return returnMac
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("----- NetInfoManager", "getMacAddress:$e")
            }
        }
        return macSerial
    }

    @Throws(Exception::class)
    private fun loadFileAsString(fileName: String): String {
        val reader = FileReader(fileName)
        val text = loadReaderAsString(reader)
        reader.close()
        return text
    }

    @Throws(Exception::class)
    private fun loadReaderAsString(reader: Reader): String {
        val builder = StringBuilder()
        val buffer = CharArray(4096)
        var readLength = reader.read(buffer)
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength)
            readLength = reader.read(buffer)
        }
        return builder.toString()
    }

    val macAddressByIP: String?
        /**
         * 根据IP取本地MAC
         */
        get() {
            try {
                // When localInetAddress is null, getByInetAddress throws NullPointerException; the
                // catch below turns that into a null result.
                val intf = NetworkInterface.getByInetAddress(this.localInetAddress)
                var byteMac: ByteArray? = null
                if (intf != null) {
                    byteMac = intf.hardwareAddress
                }
                if (byteMac != null) {
                    val strb = StringBuffer()
                    //MAC取出来是byte型，需逐字节转换为十六进制字符串
                    for (i in byteMac.indices) {
                        if (i != 0) strb.append(':')
                        // Masking with 0xFF reads the signed byte as 0 to 255, so byte -1 gives
                        // "ff" and not a negative value. Byte 10 gives "a", which is padded to
                        // "0a" below.
                        var hex = Integer.toHexString(byteMac[i].toInt() and 0xFF)
                        // 补零操作
                        if (hex.length == 1) {
                            hex = "0$hex"
                        }
                        strb.append(hex)
                    }
                    // Uppercasing turns "0a:ff" into "0A:FF", the same form that bytesToString
                    // produces on the fallback path.
                    return strb.toString().uppercase(Locale.ROOT)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached when no interface matches the address, when it has no hardware address, or
            // after an exception.
            return null
        }

    private val localInetAddress: InetAddress?
        /**
         * 获取手机网卡的地址，做一些必要的筛选
         */
        get() {
            var ip: InetAddress? = null
            try {
                //列举
                val en_netInterface = NetworkInterface.getNetworkInterfaces()
                while (en_netInterface.hasMoreElements()) {
                    //是否还有元素
                    val ni = en_netInterface.nextElement() //得到下一个元素
                    val en_ip = ni.inetAddresses //得到一个ip地址的列举
                    while (en_ip.hasMoreElements()) {
                        ip = en_ip.nextElement()
                        // A colon in the host address marks IPv6 text, so only non-loopback
                        // IPv4-style addresses are kept. Resetting ip to null on rejection stops a
                        // rejected last address from stopping the outer loop.
                        if (!ip.isLoopbackAddress //排除loopback类型地址
                            && ip.hostAddress.indexOf(":") == -1
                        ) break else ip = null
                    }
                    if (ip != null) {
                        break
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return ip
        }

    /***
     * 方式4: 遍历网络接口，调用 getHardwareAddress() 方法来获取 byte[] 数组，
     * 然后将其转化成 16 进制的格式。
     *
     * @return Mac 地址
     */
    private val machineHardwareAddress: String?
        get() {
            // A SocketException, or a null enumeration, ends the fallback with null before any
            // interface is read.
            val interfaces: Enumeration<NetworkInterface> = try {
                NetworkInterface.getNetworkInterfaces()
            } catch (e: SocketException) {
                e.printStackTrace()
                return null
            } ?: return null
            var hardWareAddress: String? = null
            while (interfaces.hasMoreElements()) {
                val iF = interfaces.nextElement()
                try {
                    // bytesToString returns null for a null or empty array, so the loop goes on to
                    // the next interface. A SocketException from one interface is printed and
                    // skipped the same way.
                    hardWareAddress = bytesToString(iF.hardwareAddress)
                    if (hardWareAddress != null) break
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
            }
            return hardWareAddress
        }

    /***
     * 方式4 将字节数组转换为字符串
     *
     * @param bytes 字节数组
     * @return Mac 地址
     */
    private fun bytesToString(bytes: ByteArray?): String? {
        if (null == bytes || bytes.isEmpty()) {
            return null
        }
        val buffer = StringBuilder()
        for (i in bytes.indices) {
            // %X formats a negative Byte as unsigned, so -1 gives "FF:" and 10 gives "0A:".
            val cStr = String.format("%02X:", bytes[i])
            buffer.append(cStr)
        }
        if (buffer.isNotEmpty()) {
            // Removes the trailing separator, so "0A:FF:" becomes "0A:FF".
            buffer.deleteCharAt(buffer.length - 1)
        }
        return buffer.toString()
    }

    /**
     * 方式5 获取mac busybox
     *
     * @deprecated 未被使用暂时不做处理
     */
    private fun getLocalMacAddressFromBusybox(): String? {
        var result: String? = callCmd("busybox ifconfig", "HWaddr")

        //如果返回的result == null，则说明网络不可取
        if (result == null) {
            return "网络异常"
        }

        //对该行数据进行解析
        //例如：eth0      Link encap:Ethernet  HWaddr 00:16:E8:3E:DF:67
        if (result.isNotEmpty() && result.contains("HWaddr")) {
            result = result.substring(result.indexOf("HWaddr") + 6, result.length - 1)
        }
        return result
    }

    private fun callCmd(cmd: String, filter: String): String? {
        var result = ""
        var line: String? = null
        try {
            val proc = Runtime.getRuntime().exec(cmd)
            val `is` = InputStreamReader(proc.inputStream)
            val br = BufferedReader(`is`)
            while (br.readLine().also { line = it } != null && !line!!.contains(filter)) {
                result += line
            }
            return line
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }
}
