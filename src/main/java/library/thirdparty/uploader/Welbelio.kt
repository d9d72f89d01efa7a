/*
 * Holds process-wide configuration in one singleton: debug mode names, fixed host constants,
 * storage endpoint values, device and Umeng values, and STS token URLs built from BaseAPI.host.
 * Values are read and changed through plain getter and setter pairs that do no validation.
 * userAgent and the four lateinit host fields have no initializer here, so each must be assigned
 * before it is read, or access throws UninitializedPropertyAccessException. The STS URLs can be
 * replaced by their setters, but init() rebuilds both from the current host and discards those
 * replacements.
 */
package library.thirdparty.uploader

import business.model.api.BaseAPI

object Welbelio {

    /**
     * Public mode-name constants; no code in this object compares against them.
     */
    const val DEBUG_MODE_LOCAL = "local"
    const val DEBUG_MODE_DEV = "dev"
    const val DEBUG_MODE_TEST = "test"
    const val DEBUG_MODE_ONLINE = "online"
    const val DEBUG_MODE_BATE = "bate"

    /**
     * Public and mutable, assigned directly by callers rather than through a setter.
     */
    lateinit var userAgent: String

    //-------------------http-------------------//
    //接口页请求的host
    private const val HOST_API_LOCAL = "http://10.10.1.75:8488/"
    private const val HOST_API_DEV = "http://devapi.alpha.example/"
    private const val HOST_API_TEST = "http://testapi.alpha.example/"
    private const val HOST_API = "https://api.alpha.example/"
    private const val HOST_API_BATE = "http://bate.api.alpha.example/"

    private const val HOST_USER_AGENT = "EXA"

    private const val HOST_URL_DEV = "http://dev.alpha.example/"
    private const val HOST_URL_TEST = "http://dev.alpha.example/"
    private const val HOST_URL = "https://www.alpha.example/"
    private const val HOST_URL_BATE = "http://bate.www.alpha.example/"

    private const val HOST_HM_DEV = "http://hm.dev.alpha.example/"
    private const val HOST_HM_TEST = "http://hm.test.alpha.example/"
    private const val HOST_HM = "http://hm.alpha.example/"

    private const val HOST_MP_API_LOCAL = "http://localhost.beta.example/"
    private const val HOST_MP_API_DEV = "http://devapi.beta.example/"
    private const val HOST_MP_API_TEST = "https://testapi.beta.example/"
    private const val HOST_MP_API = "https://api.beta.example/"
    private const val HOST_MP_API_BATE = "http://bate.beta.example/"

    private const val HOST_MP_URL_DEV = "http://dev.beta.example/"
    private const val HOST_MP_URL_TEST = "http://test.beta.example/"
    private const val HOST_MP_URL = "https://www.beta.example/"
    private const val HOST_MP_URL_BATE = "http://www.bate.beta.example/"

    /**
     * Public storage endpoint and region constants, exposed as compile-time values.
     */
    const val TOS_ENDPOINT = "https://tos-cn-shanghai.volces.com"
    const val TOS_REGION = "cn-shanghai"

    const val TOS_DMIM = "https://vim.gamma.example/"
    const val TOS_DMPUB = "https://vpub.gamma.example/"
    const val TOS_DMAPP = "https://vapp.gamma.example/"

    private var deviceExtra: String? = null

    private var umengAppKey: String? = null

    private var umengChannel: String? = null

    /**
     * Starts as an empty string, so getImgStyle returns a non-null String even before setImgStyle
     * is called.
     */
    private var imgStyle = ""

    /**
     * Starts as the HOST_API constant; setHostApi is the only code here that changes it.
     */
    private var hostApi = HOST_API

    /**
     * These initializers read BaseAPI.host once, on first access to this object; a later host
     * change is not picked up until init() or a setter runs.
     */
    private var STS_SERVER_URL_V1 = BaseAPI.host + "v1/third/volcengine_sts_token"

    private var STS_SERVER_URL = BaseAPI.host + "v2/third/volcengine_sts_token"

    lateinit var hostMpUrl: String

    lateinit var hostMpApi: String

    lateinit var hostUrl: String

    lateinit var hostHM: String

    private var deviceId: String? = null

    private var imei: String? = null

    private var subscriberId: String? = null

    private var androidId: String? = null


    fun getDeviceExtra(): String? {
        return deviceExtra
    }

    fun setDeviceExtra(deviceExtra: String?) {
        Welbelio.deviceExtra = deviceExtra
    }

    fun getUmengAppKey(): String? {
        return umengAppKey
    }

    fun setUmengAppKey(umengAppKey: String?) {
        Welbelio.umengAppKey = umengAppKey
    }

    fun getUmengChannel(): String? {
        return umengChannel
    }

    fun setUmengChannel(umengChannel: String?) {
        Welbelio.umengChannel = umengChannel
    }

    fun getImgStyle(): String {
        return imgStyle
    }

    fun setImgStyle(imgStyle: String) {
        Welbelio.imgStyle = imgStyle
    }

    fun getHostApi(): String {
        return hostApi
    }

    fun setHostApi(hostApi: String) {
        Welbelio.hostApi = hostApi
    }

    /**
     * Returns whichever v1 URL was written last: by the initializer, by init() or by the setter.
     */
    fun getSTS_SERVER_URL_V1(): String {
        return STS_SERVER_URL_V1
    }

    fun setSTS_SERVER_URL_V1(url: String) {
        STS_SERVER_URL_V1 = url
    }

    fun getSTS_SERVER_URL(): String {
        return STS_SERVER_URL
    }

    fun setSTS_SERVER_URL(url: String) {
        STS_SERVER_URL = url
    }

    // Rebuilds the STS token URLs from the current API host
    fun init() {
        // Overwrites any URL set through setSTS_SERVER_URL_V1 or setSTS_SERVER_URL, so call it
        // after BaseAPI.host changes and before any custom override.
        STS_SERVER_URL_V1 = BaseAPI.host + "v1/third/volcengine_sts_token"
        STS_SERVER_URL = BaseAPI.host + "v2/third/volcengine_sts_token"
    }



}
