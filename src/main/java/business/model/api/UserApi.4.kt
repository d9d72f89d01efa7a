package business.model.api

import business.account.model.bean.SocialBindStatus
import business.login.model.RegisterResponse
import business.model.bean.FeedBgDecorationListPage
import business.model.bean.HomepageBgDecorationListPage
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.orEmpty
import library.extension.requestAsObjectResult
import library.extension.requestAsSuccessResult
import library.extension.toJsonArray
import library.request.Result
import platform.util.log
import platform.util.toast

object UserApi {
    suspend fun getHomepageBgDecorations(pageToken: String, pageSize: Int) = BaseAPI
        .path("v1/prop/list_homepage_bg_dresses")
        .addQuery("page_token", pageToken)
        .addQuery("page_size", pageSize)
        .requestAsObjectResult<HomepageBgDecorationListPage>()

    /**
     * 获取首页动态背景列表
     *
     * @param pageToken 分页token
     * @param pageSize  分页大小
     */
    suspend fun getFeedBgDecorations(pageToken: String, pageSize: Int) = BaseAPI
        .path("v1/prop/list_feed_bg_dresses")
        .addQuery("page_token", pageToken)
        .addQuery("page_size", pageSize)
        .requestAsObjectResult<FeedBgDecorationListPage>()

    /**
     * 获取手机验证码
     *
     * @param validData     极验结果
     */
    suspend fun sendVerifyCode(
        phone: String,
        phoneAreaCode: String,
        action: String,
        validData: String? = null
    ) = BaseAPI
        .path("v2/account/send_phone_code")
        .setRawContent(JsonObjectBuilder().apply {
            put("phone", phone)
            put("phone_area_code", phoneAreaCode)
            put("action", action)
            // A null validData is written as JSON null, so the geetest_valid_data key is always
            // present in the body.
            put("geetest_valid_data", validData)
        }.build())
        .requestAsSuccessResult()

    /**
     * 绑定手机号
     */
    suspend fun bindPhone(phone: String, phoneAreaCode: String, phoneCode: String) = BaseAPI
        .path("v1/account/bind_phone")
        .setRawContent(JsonObjectBuilder().apply {
            put("phone", phone)
            put("phone_area_code", phoneAreaCode)
            put("phone_code", phoneCode)
        }.build())
        .requestAsSuccessResult()

    // 出错时记录并提示, 返回 null
    suspend fun getSocialBindStatus(): Result<SocialBindStatus>? = try {
        BaseAPI
            .path("v1/account/social_bind_status")
            .requestAsObjectResult<SocialBindStatus>()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A null return means the request threw. A Result that comes back can still carry a
        // server-side failure.
        log(e)
        toast(e)
        null
    }

    /**
     * 绑定微信
     */
    suspend fun bindWechat(code: String) = BaseAPI
        .path("v1/account/bind_wechat")
        .setRawContent(JsonObjectBuilder().apply {
            put("code", code)
        }.build())
        .requestAsSuccessResult()

    /**
     * 解绑微信
     */
    suspend fun unbindWechat() = BaseAPI
        .path("v1/account/unbind_wechat")
        .requestAsSuccessResult(true)

    /**
     * 绑定QQ
     */
    suspend fun bindQq(code: String) = BaseAPI
        .path("v1/account/bind_qq")
        .setRawContent(JsonObjectBuilder().apply {
            put("code", code)
        }.build())
        .requestAsSuccessResult()

    /**
     * 解绑QQ
     */
    suspend fun unbindQq() = BaseAPI
        .path("v1/account/unbind_qq")
        .requestAsSuccessResult(true)

    /**
     * 绑定苹果账号
     */
    suspend fun bindApple(identityToken: String) = BaseAPI
        .path("v1/account/bind_apple")
        .setRawContent(JsonObjectBuilder().apply {
            put("identity_token", identityToken)
        }.build())
        .requestAsSuccessResult()

    /**
     * 解绑苹果账号
     */
    suspend fun unbindApple() = BaseAPI
        .path("v1/account/unbind_apple")
        .requestAsSuccessResult(true)

    /**
     * 注册
     */
    suspend fun register(
        phone: String,
        phoneAreaCode: String,
        name: String,
        gender: Int,
        birthday: Long,
        province: String,
        city: String,
        district: String,
        targetIds: List<String>,
        pictureUrl: String,
        avatarUrl: String,
        avatarId: String
    ) = BaseAPI
        .path("v1/account/register")
        .setRawContent(JsonObjectBuilder().apply {
            put("phone", phone)
            put("phone_area_code", phoneAreaCode)
            put("name", name)
            put("gender", gender)
            put("birthday", birthday)
            // The location array always has three entries: province, then two city parts.
            putJsonArray("location") {
                add(province)
                // A city that is not a plain integer counts as 0, so it falls to the else branch
                // and is sent unchanged, followed by district.
                val cityCode = city.toIntOrNull() ?: 0
                // A numeric city code above 89 is sent as "90" plus the remainder, and district is
                // left out. For example, city "93" gives location [province, "90", "3"].
                if (cityCode > 89) {
                    // 城市编码大于 89 时拆成 "90" 和余下部分
                    add("90")
                    add((cityCode - 90).toString())
                } else {
                    add(city)
                    add(district)
                }
            }
            put("target_ids", targetIds.toJsonArray().orEmpty())
            put("picture_url", pictureUrl)
            put("avatar_url", avatarUrl)
            put("avatar_id", avatarId)
        }.build())
        .requestAsObjectResult<RegisterResponse>()
}
