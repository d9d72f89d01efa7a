/*
 * Resolves coordinates to province, city, district and street. It prefers the web geocoder's
 * structured result and otherwise splits an address string against the province, city and area
 * lists from LocalLocationManager. getLocInfo drives the flow, parseLatLng2Address supplies the
 * device-geocoder address it can fall back on, and printLocInfo only logs a fix.
 */
package library.util.location.util

import android.location.Address
import android.location.Geocoder
import business.model.singleton.LocalLocationManager
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import library.extension.jsonUtil
import library.http.HttpManager
import library.util.location.beans.LocationInfo
import library.util.location.beans.ResultData
import platform.util.log
import platform.util.time2Date

const val API_LOC_GEOCODER = "https://api.tianditu.gov.cn/geocoder"

suspend fun getLocInfo(latitude: Double, longitude: Double, fullAddress: String): LocationInfo? {
    try {
        val response = HttpManager.client.get(
            "$API_LOC_GEOCODER?postStr={'lon':$longitude,'lat':$latitude,'ver':1}&type=geocode&tk=YOUR_TIANDITU_TOKEN"
        )
        val responseString = response.bodyAsText()
        log("LocationManager::response:$responseString")

        var resultData: ResultData? = null
        // An empty body or malformed JSON leaves resultData null, which drops straight through to
        // the fallbacks below.
        if (!responseString.isNullOrEmpty()) {
            try {
                resultData = jsonUtil.decodeFromString<ResultData>(responseString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val locInfo: LocationInfo? = resultData?.result?.locInfo
        val address: String = resultData?.result?.address ?: ""
        // The API components are used only when province, city and district are all non-empty;
        // otherwise the API's formatted address is parsed, and failing that the caller's
        // fullAddress.
        if (!locInfo?.province.isNullOrEmpty() && !locInfo?.city.isNullOrEmpty() && !locInfo?.district.isNullOrEmpty()) {
            log("LocationManager::getLocInfo::api's data")
            return locInfo
        }
        if (address.isNotEmpty()) {
            log("LocationManager::getLocInfo:: parse address = $address")
            return parseToLocationInfo(address)
        }
        log("LocationManager::getLocInfo:: parse GPS's address = $fullAddress")
        return parseToLocationInfo(fullAddress)
    } catch (e: Exception) {
        log(e)
    }
    return null
}

fun printLocInfo(latitude: Double, longitude: Double, addr: String, time: Long, provider: String?) {
    log(
        "LocationManager::${StringBuilder().append(
            "Longitude: \t" + longitude + "\n"
        ).append(
            "Latitude: \t" + latitude + "\n"
        ).append(
            "Address: \t" + addr + "\n"
        ).append(
            "Time: \t" + time2Date(time, "yyyy.MM.dd-HH:mm:ss") + "\n"
        ).append(
            "Provider: \t" + provider + "\n"
        )}"
    )
}

/**
 * 将经纬度转换为地址
 */
fun parseLatLng2Address(geocoder: Geocoder, latitude: Double, longitude: Double): String {
    // Asks for at most one result and returns its first address line, or an empty string when the
    // lookup throws or finds nothing.
    var addresses: List<Address>? = null
    try {
        addresses = geocoder.getFromLocation(latitude, longitude, 1)
    } catch (e: Exception) {
    }
    val fullAddress = addresses?.getOrNull(0)?.getAddressLine(0)
    return fullAddress ?: ""
}

/**
 * 将字符串地址转换为省市区
 */
fun parseToLocationInfo(fullAddress: String): LocationInfo {
    var province = ""
    var provinceKey = ""
    var address = fullAddress
    // Entries are pairs of key and name; the first province whose name prefixes the address wins
    // and is cut off the front.
    for (item in LocalLocationManager.getProvinces()) {
        if (fullAddress.startsWith(item.second)) {
            provinceKey = item.first
            province = item.second
            address = fullAddress.substring(province.length)
            break
        }
    }
    var city = ""
    var cityKey = ""
    if (provinceKey.isNotEmpty()) {
        // Without a break, each later city is tested against the already-trimmed remainder, so the
        // last match is kept; for example 广东省深圳市南山区科技路 with entries 广东省, 深圳市 and 南山区 ends as
        // province 广东省, city 深圳市, district 南山区 and street 科技路.
        for (item in LocalLocationManager.getCities(provinceKey)) {
            if (address.startsWith(item.second)) {
                cityKey = item.first
                city = item.second
                address = address.substring(city.length)
            }
        }
    }
    var area = ""
    // Areas are looked up only when both a province key and a city key matched; otherwise district
    // stays empty and the street keeps the rest.
    if (provinceKey.isNotEmpty() && cityKey.isNotEmpty()) {
        for (item in LocalLocationManager.getAreas(provinceKey, cityKey)) {
            if (address.startsWith(item.second)) {
                area = item.second
                address = address.substring(area.length)
            }
        }
    }
    val locationInfo = LocationInfo()
    locationInfo.address = fullAddress
    locationInfo.province = province
    locationInfo.city = city
    locationInfo.district = area
    locationInfo.street = address
    return locationInfo
}
