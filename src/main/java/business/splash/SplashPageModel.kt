/*
 * Drives a splash screen: on creation it validates login and updates a stored count of launches
 * for the current day. startCountdown runs the splash flow once per active job. It finishes early
 * when debug skipping is on or the privacy agreement is not accepted. Otherwise it fetches splash
 * data within 3 seconds, preloads that data's image within 2 seconds and preloads common images,
 * while keeping the splash visible for at least one second. The UI observes finish,
 * splashDataLoaded and splashData as Compose state, then calls navigateToFinalDestination, which
 * routes at most once per model.
 */
package business.splash

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.Business
import business.account.model.singleton.AccountManager
import business.common.Constant
import business.debug.isDebugSkipAdsAndPopupsEnabled
import business.login.LoginPage
import business.login.continueAfterAuth
import business.model.api.UserApi
import business.splash.model.SplashData
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import platform.PendingPushUrl
import platform.preloadImage
import platform.preloadImageAwait
import platform.replace
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.readBoolean
import platform.util.readString
import platform.util.thinkingLogout
import platform.util.timeInfo
import platform.util.writeString
import platform.widget.ImageLoadCache

class SplashPageModel : ViewModel() {
    
    var showGuide by mutableStateOf(readBoolean("show_guide", true, false))
    var countdown by mutableStateOf(1)
    var finish by mutableStateOf(false)
    var splashDataLoaded by mutableStateOf(false)
    var splashData: SplashData? by mutableStateOf(null)
    
    /**
     * Non-null while a startCountdown run is active, which blocks a second run; each of the three
     * exit paths in that run resets it to null before setting finish.
     */
    var countdownJob: Job? = null

    init {
        showGuide = true
        AccountManager.validateLogin()
        recordStartCount()
    }
    
    /**
     * 记录App启动次数
     */
    fun recordStartCount() {
        // The stored value is a JSON pair of the last launch time in milliseconds and the number
        // of launches counted on that day.
        val hasData = readString("OPEN_DAMEL_COUNT")
        // A missing, empty or undecodable value counts as no earlier launch, giving a pair of now
        // and 0.
        val pairData = if (hasData.isNullOrEmpty()) {
            Pair(currentTimeMillis(), 0)
        } else {
            try {
                jsonUtil.decodeFromString<Pair<Long, Int>>(hasData)
            } catch (e: Exception) {
                e.printStackTrace()
                Pair(currentTimeMillis(), 0)
            }
        }
        
        // Stored as (earlier today, 2), this becomes (now, 3). Stored as (yesterday, 5), it resets
        // to (now, 1). The timestamp is refreshed on every launch.
        val newData = if (timeInfo(pairData.first).isSameDay(timeInfo())) {
            Pair(currentTimeMillis(), (pairData.second + 1))
        } else {
            Pair(currentTimeMillis(), 1)
        }
        
        // If encoding fails, null is passed to writeString in place of the JSON text.
        val jsonData = try {
            jsonUtil.encodeToString(newData)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        writeString("OPEN_DAMEL_COUNT", jsonData)
    }
    
    fun startCountdown() {
        if (countdownJob == null) {
            countdownJob = viewModelScope.launch {
                log("SplashPageModel: startCountdown started")
                
                // Debug模式：跳过广告和弹窗
                if (isDebugSkipAdsAndPopupsEnabled()) {
                    // In debug skip mode the flow finishes after 100 ms with no splash data and
                    // never calls the API.
                    delay(100)
                    splashData = null
                    splashDataLoaded = false
                    countdownJob = null
                    finish = true
                    return@launch
                }
                
                // 检查隐私协议是否已同意
                val isPrivacyAgreed = readBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", false, false)
                // Without agreement, the flow waits one second and finishes without any splash
                // data.
                if (!isPrivacyAgreed) {
                    log("SplashPageModel: privacy not agreed, skip splash list API")
                    // 未同意协议时，不请求启动列表广告，直接进入后续流程
                    delay(1000)
                    splashData = null
                    splashDataLoaded = false
                    countdownJob = null
                    finish = true
                    return@launch
                }
                
                // 并行启动：图片预加载和API请求同时进行
                // 设置API请求超时时间为3秒，如果超时则使用没有加载的结果
                val apiDeferred = async {
                    try {
                        log("SplashPageModel: Starting API request")
                        // A timeout, a non-zero code and a thrown exception all lead to a null
                        // result, so later steps only need to handle null.
                        val response = withTimeoutOrNull(3000) {
                            UserApi.getSplashList()
                        }
                        log("SplashPageModel: API response received, code=${response?.code}, message=${response?.message}")
                        if (response?.code == 0) {
                            log("SplashPageModel: API success, data=${response.data}")
                            response.data
                        } else {
                            log("SplashPageModel: API failed, code=${response?.code}, message=${response?.message}")
                            null
                        }
                    } catch (e: Exception) {
                        log("SplashPageModel: API exception: ${e.message}")
                        e.printStackTrace()
                        null
                    }
                }
                
                // 并行启动：等待图片数据，并设置图片加载超时时间（2秒）
                // 如果图片加载超时，使用已有的内容（不加载的)
                val splashImageDeferred = async {
                    // The image load cannot start until the API result arrives. The 2-second limit
                    // counts from that point, so the worst case is about 5 seconds.
                    val splashDataResult = apiDeferred.await()
                    val imageUrl = splashDataResult?.image_url
                    if (!imageUrl.isNullOrBlank()) {
                        // A timeout gives null here, which is treated as not preloaded, so the
                        // image is not marked in ImageLoadCache.
                        val imagePreloaded = withTimeoutOrNull(2000) {
                            preloadImageAwait(imageUrl)
                        } ?: false
                        // 标记图片已加载到缓存
                        if (imagePreloaded) {
                            ImageLoadCache.markLoaded(imageUrl)
                        }
                        imagePreloaded
                    } else {
                        false
                    }
                }
                
                // 并行启动：预加载其他常用资源
                launch {
                    preloadCommonResources()
                }
                
                // 等待至少1秒，确保启动页至少显示1秒
                // 在这1秒前图片已经开始加载并会继续完成
                log("SplashPageModel: Waiting for 1 second minimum display time")
                // If the API takes 400 ms and the image 300 ms, finish comes at about 1 s. If the
                // API takes 2.5 s and the image 1 s, finish comes at about 3.5 s.
                delay(1000)
                
                // 1秒后，获取API结果和图片加载结果
                // 这些异步任务如果在1秒内没有完成，会继续运行直到完成
                log("SplashPageModel: Awaiting API result")
                splashData = apiDeferred.await()
                log("SplashPageModel: API result received, splashData=$splashData")
                
                // 等待图片加载完成（已经在上面的async中处理了，这里只是确保完成）
                splashImageDeferred.await()
                
                // 如果广告链接是网页，在显示前启动资源加载
                val splashDataResult = splashData
                val linkUrl = splashDataResult?.link_url?.takeIf { it.isNotBlank() }
                // The prefix check accepts both http and https links.
                if (linkUrl != null && linkUrl.startsWith("http")) {
                    // 启动WebView资源预加载
                    preloadWebViewResources(linkUrl)
                }
                
                // 标记数据已加载
                splashDataLoaded = true
                // The job is cleared before finish is set, so a startCountdown call triggered by
                // finish can start a new run.
                countdownJob = null
                finish = true
                
                log("SplashPageModel: Countdown finished, finish=$finish, splashDataLoaded=$splashDataLoaded, splashData=$splashData")
            }
        }
    }
    
    private suspend fun preloadCommonResources() {
        try {
            // URLs are loaded one at a time with a 50 ms gap. A failure on one URL is logged and
            // the loop moves on to the next.
            Constant.downlaodList.forEach { url ->
                try {
                    preloadImage(url)
                    delay(50)
                } catch (e: Exception) {
                    log("Preload failed for $url: ${e.message}")
                }
            }
        } catch (e: Exception) {
            log("Preload common resources failed: ${e.message}")
        }
    }
    
    private fun preloadWebViewResources(url: String) {
        // Only the URL is logged; nothing is fetched here.
        viewModelScope.launch {
            try {
                // 这里只记录日志
                log("Preloading webview resources for url: $url")
            } catch (e: Exception) {
                log("Preload webview resources failed: ${e.message}")
            }
        }
    }
    
    fun navigateToFinalDestination(routeUrl: String?) {
        // Repeated calls, for example from recomposition, are ignored after the first one.
        if (hasNavigated) return
        hasNavigated = true
        
        log("SplashPage navigating to final destination")
        
        // 判断跳转逻辑：检查用户是否已登录
        if (AccountManager.isLogin) {
            // 已登录：初始化 Business，继续后续路由
            Business.init()
            // Business.init runs before the route is continued.
            continueAfterAuth(routeUrl)
        } else {
            // 未登录：保存推送链接，退出统计登录，跳转到 LoginPage
            PendingPushUrl.save(routeUrl)
            thinkingLogout()
            replace(LoginPage())
        }
    }

    /**
     * Declared after the init block, but init never reads it, so it is already false by the time
     * any method runs.
     */
    private var hasNavigated = false
}
