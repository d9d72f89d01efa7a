/*
 * Steps run in a fixed order on the calling thread and share one log buffer: each step appends
 * lines, and the listener gets the whole text so far after every step. The running flag makes a
 * call during a run return at once, and lets stopNetDialogsis end a run between steps; a stopped
 * run never reports OnNetworkFinished.
 */
package library.thirdparty.networkdiagnostic.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket

/**
 * Diagnoses the device's network for a support report, in six steps: the app and device, the local
 * network, the API domain's DNS, a TCP connection to the API domain, a TCP connection to the IM
 * gateway (linkIp:linkPort), and DNS plus a connection for each of webAddresses. Each step is
 * reported through listener; startNetDiagnosis blocks, so call it off the main thread.
 */
class NetDiagnoService(
    private val context: Context,
    private val appCode: String,
    private val appName: String,
    private val appVersion: String,
    private val uid: String,
    private val domain: String,
    private val linkIp: String,
    private val linkPort: Int,
    private val webAddresses: List<String>,
    private val listener: NetworkListener?,
) {
    private val log = StringBuilder()

    /**
     * Volatile, so a stop called from another thread is seen by the blocking run.
     */
    @Volatile
    private var running = false
    private var useJniTrace = false

    /** Whether a traceroute may be added; this build has no native tracer, so it is only noted. */
    fun setIfUseJNICTrace(use: Boolean) {
        useJniTrace = use
    }

    fun startNetDiagnosis() {
        if (running) return
        running = true
        // Each run starts from an empty log, so the listener's text covers only this run.
        log.setLength(0)
        step(1) {
            line("应用: $appName ($appCode) $appVersion")
            line("用户: $uid")
            line("设备: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
        }
        step(2) {
            line("网络类型: ${networkType()}")
            line("本机地址: ${localAddresses().ifEmpty { listOf("-") }.joinToString()}")
        }
        step(3) { resolve(domain) }
        step(4) { connect(domain, 443) }
        step(5) {
            // With no gateway address or a non-positive port, only a note is written and no
            // connection is tried.
            if (linkIp.isEmpty() || linkPort <= 0) line("长连接: 未连接") else connect(linkIp, linkPort)
        }
        step(6) {
            webAddresses.forEach { address ->
                if (!running) return@step
                if (resolve(address)) connect(address, 443)
            }
            if (useJniTrace) line("traceroute: 不可用")
        }
        // False here means the run was stopped, so no finish is reported.
        if (running) {
            running = false
            listener?.OnNetworkFinished(log.toString())
        }
    }

    /**
     * Only clears the flag: a lookup or connection already under way runs to its end, up to the
     * 5000 ms connect timeout, before the next check.
     */
    fun stopNetDialogsis() {
        running = false
    }

    /**
     * A throwing block adds an error line and reports -1, then still reports its own number if the
     * run goes on, so that step gives two updates.
     */
    private inline fun step(status: Int, block: () -> Unit) {
        if (!running) return
        try {
            block()
        } catch (e: Exception) {
            line("错误: ${e.message}")
            listener?.OnNetworkUpdated(log.toString(), -1)
        }
        if (running) listener?.OnNetworkUpdated(log.toString(), status)
    }

    private fun line(text: String) {
        log.append(text).append('\n')
    }

    private fun networkType(): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "未知"
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) } ?: return "无网络"
        // Checked in this order, so a network with both Wi-Fi and cellular reads as WIFI.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "移动网络"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "以太网"
            else -> "其他"
        }
    }

    private fun localAddresses(): List<String> = try {
        // Any failure gives an empty list, which step 2 shows as "-".
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .map { it.hostAddress.orEmpty() }
    } catch (e: Exception) {
        emptyList()
    }

    private fun resolve(host: String): Boolean {
        val start = System.currentTimeMillis()
        return try {
            // Gives false instead of throwing, so step 6 can skip the connection to that address.
            val addresses = InetAddress.getAllByName(host)
            line("DNS $host: ${addresses.joinToString { it.hostAddress.orEmpty() }} (${System.currentTimeMillis() - start}ms)")
            true
        } catch (e: Exception) {
            line("DNS $host: 失败 ${e.message.orEmpty()}")
            false
        }
    }

    private fun connect(host: String, port: Int) {
        val start = System.currentTimeMillis()
        try {
            // Failures, the timeout included, become a line here and never reach step's catch.
            Socket().use { it.connect(InetSocketAddress(host, port), 5000) }
            line("TCP $host:$port: 成功 (${System.currentTimeMillis() - start}ms)")
        } catch (e: Exception) {
            line("TCP $host:$port: 失败 ${e.message.orEmpty()}")
        }
    }
}
