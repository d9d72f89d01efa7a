package business.model.api

import business.login.model.LoginResponse
import business.splash.model.SplashData
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Each call returns null when the request or the decoding throws. A response that parses is
 * returned as a Result, so callers must handle both outcomes.
 */
object UserApi {

    // ==================== 启动页 ====================

    // Failures are only logged here, no toast is shown
    suspend fun getSplashList(): Result<SplashData>? {
        return try {
            val response = BaseAPI.path("v1/config/splash/list")
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<SplashData>(element)
            }
        } catch (e: CancellationException) {
            // Cancellation must keep propagating so the calling coroutine stops. Without this
            // rethrow, the generic catch below would turn a cancelled request into a null result.
            throw e
        } catch (e: Exception) {
            log(e)
            // A null here means the splash data could not be fetched or decoded. The call is not
            // retried.
            null
        }
    }

    // ==================== 登录注册 ====================

    suspend fun login(phone: String, phoneAreaCode: String, phoneCode: String): Result<LoginResponse>? {
        return try {
            // The request body uses snake_case keys, and the three arguments are sent unchanged.
            val body = buildJsonObject {
                put("phone", phone)
                put("phone_area_code", phoneAreaCode)
                put("phone_code", phoneCode)
            }
            val response = BaseAPI.path("v1/account/login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            // Login failures are shown to the user as well as logged, unlike the splash request.
            toast(e)
            null
        }
    }

    suspend fun wechatLogin(code: String): Result<LoginResponse>? {
        return try {
            val body = buildJsonObject {
                put("code", code)
            }
            val response = BaseAPI.path("v1/account/wechat_login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    suspend fun qqLogin(code: String): Result<LoginResponse>? {
        return try {
            val body = buildJsonObject {
                put("code", code)
            }
            val response = BaseAPI.path("v1/account/qq_login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    suspend fun appleLogin(identityToken: String): Result<LoginResponse>? {
        return try {
            val body = buildJsonObject {
                put("identity_token", identityToken)
            }
            val response = BaseAPI.path("v1/account/apple_login")
                .setRawContent(body)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { element ->
                Json.decodeFromJsonElement<LoginResponse>(element)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

}
