/*
 * Holds one geocoder result decoded from JSON: the formatted address, coordinates and
 * province/city/district components, each null when absent.
 */
package library.util.location.beans

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ResultInfo(

    /**
     * 详细地址
     */
    @SerialName("formatted_address")
    val address: String? = null,

    /**
     * 经纬度
     */
    val location: InnerLocation? = null,

    /**
     * 省市区等地址组成信息
     */
    @SerialName("addressComponent")
    val locInfo: LocationInfo? = null
)
