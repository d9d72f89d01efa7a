/*
 * Integer notification type codes, declared out of numeric order but loosely grouped by range:
 * friend and follow events at 1 to 5, feed events at 50 to 57, team and family at 128 to 133,
 * voice calls at 400 to 405, and matching, read receipts and user status at 450 to 454. GIFT and
 * INTIMACY_CHANGE both equal 5, so a check on the value alone cannot tell them apart.
 */
package imlib.model.content

/**
 * 通知消息类型
 */
object NotificationType {

    /**
     * This is the only code with value 0.
     */
    const val SYSTEM_TEXT = 0

    //用户间好友相关消息
    //申请好友
    const val FRIEND_APPLY = 1

    //互相点赞或者同意好友申请
    const val FRIEND_LIKE_BOTH = 2

    //删除好友
    const val FRIEND_DELETE = 3

    //关注改变
    const val FOLLOW_CHANGE = 4

    //礼物
    const val GIFT = 5

    //亲密度等级改变
    const val INTIMACY_CHANGE = 5

    //Qa
    const val QA_CHANGE = 256

    //投票
    const val VOTE_CHANGE = 257

    //VIP到期
    const val VIP_EXPIRE = 258

    //徽章
    const val BADGE_RECEIVE = 259

    //排名
    const val RANK_AWARD = 260

    //星球任务更新
    const val QUEST_PLANET = 261

    /**
     * This sits in the consecutive block from QA_CHANGE 256 to VOICE_GIFT 272.
     */
    const val THUMBUP_RANK = 262

    //运营活动
    const val ACTIVITY_OPERATION_NTY = 263

    //被邀请成为主播
    const val INVITE_BE_ANCHOR = 264

    //缘分速达匹配成功
    const val YUAN_FEN_SU_DA = 265

    // 问候语推送
    const val GREETING_DAILY_PUSH = 266

    //房间相关
    //幸运羊中奖了
    const val LUCKY_SHEEP_WIN = 267

    //幸运羊没有中奖
    const val LUCKY_SHEEP_MISS_FRAGMENT = 268

    /**
     * This is the third of the consecutive LUCKY_SHEEP codes, 267 to 269.
     */
    const val LUCKY_SHEEP_ENTRY_OPS = 269

    /**
     * VOICE_REPLY, VOICE_LIKE and VOICE_GIFT take 270, 271 and 272, closing the block that starts
     * at 256.
     */
    const val VOICE_REPLY = 270

    const val VOICE_LIKE = 271

    const val VOICE_GIFT = 272


    //认证结果
    const val VERIFY_RESULT = 308

    //管理员删除动态
    const val ADMIN_DELETE_FEED = 309

    //管理员封禁账号
    const val BAN_ACCOUNT = 310

    //封禁/删除表情包
    const val FENGKONG_REPORT_EMOJI = 312

    //封禁/删除账号
    const val FENGKONG_REPORT_ACCOUNT = 311

    /**
     * The value 306 lies below the 308 to 312 block declared above, and 307 is not used in this
     * object.
     */
    const val ILLEGAL_CONTENT_CHANGE = 306

    /**
     * Codes 356 to 362 form another block, declared here out of numeric order.
     */
    const val FOLLOW_MEMBER_START_ROOM = 361

    // 语音房通用
    const val VOICE_ROOM_COMMON = 362

    // 用户礼物包
    const val GIFT_PACK_RECEIVE = 359

    // 语音房开播
    const val VOICE_ROOM_START = 360

    const val RECHARGE = 356

    // 修改用户金币
    const val COIN_CHANGE = 357

    //公会状态变更通知
    const val DIRECTOR_STATUS_CHANGE = 77

    //V认证状态变更
    const val VAUTH_STATUS_CHANGE = 76

    //故事状态点赞
    const val STORY_LIKE = 72

    //故事评论
    const val STORY_COMMENT = 73

    //信号评论
    const val MEET_COMMENT = 71

    //信号点赞
    const val MEET_LIKE = 70

    /**
     * The 70 to 90 range mixes story, meet, tavern and match codes; 82 follows
     * TAVERN_MATCH_SUCCESS 81.
     */
    const val MEET_BELL_CONFIRM = 82

    const val SILENT_MATCH = 85

    //灵魂连连看新朋友
    const val SOUL_MATCH_INFO = 86

    /**
     * SOUL_MATCH_INFO 86, this code 87 and ANONYMOUS_MATCH_APPLY 88 are consecutive.
     */
    const val SCOUT_HELLO_INFO = 87

    const val ANONYMOUS_MATCH_APPLY = 88

    //给酒馆匹配者推送的通知
    const val TAVERN_LEAVE = 80

    const val TAVERN_MATCH_SUCCESS = 81

    /**
     * Codes 89 and 90 close the 70 to 90 range.
     */
    const val CHAT_PARTY_ROOM_NTY = 89

    const val CHAT_PLAY_INVITE = 90

    //群相关
    //申请加群通知
    const val TEAM_JOIN_APPLY = 128

    //被移除群通知
    const val TEAM_MEMBER_REMOVE = 129

    /**
     * The value 130 sits between the team codes 128 and 129 and the family codes 131 to 133.
     */
    const val TEAM_MANAGER_CHANGE = 130

    //家族群入群申请
    const val FAMILY_JOIN_APPLY = 131

    //从家族群移除成员
    const val FAMILY_MEMBER_REMOVE = 132

    //家族成员角色调整
    const val FAMILY_MEMBER_ROLE_CHANGE = 133

    //用户间动态相关消息
    //动态被点赞
    const val FEED_LIKE = 51

    //自己被评论和回复
    const val FEED_COMMENT = 50


    //动态@我
    const val FEED_AT = 52

    /**
     * The codes 53, 56 and 57 fill the gaps around the commented feed codes 50 to 55.
     */
    const val FEED_FRIEND_CIRCLE = 53

    //评论被点赞
    const val FEED_COMMENT_LIKE = 54

    //我的动态被删除
    const val FEED_DELETE = 55

    const val FEED_PK = 56

    const val PROFILE_LIKE = 57

    //求婚
    const val PROPOSE = 10

    //已读
    const val READ_RECEIPT = 453

    //mate相关
    //匹配成功
    const val VOICE_MATCH_SUCCESS = 450

    //匹配失败
    const val VOICE_MATCH_FAILURE = 451

    // 全部确定，不再进行匹配
    const val VOICE_MATCH_ALL_CONFIRM = 452

    //电话相关
    const val VOICE_CALL = 400

    //挂断电话
    const val VOICE_CALL_HANG = 401

    /**
     * Codes 402 and 403 sit between the hang-up code 401 and the friend apply codes 404 and 405.
     */
    const val VOICE_CALL_ADD_TIME = 402

    const val VOICE_CALL_PUBLIC_IDENTITY = 403

    //申请加好友
    const val VOICE_CALL_SEND_FRIEND_APPLY = 404

    //同意加好友
    const val VOICE_CALL_AGREE_FRIEND_APPLY = 405


    /**
     * MATE_NOTIFICATION 151 and MATE_APPLY 150 are separate from the match codes 450 to 452.
     */
    const val MATE_NOTIFICATION = 151

    const val MATE_APPLY = 150

    //用户上下线
    const val USER_STATUS = 454
}
