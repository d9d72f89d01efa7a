/*
 * Holds decoded codex home data: overall progress, three per-tab details and the account, each
 * read from a snake_case JSON key.
 */
package business.me.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties default to null, so absent keys still decode and callers must null-check each
 * one.
 */
@Serializable
class CodexHomeDetail {
        /**
         * 总进度
         */
        @SerialName("total_progress") var totalProgress: CodexProgress? = null

        /**
         * 头像Tab
         */
        @SerialName("avatar_progress_detail") var avatarProgressDetail: CodexTabDetail? = null

        /**
         * 头像框Tab
         */
        @SerialName("avatar_frame_progress_detail") var avatarFrameProgressDetail: CodexTabDetail? = null

        /**
         * 礼物Tab
         */
        @SerialName("gift_progress_detail") var giftProgressDetail: CodexTabDetail? = null

        /**
         * 用户账号
         */
        @SerialName("account_simple") var account: Account? = null
}
