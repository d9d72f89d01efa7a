/*
 * Holds a serializable chat message payload that adds two avatars, a background image and the
 * follow state between the user and the other party to the text inherited from TextContent. Two
 * factories build it. One takes caller text. The other derives the text from the two follow flags
 * through getFollowStatusText. getFollowStatusTextByStatus maps an integer status code to the same
 * set of texts, and shouldShowFollowButton decides from the flags whether a follow button applies.
 */
package imlib.model.content.message

import kotlinx.serialization.Serializable

/**
 * 缘分之旅消息内容
 */
@Serializable
class FateJourneyContent : TextContent() {

    /**
     * 本人头像
     */
    var selfAvatar: String = ""

    /**
     * 对方头像
     */
    var targetAvatar: String = ""

    /**
     * 背景
     */
    var imageResource: String = ""

    /**
     * 自己是否关注了对方
     */
    var isSelfFollowTarget: Boolean = false

    /**
     * 对方是否关注了自己
     */
    var isTargetFollowSelf: Boolean = false

    /**
     * 关注状态，默认 -1
     */
    var followStatus: Int = -1

    companion object {
        /**
         * 创建缘分之旅消息
         */
        fun create(
            selfAvatar: String,
            targetAvatar: String,
            imageResource: String,
            text: String
        ): FateJourneyContent {
            val message = FateJourneyContent()
            message.selfAvatar = selfAvatar
            message.targetAvatar = targetAvatar
            message.imageResource = imageResource
            // This factory leaves both follow flags false and followStatus at -1, so only the
            // caller's text describes the relationship.
            message.content = text
            message.type = 0
            return message
        }

        /**
         * 创建带关注状态的缘分之旅消息
         */
        fun createWithFollowStatus(
            selfAvatar: String,
            targetAvatar: String,
            imageResource: String,
            isSelfFollowTarget: Boolean,
            isTargetFollowSelf: Boolean
        ): FateJourneyContent {
            // followStatus is not set here and stays -1. The follow state lives only in the two
            // flags and the derived text.
            val message = FateJourneyContent()
            message.selfAvatar = selfAvatar
            message.targetAvatar = targetAvatar
            message.imageResource = imageResource
            message.isSelfFollowTarget = isSelfFollowTarget
            message.isTargetFollowSelf = isTargetFollowSelf
            message.type = 0
            // 设置消息内容为关注状态文本
            message.content = getFollowStatusText(isSelfFollowTarget, isTargetFollowSelf)
            return message
        }

        /**
         * 获取关注状态文本
         * @param isSelfFollowTarget 自己是否关注了对方
         * @param isTargetFollowSelf 对方是否关注了自己
         * @return 关注状态文本
         */
        fun getFollowStatusText(isSelfFollowTarget: Boolean, isTargetFollowSelf: Boolean): String {
            // The branches are checked in order, and else catches only the case where both flags
            // are false. For example, (true, false) reaches the second branch and yields the text
            // saying the other party has not followed back.
            return when {
                // 已互相关注
                isSelfFollowTarget && isTargetFollowSelf -> "已互相关注,试试语音通话吧!"
                
                // 自己关注了对方,对方未关注自己
                isSelfFollowTarget && !isTargetFollowSelf -> "对方还未关注你,互相关注可解锁语音通话哦"
                
                // 对方关注了自己,自己未关注对方
                !isSelfFollowTarget && isTargetFollowSelf -> "对方关注了你,互相关注可解锁语音通话哦"
                
                // 互相未关注
                else -> "互相关注可成为密友,并解锁语音通话哦"
            }
        }

        /**
         * 根据关注状态值获取关注状态文本
         * @param status 关注状态
         * @return 关注状态文本
         */
        fun getFollowStatusTextByStatus(status: Int): String {
            // The codes match the boolean branches: 3 is mutual, 2 means the other party follows
            // the user, and 1 means the user follows the other party. Any other value, including
            // the -1 default of followStatus, falls to the same text as 0.
            return when (status) {
                3 -> "已互相关注,试试语音通话吧!"           // 已互相关注
                2 -> "对方关注了你,互相关注可解锁语音通话哦"   // 对方关注了你(单向关注)
                1 -> "对方还未关注你,互相关注可解锁语音通话哦" // 你关注了对方(单向关注)
                0 -> "互相关注可成为密友,并解锁语音通话哦"
                else -> "互相关注可成为密友,并解锁语音通话哦"
            }
        }

        /**
         * 根据关注状态判断是否显示关注按钮
         * @param isSelfFollowTarget 自己是否关注了对方
         * @param isTargetFollowSelf 对方是否关注了自己
         * @return true表示显示关注按钮,false表示不显示
         */
        fun shouldShowFollowButton(isSelfFollowTarget: Boolean, isTargetFollowSelf: Boolean): Boolean {
            // 自己未关注对方时显示按钮
            return !isSelfFollowTarget
        }
    }
}
