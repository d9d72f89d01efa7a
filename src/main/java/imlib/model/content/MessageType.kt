package imlib.model.content

/**
 * 消息类型
 * */
object MessageType {

    //系统
    const val SYSTEM = 0

    //文本
    const val TEXT = 1

    //图片
    const val IMAGE = 2

    //音频
    const val AUDIO = 3

    //视频
    const val VIDEO = 4

    //地理位置
    const val LOCATION = 5

    //文件
    const val FILE = 6

    //连接分享
    const val LINK = 7

    //房间分享、个人主页分享
    const val INTERNAL_SHARE_LINK = 19

    //特效文本
    const val EMOTION = 8

    //魔法表情
    const val MAGIC_EMOTION = 9

    //通话状态消息
    const val CALL = 10

    //闪聊消息
    const val SNAP_CHAT = 11

    //红包
    const val RED_PACK = 12

    //红包被领取
    const val RED_PACK_TAKEN = 13

    //涂鸦
    const val GRAFFITI = 14

    //礼物
    const val GIFT = 15

    //撤回消息
    const val RECALL = 16

    //HTML
    const val HTML = 17

    //贴纸
    const val STICKER = 18

    //funChat
    const val FUN_CHAT = 20

    /**
     * Codes are not declared in numeric order and repeated values would still compile; search
     * every value before adding one.
     */
    const val MATE_TASK = 21

    const val MATE_TASK_DETAIL = 22

    const val MATE_TASK_PERMISSION = 23

    /**
     * 语音通话
     */
    const val VOICE_CALL = 24

    /**
     * The mate task codes 21 to 23 and 25 surround VOICE_CALL at 24.
     */
    const val MATE_TASK_COMPLETE = 25

    const val AGENCY_SIGN_INVITE = 26

    /**
     * 盲盒礼物
     */
    const val BLIND_BOX_GIFT = 27

    //房间通知
    const val ROOM_NOTICE = 100

    //用户进房间消息
    const val ROOM_ENTER = 101

    //用户退出房间消息
    const val ROOM_EXIT = 102

    // 氛围
    const val EMOTION_ROOM = 50

    /**
     * 256 also appears as ContentType.MESSAGE_ENHANCE; they are separate constants.
     */
    const val MEMBER_INFO = 256

    /**
     * 9999 and 10000 lie outside every other range here.
     */
    const val TYPING_CHANGE = 9999

    const val RAW = 10000


    //群管理员变更（新增或移除）
    const val TEAM_ADMIN_CHANGE = 41

    //群成员变更（加入或离开）
    const val TEAM_MEMBER_CHANGE = 40

    /**
     * Group codes are 30 to 33, 40, 41 and 43; 28, 29 and 45 to 47 belong to relation bonds.
     */
    const val TEAM_SIGN = 43

    /**
     * 用户关系解绑
     */
    const val RELATION_BOND_UNBIND = 45

    /**
     * 邀请队友聊天组队派对
     */
    const val RELATION_BOND_PARTY_INVITE = 46

    /**
     * 邀请队友聊天完成心动任务
     */
    const val RELATION_BOND_SPARK_TASK = 47

    //群公告消息
    const val TEAM_NOTICE = 33

    //群禁言消息
    const val TEAM_MUTE_ALL = 32

    //群头像变更
    const val TEAM_AVATAR_CHANGE = 31

    //群名称变更
    const val TEAM_NAME_CHANGE = 30

    const val CHAT_PLAY = 296

    const val FAMILY_INVITE = 297

    const val FAMILY_LEVEL_UP = 298

    const val FAMILY_CONTRIBUTE = 299

    const val FATE_JOURNEY = 291

    const val MATE_BEHAVIOR_MESSAGE = 290

    const val PARTY_HOST_LEVEL_UP = 292

    const val CAPSULE_DRAW_WIN = 293

    const val ROOM_RANK_TOP = 294

    const val SILVER_VALENTINE_PACK = 295

    // 贴纸卡片 & 语音卡片
    const val COMMON_CARD = 300

    //room across sliced screens message type
    /**
     * 预命运落地消息
     */
    const val ROOM_FORTUNE_SOON_DROP = 301

    /**
     * 抽中命运单抽消息
     */
    const val ROOM_FORTUNE_DRAW_RESULT = 302
    //room across sliced screens message type end


    const val RELATION_BOND_INVITE = 28
    const val RELATION_BOND_SUCCESS = 29
    /**
     * Codes 281 to 302 are split across this object; 288 and 289 are unassigned.
     */
    const val FUN_CHAT_COMMAND = 281

    //king game command
    const val KING_GAME_CMD_IN = 282
    const val KING_GAME_CMD_START = 283
    const val KING_GAME_CMD_QUEST = 284
    const val KING_GAME_CMD_NEXT = 285
    const val KING_GAME_CMD_SYNC_INFO = 286
    const val KING_GAME_WELCOME = 287
}
