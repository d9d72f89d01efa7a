/*
 * Gathers the analytics events of the login, registration and tag-editing flows in one object.
 * Each track method sends a fixed event name and a parameter map through thinkingTrackDataParam.
 * The string constants are the values callers pass for login method, provider, scene, tag type and
 * action. Methods with optional fields build their maps through buildParams, so a field is added
 * only when given, and fail reasons only on failure. Two helpers derive values for these events:
 * tagTypeOf classifies a tag, and remainDaysUntilTagUpdate turns the last tag update time into
 * whole days of cooldown left.
 */
package business.common

import business.model.bean.Tag
import kotlin.math.ceil
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam

/**
 * 认证模块（登录 / 注册 / 标签）埋点。
 */
object AuthDataTrack {

    // ---- 注册 ----
    const val SCENE_REGISTER = "注册"
    /**
     * Step name values for trackRegisterStepComplete, one for each registration step.
     */
    const val STEP_NAME_BASIC = "头像+昵称+性别+生日"
    const val STEP_NAME_TAG = "标签"

    /** 注册流程步骤完成 */
    fun trackRegisterStepComplete(stepName: String, stepIndex: Int) {
        // A plain mapOf is used wherever every parameter is always sent.
        thinkingTrackDataParam("register_step_complete", mapOf(
            "step_name" to stepName,
            "step_index" to stepIndex,
        ))
    }

    /** 注册成功 */
    fun trackRegisterSuccess(tagCount: Int, registerDurationSec: Int) {
        // The duration is passed through unchanged, so callers must already have it in seconds.
        thinkingTrackDataParam("register_success", mapOf(
            "tag_count" to tagCount,
            "register_duration" to registerDurationSec,
        ))
    }

    // ---- 登录 ----
    /** 登录方式：验证码 */
    const val LOGIN_METHOD_CODE = "code"

    /** 登录方式：密码 */
    const val LOGIN_METHOD_PASSWORD = "password"

    /** 登录方式：第三方 */
    const val LOGIN_METHOD_THIRD_PARTY = "third_party"

    /** 登录方式：一键登录 */
    const val LOGIN_METHOD_ONE_CLICK = "one_click"

    /** 第三方渠道 */
    const val PROVIDER_WECHAT = "wechat"
    /**
     * Provider values go into the optional provider field of login success and failure, and into
     * third-party click events.
     */
    const val PROVIDER_QQ = "qq"
    const val PROVIDER_APPLE = "apple"

    /** 登录问题选项类型 */
    const val PROBLEM_RESET_PASSWORD = "重置密码"
    /**
     * Problem type values for trackLoginProblemOptionClick; the display text itself is sent as the
     * value.
     */
    const val PROBLEM_ACCOUNT_APPEAL = "账号申诉"
    const val PROBLEM_SMS_CODE = "收不到验证码"
    const val PROBLEM_CONTACT_SERVICE = "联系客服"
    const val PROBLEM_NETWORK_DIAGNOSIS = "网络诊断"

    /** 登录页曝光 */
    fun trackLoginPageShow() {
        thinkingTrackDataParam("login_page_show")
    }

    /** 登录成功 */
    fun trackLoginSuccess(loginMethod: String, isNewUser: Boolean, provider: String? = null) {
        thinkingTrackDataParam("login_success", buildParams {
            put("login_method", loginMethod)
            put("is_new_user", isNewUser)
            // provider is left out entirely when null, so logins without a third-party channel
            // carry no provider key at all.
            if (provider != null) put("provider", provider)
        })
    }

    /** 登录失败 */
    fun trackLoginFailure(loginMethod: String, failReason: String, provider: String? = null) {
        thinkingTrackDataParam("login_failure", buildParams {
            put("login_method", loginMethod)
            put("fail_reason", failReason)
            if (provider != null) put("provider", provider)
        })
    }

    /** 密码登录切换点击 */
    fun trackLoginPasswordSwitchClick() {
        thinkingTrackDataParam("login_password_switch_click")
    }

    /** 重置密码结果 */
    fun trackLoginResetPassword(isSuccess: Boolean, failReason: String? = null) {
        thinkingTrackDataParam("login_reset_password", buildParams {
            put("is_success", isSuccess)
            // fail_reason is sent only when the reset failed and a non-blank reason was given; a
            // reason passed alongside a success is dropped.
            if (!isSuccess && !failReason.isNullOrBlank()) put("fail_reason", failReason)
        })
    }

    /** 第三方登录按钮点击 */
    fun trackLoginThirdPartyClick(provider: String) {
        thinkingTrackDataParam("login_third_party_click", mapOf("provider" to provider))
    }

    /** 登录问题选项点击 */
    fun trackLoginProblemOptionClick(problemType: String) {
        thinkingTrackDataParam("login_problem_option_click", mapOf("problem_type" to problemType))
    }

    // ---- 标签 ----
    /** 标签类型 */
    const val TAG_TYPE_SYSTEM = "system"
    /**
     * Values for the tag_type field; tagTypeOf returns one of these two.
     */
    const val TAG_TYPE_CUSTOM = "custom"

    /** 标签选择动作 */
    const val ACTION_SELECT = "select"
    /**
     * Values for the action field of register_tag_select.
     */
    const val ACTION_DESELECT = "deselect"

    /** 标签编辑的触发场景 */
    const val SCENE_EDIT_PROFILE = "编辑资料"

    /** 选择 / 取消选择标签 */
    fun trackRegisterTagSelect(
        tagName: String,
        triggerScene: String,
        tagType: String,
        action: String,
        reachLimit: Boolean,
    ) {
        thinkingTrackDataParam("register_tag_select", mapOf(
            "tag_name" to tagName,
            "trigger_scene" to triggerScene,
            "tag_type" to tagType,
            "action" to action,
            "reach_limit" to reachLimit,
        ))
    }

    /** 自定义新增标签 */
    fun trackRegisterCustomTagAdd(
        tagName: String,
        triggerScene: String,
        tagLength: Int,
        isSuccess: Boolean,
        failReason: String? = null,
    ) {
        thinkingTrackDataParam("register_custom_tag_add", buildParams {
            put("tag_name", tagName)
            put("trigger_scene", triggerScene)
            // tag_length is taken as given by the caller and is not derived from tagName here.
            put("tag_length", tagLength)
            put("is_success", isSuccess)
            if (!isSuccess && !failReason.isNullOrBlank()) put("fail_reason", failReason)
        })
    }

    /** 标签编辑保存 */
    fun trackTagEditSave(
        tagCount: Int,
        triggerScene: String,
        customTagCount: Int,
        hasOldTag: Boolean,
        remainDays: Int,
        isSuccess: Boolean,
    ) {
        // remainDaysUntilTagUpdate yields remain_days in the same whole-day form, with 0 meaning
        // no cooldown.
        thinkingTrackDataParam("tag_edit_save", mapOf(
            "tag_count" to tagCount,
            "trigger_scene" to triggerScene,
            "custom_tag_count" to customTagCount,
            "has_old_tag" to hasOldTag,
            "remain_days" to remainDays,
            "is_success" to isSuccess,
        ))
    }

    /** "我的"页面点击"标签"入口 */
    fun trackMePageTagEntryClick() {
        thinkingTrackDataParam("me_page_tag_entry_click")
    }

    /** 新人发帖弹窗曝光 */
    fun trackNewcomerPostPopupShow() {
        thinkingTrackDataParam("newcomer_post_popup_show")
    }

    /** 新人发帖结果 */
    fun trackNewcomerPostResult(
        tagCount: Int,
        isSuccess: Boolean,
        feedId: String? = null,
        failReason: String? = null,
    ) {
        thinkingTrackDataParam("newcomer_post_result", buildParams {
            put("tag_count", tagCount)
            put("is_success", isSuccess)
            // feed_id is added whenever it is non-null and non-blank; unlike fail_reason, it does
            // not depend on isSuccess.
            feedId?.takeIf { it.isNotBlank() }?.let { put("feed_id", it) }
            if (!isSuccess && !failReason.isNullOrBlank()) put("fail_reason", failReason)
        })
    }

    /** 判定标签类型：类型名为自定义标签或没有 id 时为自定义标签，否则为系统标签 */
    fun tagTypeOf(tag: Tag): String =
        if (tag.typeName == "自定义标签" || tag.id.isEmpty()) TAG_TYPE_CUSTOM else TAG_TYPE_SYSTEM

    /** 计算标签编辑冷却剩余天数（72h 窗口，向上取整） */
    fun remainDaysUntilTagUpdate(tagIdsUpdatedAt: Long, now: Long = currentTimeMillis()): Int {
        // An update time of zero or less counts as never updated, so there is no cooldown.
        if (tagIdsUpdatedAt <= 0L) return 0
        // The cooldown ends 72 hours, or 259,200,000 ms, after the last update.
        val endAt = tagIdsUpdatedAt + 72L * 60L * 60L * 1000L
        val remain = endAt - now
        // Once the window has passed, remain is zero or negative and the result is clamped to 0.
        if (remain <= 0L) return 0
        // Partial days round up. With 30 hours left, 30 / 24 = 1.25 becomes 2, and exactly 24
        // hours left gives 1. For a now at or after the update time, the result is therefore
        // between 1 and 3.
        return ceil(remain.toDouble() / (24L * 60L * 60L * 1000L)).toInt()
    }

    /** 构建埋点参数：过滤 null 值 */
    private fun buildParams(block: MutableMap<String, Any>.() -> Unit): Map<String, Any> =
        buildMap<String, Any>(block).filterValues { it != null }
}
