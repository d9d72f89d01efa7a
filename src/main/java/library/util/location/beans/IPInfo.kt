package library.util.location.beans

import kotlinx.serialization.Serializable

/**
 * IP数据
 */
@Serializable
class IPInfo {
    //IP
    val ip: String? = null
    //省份
    val pro: String? = null
    //省份编码
    val proCode: String? = null
    //城市名称
    val city: String? = null
    //城市编码
    val cityCode: String? = null
    //区域
    val region: String? = null
    //区域编码
    val regionCode: String? = null
    //地址
    val addr: String? = null
    //区域名称
    val regionName: String? = null
    //错误
    val err: String? = null
}
