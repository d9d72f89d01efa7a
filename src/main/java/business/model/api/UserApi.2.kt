package business.model.api

import business.login.model.AvatarFrameBean
import business.login.model.AvatarModelNew
import business.login.model.IntimacyBean
import business.login.model.LoginResponse
import business.model.bean.Tag
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.extension.requestAsSuccessResult
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

/**
 * Stateless request wrappers. Each builds its call through BaseAPI and decodes the response with
 * kotlinx Json.
 */
object UserApi {

    suspend fun passwordLogin(
        phone: String,
        phoneAreaCode: String,
        password: String,
    ): Result<LoginResponse>? {
        // A null return means sending, parsing or decoding threw. The error has already been
        // logged and shown as a toast, so callers should not report it again.
        return try {
            val response = BaseAPI
                .path("v1/account/password_login")
                .setRawContent(buildJsonObject {
                    put("phone", phone)
                    put("phone_area_code", phoneAreaCode)
                    put("password", password)
                })
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<LoginResponse>(data)
            }
        } catch (e: CancellationException) {
            // Cancellation must be rethrown before the generic catch below. Otherwise a cancelled
            // coroutine would be logged, toasted and returned as null instead of stopping.
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun verifyResetPassword(
        phone: String,
        phoneAreaCode: String,
        phoneCode: String,
    ): Result<Boolean> {
        // Unlike the login and list calls, this one has no try/catch, so any exception reaches the
        // caller rather than turning into null.
        return BaseAPI
            .path("v1/account/verify_reset_password")
            .setRawContent(buildJsonObject {
                put("phone", phone)
                put("phone_area_code", phoneAreaCode)
                put("phone_code", phoneCode)
            })
            .requestAsSuccessResult()
    }

    suspend fun resetPassword(
        phone: String,
        phoneAreaCode: String,
        phoneCode: String,
        password: String,
    ): Result<Boolean> {
        // As with verifyResetPassword, failures are thrown here, not logged and returned as null.
        return BaseAPI
            .path("v1/account/reset_password")
            .setRawContent(buildJsonObject {
                put("phone", phone)
                put("phone_area_code", phoneAreaCode)
                put("phone_code", phoneCode)
                put("password", password)
            })
            .requestAsSuccessResult()
    }

    suspend fun getPurposes(): Result<List<Tag>>? {
        // Same null-on-failure and cancellation handling as passwordLogin.
        return try {
            val response = BaseAPI
                .path("v1/config/target/list")
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<List<Tag>>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    // 免费头像列表接⼝
    suspend fun getFreeAvatarList(
        type:Int,
        pageToken: String,
        pageSize: Int,
    ): Result<ListPage<AvatarModelNew>>? {
        // Same error contract as passwordLogin. The type argument is sent as the gender_type query
        // value.
        return try {
            val response = BaseAPI
                .path("v1/prop/list_free_avatars")
                .addQuery("gender_type", type)
                .addQuery("page_token", pageToken)
                .addQuery("page_size", pageSize)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<ListPage<AvatarModelNew>>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    // 头像框列表接口
    suspend fun getAvatarFrameList(pageToken: String, pageSize: Int): Result<AvatarFrameBean>? {
        // Same error contract as passwordLogin. The result decodes as AvatarFrameBean, not
        // ListPage.
        return try {
            val response = BaseAPI
                .path("v1/prop/list_avatar_frames")
                .addQuery("page_token", pageToken)
                .addQuery("page_size", pageSize)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AvatarFrameBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    //亲密度列表接口
    suspend fun getIntimacyList(pageToken: String, pageSize: Int):Result<IntimacyBean>?{
        // Same error contract as passwordLogin.
        return try {
            val response = BaseAPI
                .path("v1/prop/list_intimate_dresses")
                .addQuery("page_token", pageToken)
                .addQuery("page_size", pageSize)
                .requestAsString(false)
            HttpManager.parseResult(response, false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<IntimacyBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

}
