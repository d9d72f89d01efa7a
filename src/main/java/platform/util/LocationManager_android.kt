/*
 * Resolves the device's province, city and district, or a single address string, for a suspending
 * caller, first using a cached result under KV_LAST_LOCATION if it is under a day old. If there is
 * no usable cache entry, it starts the system location client and geocodes each fix on the IO
 * dispatcher. On Wi-Fi it also launches an IP-based fallback that waits five seconds, then tries
 * IP coordinates and then IP region info. Each path that finds a province and city writes a fresh
 * cache entry on the main thread before resuming. All answers go through resumeOnce, whose shared
 * atomic flag lets only the first one through and then cancels the fallback and stops the client.
 */
package platform.util

import android.location.Geocoder
import android.location.Location
import com.welbelio.and.MainApp
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.http.HttpManager
import library.util.location.LocationClient
import library.util.location.OnExceptionListener
import library.util.location.OnLocationListener
import library.util.location.beans.IPAddress
import library.util.location.beans.IPInfo
import library.util.location.beans.IpData
import library.util.location.beans.LocationCache
import library.util.location.util.getLocInfo
import library.util.location.util.parseLatLng2Address
import library.util.location.util.printLocInfo
import platform.device

/**
 * Public entry point; always passes through to the cached lookup, since useCache keeps its default
 * of true.
 */
suspend fun requestLocInfo(splitLocation: Boolean): MutableList<String> {
    return useSystemLoc(splitLocation)
}

/**
 * Builds the scope for the location and fallback coroutines, logging uncaught exceptions through
 * the handler. The passed context is added last, so any of its elements with the same key as the
 * supervisor job or the handler replace them.
 */
fun getScope(context: CoroutineContext): CoroutineScope {
    val errorHandler = CoroutineExceptionHandler { _, throwable ->
        log(throwable)
    }
    return CoroutineScope(SupervisorJob() + errorHandler + context)
}

/**
 * With splitLocation the result has three entries: province, city and district. Without it the
 * result has one entry, the address. Failures yield the same shape filled with empty strings.
 */
private suspend fun useSystemLoc(splitLocation: Boolean, useCache: Boolean = true): MutableList<String> {
    if (useCache) {
        val locJson = readString("KV_LAST_LOCATION")
        var cachedLoc: LocationCache? = null
        if (!locJson.isNullOrEmpty()) {
            // A cache entry that fails to decode is treated as absent, so the code falls through
            // to a fresh lookup instead of throwing.
            cachedLoc = try {
                jsonUtil.decodeFromString<LocationCache>(locJson)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (cachedLoc != null) {
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, or 24 hours. An entry written at time T is
            // still returned at T + 23h but is ignored at T + 25h, as is any entry missing its
            // province or city.
            if (syncCurrentTime() - cachedLoc.time < (1000 * 60 * 60 * 24)
                && !cachedLoc.province.isNullOrEmpty() && !cachedLoc.city.isNullOrEmpty()
            ) {
                if (splitLocation) {
                    return arrayListOf(
                        cachedLoc.province ?: "",
                        cachedLoc.city ?: "",
                        cachedLoc.district ?: ""
                    )
                }
                return arrayListOf(cachedLoc.address ?: "")
            }
        }
    }
    // The continuation is resumed from several places: the location listener, the start-failure
    // handler, the IP job, or the missing-activity early exit below. Every path except that early
    // exit goes through resumeOnce.
    return suspendCancellableCoroutine {
        val scope = getScope(it.context)
        // With no top activity there is no context for Geocoder or LocationClient, so the call
        // returns empty entries at once.
        val activity = MainApp.topActivity
            ?: return@suspendCancellableCoroutine it.resumeWith(Result.success(if (splitLocation) arrayListOf("", "", "") else arrayListOf("")))
        val geocoder = Geocoder(activity.applicationContext)
        val client = LocationClient(activity.applicationContext)
        // Read and set from the IO location coroutine, the start-failure handler and the IP job,
        // which can run on different threads; hence the atomic flag.
        val hasCallback = AtomicBoolean(false)
        // Assigned only later, when the Wi-Fi fallback is launched. The listener and the failure
        // handler capture the variable, so they see null until then and the job afterwards.
        var ipJob: Job? = null
        // Cancelling the caller stops the fallback, the system client and every coroutine launched
        // in the scope.
        it.invokeOnCancellation {
            ipJob?.cancel()
            client.stopLocationSafe()
            scope.cancel()
        }

        // The minimum time between updates is 10,000 ms, and a last known location may be
        // delivered.
        client.locationOption = client.locationOption.setAccuracy(1)
            .setPowerRequirement(1)
            .setMinTime(1000L * 10)
            .setMinDistance(1)
            .setLastKnownLocation(true)

        client.onLocationListener = object : OnLocationListener {
            override fun onLocationChanged(location: Location) {
                log("LocationManager::$location")
                // Each update gets its own coroutine, so several fixes can race. The flag in
                // resumeOnce keeps only the first valid one.
                scope.launch(Dispatchers.IO) {
                    // Geocoder lookups block, so they run on the IO dispatcher and never on the
                    // listener's thread.
                    val address = parseLatLng2Address(geocoder, location.latitude, location.longitude)
                    printLocInfo(location.latitude, location.longitude, address, location.time, location.provider)
                    val locInfo = getLocInfo(location.latitude, location.longitude, address)
                    val province = locInfo?.province ?: ""
                    val city = locInfo?.city ?: ""
                    val district = locInfo?.district ?: ""
                    val aliasAddress = locInfo?.address ?: ""
                    // withContext suspends until the cache write has finished, so the entry is
                    // stored before the resume below.
                    withContext(Dispatchers.Main) {
                        // Zero or negative coordinates, or a missing province or city, are neither
                        // cached nor used to resume. The call then returns empty entries, on Wi-Fi
                        // only once the IP fallback has ended without answering.
                        if (location.latitude > 0 && location.longitude > 0 && province.isNotEmpty() && city.isNotEmpty()) {
                            val locationCache = LocationCache().apply {
                                this.province = province
                                this.city = city
                                this.district = district
                                this.time = syncCurrentTime()
                                this.lat = location.latitude
                                this.lon = location.longitude
                                this.address = aliasAddress
                            }
                            val locJson = try {
                                jsonUtil.encodeToString(locationCache)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            locJson?.let {
                                writeString("KV_LAST_LOCATION", it)
                            }
                        }
                    }
                    if (location.latitude > 0 && location.longitude > 0 && province.isNotEmpty() && city.isNotEmpty()) {
                        if (splitLocation) {
                            it.resumeOnce(hasCallback, arrayListOf(province, city, district), ipJob, client)
                        } else {
                            it.resumeOnce(hasCallback, arrayListOf(aliasAddress), ipJob, client)
                        }
                    } else {
                        // Before answering empty, this waits for the IP fallback to finish so that
                        // it gets a chance to answer first. Off Wi-Fi ipJob is null and the wait
                        // is skipped.
                        ipJob?.join()
                        it.resumeOnce(hasCallback, if (splitLocation) arrayListOf("", "", "") else arrayListOf(""), ipJob, client)
                    }
                }
            }
        }
        // A failure to start is logged. On Wi-Fi the IP fallback can still resume the call;
        // otherwise, or when that fallback finds nothing, the call returns empty entries.
        // LocationClient reports start failures through its exception listener, not by throwing.
        var startFailed = false
        // The startFailed flag set here is read by the IP job, which answers empty only if the
        // system client also failed to start.
        val onStartFailed = { e: Exception ->
            log(e)
            startFailed = true
            if (device.network != "wifi") {
                it.resumeOnce(hasCallback, if (splitLocation) arrayListOf("", "", "") else arrayListOf(""), ipJob, client)
            }
        }
        client.onExceptionListener = object : OnExceptionListener {
            // Errors reported through the listener and errors thrown by startLocation below share
            // the same handling.
            override fun onException(errorCode: Int, e: Exception) = onStartFailed(e)
        }
        try {
            client.startLocation()
        } catch (e: Exception) {
            onStartFailed(e)
        }
        // On Wi-Fi, fall back to IP-based location if the system location hasn't answered within 5s
        if (device.network == "wifi") {
            // Runs three stages in order: IP coordinates geocoded to a province and city, then
            // region info looked up by IP, then an empty answer if the system client never
            // started. If neither lookup succeeds and the client did start, the call waits for the
            // system location.
            ipJob = scope.launch(Dispatchers.IO) {
                delay(5000)
                // If a system fix has already answered, the network lookups are skipped.
                if (hasCallback.get()) return@launch
                val ip = getIp()
                val latAndLon = ip.getLatlon()
                val latlon = latAndLon
                val lat = latlon.first
                val lon = latlon.second
                // Only positive latitude and longitude count as a result. The (0.0, 0.0) that
                // getLatlon returns on failure skips straight to the region-info stage.
                if (lat > 0 && lon > 0) {
                    val address = parseLatLng2Address(geocoder, lat, lon)
                    val locInfo = getLocInfo(lat, lon, address)
                    val province = locInfo?.province ?: ""
                    val city = locInfo?.city ?: ""
                    val district = locInfo?.district ?: ""
                    val aliasAddress = locInfo?.address ?: ""
                    if (province.isNotEmpty() && city.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            val locationCache = LocationCache().apply {
                                this.province = province
                                this.city = city
                                this.district = district
                                this.time = syncCurrentTime()
                                this.lat = lat
                                this.lon = lon
                                this.address = aliasAddress
                            }
                            val locJson = try {
                                jsonUtil.encodeToString(locationCache)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            locJson?.let {
                                writeString("KV_LAST_LOCATION", it)
                            }
                        }
                        if (splitLocation) {
                            it.resumeOnce(hasCallback, arrayListOf(province, city, district), ipJob, client)
                        } else {
                            it.resumeOnce(hasCallback, arrayListOf(aliasAddress), ipJob, client)
                        }
                        return@launch
                    }
                }
                // Reached when coordinates are missing or the geocoder gives no province or city.
                // In the first case lat and lon are 0.0 and are still written to the cache below.
                val ipAddress = ip.getIpAddressInfo()
                val pro = ipAddress?.pro ?: ""
                val city = ipAddress?.city ?: ""
                val region = ipAddress?.region ?: ""
                if (pro.isNotEmpty() && city.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        val locationCache = LocationCache().apply {
                            this.province = pro
                            this.city = city
                            this.district = region
                            this.time = syncCurrentTime()
                            this.lat = lat
                            this.lon = lon
                            // The parts are joined with no separator, so province "A", city "B"
                            // and region "C" give the address "ABC".
                            this.address = pro + city + region
                        }
                        val locJson = try {
                            jsonUtil.encodeToString(locationCache)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        locJson?.let {
                            writeString("KV_LAST_LOCATION", it)
                        }
                    }
                    if (splitLocation) {
                        it.resumeOnce(hasCallback, arrayListOf(pro, city, region), ipJob, client)
                    } else {
                        it.resumeOnce(hasCallback, arrayListOf(pro + city + region), ipJob, client)
                    }
                } else if (startFailed) {
                    it.resumeOnce(hasCallback, if (splitLocation) arrayListOf("", "", "") else arrayListOf(""), ipJob, client)
                }
            }
        }
    }
}

/**
 * Swallows and logs exceptions so that stopping the client during cleanup cannot stop the resume
 * or cancellation path.
 */
private fun LocationClient.stopLocationSafe() {
    try {
        stopLocation()
    } catch (e: Exception) {
        log(e)
    }
}

/**
 * compareAndSet flips the flag from false to true for exactly one caller, which resumes and then
 * cancels the IP job and stops the client. Later callers do nothing, so the continuation is never
 * resumed twice.
 */
private fun Continuation<MutableList<String>>.resumeOnce(
    flag: AtomicBoolean,
    value: MutableList<String>,
    ipJob: Job?,
    client: LocationClient
) {
    if (flag.compareAndSet(false, true)) {
        resumeWith(Result.success(value))
        ipJob?.cancel()
        client.stopLocationSafe()
    }
}

/**
 * The receiver is put into the request as is. Network errors and decode failures both give null,
 * and the fallback treats null as having no province or city.
 */
private suspend fun String?.getIpAddressInfo(): IPInfo? {
    var ipAddressInfo: IPInfo? = null
    try {
        val response = HttpManager.client.get("http://whois.pconline.com.cn/ipJson.jsp?ip=$this&json=true").bodyAsText()
        if (!response.isNullOrEmpty()) {
            ipAddressInfo = try {
                jsonUtil.decodeFromString<IPInfo>(response)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    } catch (e: Exception) {
    }
    return ipAddressInfo
}

/**
 * Returns (0.0, 0.0) for a null or empty IP, a failed request, an undecodable body, or any
 * coordinate that is not strictly positive.
 */
private suspend fun String?.getLatlon(): Pair<Double, Double> {
    if (this.isNullOrEmpty()) return Pair(0.0, 0.0)
    var ip: String = this
    var ipData: IPAddress? = null
    try {
        val response = HttpManager.client.get("http://ip-api.com/json/$ip?lang=zh-CN&fields=lat,lon").bodyAsText()
        if (!response.isNullOrEmpty()) {
            ipData = try {
                jsonUtil.decodeFromString<IPAddress>(response)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    } catch (e: Exception) {
        ipData = null
    }
    log("LocationManager::ip's latitude.longitude=[lat=${ipData?.lat},lon=${ipData?.lon}]")
    // Both values must be above zero. A reply with lat 31.2 and lon -0.1 still gives (0.0, 0.0).
    return if (ipData != null && ipData.lat > 0 && ipData.lon > 0) {
        Pair(ipData.lat, ipData.lon)
    } else {
        Pair(0.0, 0.0)
    }
}

/**
 * The primary service's non-empty body is returned unchanged as the IP text. An empty body or a
 * thrown exception falls back to a second service whose JSON origin field is used. A decode
 * failure gives "", a request failure null, and getLatlon treats both as no IP.
 */
private suspend fun getIp(): String? {
    return try {
        val response = HttpManager.client.get("https://ip.useragentinfo.com/myip").bodyAsText()
        if (response.isNullOrEmpty()) {
            try {
                val response = HttpManager.client.get("http://httpbin.org/ip").bodyAsText()
                val ipData = if (!response.isNullOrEmpty()) {
                    try {
                        jsonUtil.decodeFromString<IpData>(response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                ipData?.origin ?: ""
            } catch (e: Exception) {
                null
            }
        } else {
            response
        }
    } catch (e: Exception) {
        try {
            val response = HttpManager.client.get("http://httpbin.org/ip").bodyAsText()
            val ipData = if (!response.isNullOrEmpty()) {
                try {
                    jsonUtil.decodeFromString<IpData>(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            ipData?.origin ?: ""
        } catch (e: Exception) {
            null
        }
    }
}
