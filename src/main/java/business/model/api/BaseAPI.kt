/*
 * Builds HTTP requests for the API by choosing a base host, attaching account and device headers,
 * and adding paging fields. path() and url() call headers() on every build, so the token, device
 * time and user agent are read fresh for each request. path() also prefixes the current host.
 * imAck is held in Compose state, so composables that read it update when it changes.
 */
package business.model.api

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import business.account.model.singleton.AccountManager

import library.request.RequestBuilder
import library.thirdparty.uploader.Welbelio

import platform.debugMode
import platform.device
import platform.platform
import platform.util.currentTimeMillis
import platform.util.md5
import platform.util.readBoolean
import platform.util.readString
import platform.util.writeString

object BaseAPI {
    const val HOST_RELEASE = "https://apiv2.app.example/"
    const val HOST_LOCAL = "http://10.10.1.50:8755/"
    const val HOST_TEST = "https://testapi.app.example/"

    /**
     * Debug builds read the stored flag once, when the object is created. Release builds always
     * start with true. The setter changes only this in-memory state and does not write storage.
     */
    private val imAckState: MutableState<Boolean> = mutableStateOf(
        if (debugMode) {
            readBoolean("KV_IM_ACK", true, false)
        } else {
            true
        }
    )
    var imAck
        get() = imAckState.value
        set(value) {
            imAckState.value = value
        }

    /**
     * The host is copied once, when the object is initialised, so a later change to the stored
     * KV_HOST does not take effect until host is reassigned. realHost is a getter with no backing
     * field, so reading it here before its declaration works.
     */
    var host = realHost

    // Debug builds use the stored host (local by default); release builds always persist and use the release host.
    val realHost
        get() = if (debugMode) {
            val h = readString("KV_HOST", null, false)
            h ?: HOST_LOCAL
        } else {
            HOST_RELEASE.also {
                writeString("KV_HOST", it, false)
            }
        }

    fun headers(): Map<String, String> {
        // The login check runs before the token is read. If there is no token, an empty string is
        // sent.
        AccountManager.validateLogin()
        // The shared user agent is overwritten on each call and then sent as the User-Agent
        // header.
        Welbelio.userAgent = "DM/${platform.versionName} ${platform.versionCode}/${platform.model}/${platform.os} ${platform.sdkInt}"
        return mapOf(
            "and-token" to (AccountManager.accessToken ?: ""),
            "and-ver" to platform.versionCode.toString(),
            "device-app-ver" to platform.versionName,
            "device-os" to "${platform.os} ${platform.sdkInt}",
            "device-type" to platform.model,
            "device_time" to currentTimeMillis().toString(),
            "User-Agent" to Welbelio.userAgent,
            "device-id" to device.deviceId,
            "device-secret-id" to md5(device.deviceId + "--dm").orEmpty(),
            "device-idfa" to device.deviceIDFA,
            "device-network" to device.network,
            "device-oaid" to device.oaid,
            "device-mac" to device.mac,
            "device-imei" to device.imei,
            "device-id-shumei" to device.smDeviceId,
        )
    }

    fun url(url: String): RequestBuilder {
        return RequestBuilder(url).addHeaders(headers())
    }

    fun path(path: String): RequestBuilder {
        return RequestBuilder("$host$path").addHeaders(headers())
    }

    /**
     * Adds paging to the query string; a null pageToken is passed to addQuery unchanged.
     */
    fun RequestBuilder.getPage(pageToken: String?, pageSize: Int = 20): RequestBuilder {
        addQuery("page_size", pageSize)
        addQuery("page_token", pageToken)
        return this
    }

    /** [getPage] called as BaseAPI.getPage(builder, pageToken, size). */
    @JvmName("getPageOf")
    fun getPage(builder: RequestBuilder, pageToken: String? = null, size: Int = 20): RequestBuilder =
        builder.getPage(pageToken, size)

    /**
     * Adds the same paging fields as getPage, but to the request body instead of the query.
     */
    fun RequestBuilder.postPage(pageToken: String?, pageSize: Int = 20): RequestBuilder {
        addBody("page_size", pageSize)
        addBody("page_token", pageToken)
        return this
    }
}
