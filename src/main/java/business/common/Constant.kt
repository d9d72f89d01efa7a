/*
 * Holds, in one Kotlin object, the string constants shared across the app: key-value storage keys,
 * a few statistics event names, and the remote addresses of two VAP animations and six dice GIFs.
 * Every entry except the last is a const val, so its string is inlined where it is used and needs
 * no object initialization. Only downlaodList is built at runtime, when Constant is first
 * accessed. The code here never reads or writes storage, so changing a key's string only means
 * later lookups by that key no longer find data saved under the old string. Most key strings equal
 * their constant names, but several do not, so search by both name and value before renaming.
 */
package business.common

/**
 * 全局常量单例类
 * 管理整个应用中共享的存储 KEY 与资源地址等常量
 * 避免各模块重复定义相同常量，提供统一访问入口
 */
object Constant {


    // ***************************************************************************
    /**********************************SP KEY Start*********************************/
    /** 账号信息存储 KEY */
    const val ACCOUNT_KEY = "AccountData"
    /** 实名认证状态存储 KEY */
    const val ACCOUNT_AUTH = "AccountAuth"
    /** 防沉迷模式密码存储 KEY */
    const val KV_TeenagerModel_Password = "KV_TeenagerModel_Password"
    /** 防沉迷模式开关存储 KEY */
    const val KV_TeenagerModel = "KV_TeenagerModel"
    /** 消息通知权限弹窗显示标记存储 KEY */
    const val KV_SHOW_NOTIFICATION_FORBIDDEN = "showNotificationForbidden"
    /** 冷启动第一个弹窗槽位占用锁存储 KEY */
    const val KV_OPEN_SCREEN_DIALOG_LAUNCH_SLOT = "KV_OPEN_SCREEN_DIALOG_LAUNCH_SLOT"
    /** 草稿箱内容缓存存储 KEY */
    const val KV_drafts_feed = "drafts_feed"
    /** 升级弹窗显示时间存储 KEY */
    const val KV_SHOW_UPGRADE_DIALOG_TIME = "KV_SHOW_UPGRADE_DIALOG_TIME"
    /** 升级红点显示状态 KEY */
    const val KV_SHOW_UPGRADE_RED_DOT = "KV_SHOW_UPGRADE_RED_DOT"
    /** 点击升级版本标记 KEY */
    const val KV_CLICK_UPGRADE_VERSION = "KV_CLICK_UPGRADE_VERSION"
    /** 播放器静音开关 KEY */
    const val KV_MEDIA_PLAYER_MUTE = "KV_MEDIA_PLAYER_MUTE"
    /** 是否第一次加一 KEY */
    const val KV_MATE_FIRST_ADD_ONE = "KV_MATE_FIRST_ADD_ONE"
    /** IM 消息确认 KEY */
    const val KV_IM_ACK = "KV_IM_ACK"
    /** 语音消息扬声器设置 KEY */
    const val KV_IM_AUDIO_LOUDSPEAKER = "KV_IM_AUDIO_LOUDSPEAKER"
    /** 最后定位位置 KEY */
    const val KV_LAST_LOCATION = "KV_LAST_LOCATION"
    /** 搭子消息红点 KEY */
    const val KV_MATE_MSG_RED_DOT = "KV_MATE_MSG_RED_DOT"
    /** 搭子聊天项目红点 KEY */
    const val KV_MATE_CHAT_ITEM_RED_DOT = "KV_MAT_CHAT_ITEM_RED_DOT"
    /** 最后的搭子 ID KEY */
    const val KV_LAST_MATE_ID = "KV_LAST_MATE_ID"
    /**
     * 最后一个限时礼包id
     */
    const val LAST_LIMIT_PACK_ID = "LAST_LIMIT_PACK_ID"
    /**
     *使用魔法帽数量
     */
    const val USED_DAMEL_TIME = "USED_DAMEL_TIME"

    /**
     * 使用完魔法帽次数
     */
    const val OPEN_DAMEL_COUNT = "OPEN_DAMEL_COUNT"

    /**
     * 聚友新用户指引
     */
    const val SHOW_GUIDE = "show_guide"

    /** 最后点赞我的时间 KEY */
    const val KV_LAST_LIKE_ME_TIME = "KV_LAST_LIKE_ME_TIME"
    /** 最后看过我的时间 KEY */
    const val KV_LAST_VISIT_ME_TIME = "KV_LAST_VISIT_ME_TIME"

    /** 请求最多访问用户列表时间 KEY */
    const val KV_LAST_REQUEST_MOST_VISIT_USERS_TIME = "KV_LAST_REQUEST_MOST_VISIT_USERS"
    /** 最多访问用户列表面板上次展示时间 KEY */
    const val KV_LAST_SHOWOUT_MOST_VISIT_USERS_PANEL_TIME = "KV_LAST_SHOWOUT_MOST_VISIT_USERS_PANEL_TIME"
    /** 当天关闭最多访问用户列表面板时间 KEY */
    const val KV_CURRENT_DAY_DISMISS_MOST_VISIT_USERS_PANEL_TIME = "KV_CURRENT_DAY_DISMISS_MOST_VISIT_USERS_PANEL_TIME"
    /** 申请好友历史记录 KEY */
    const val KV_APPLY_FRIEND_HISTORY = "KV_APPLY_FRIEND_HISTORY"
    /** 自动曝光亲密度弹出 KEY */
    const val KV_AUTO_EXPOSURE_INTIMACY_POP = "KV_AUTO_EXPOSURE_INTIMACY_POP"
    /** 点赞阅读心形 VAP 动画地址 */
    const val VAP_LIKE_READ_HEART = "http://res.media-host.example/FvSL7wXE8DFWFYm8DDQZE4TkbCFL"
    /** 匹配好友星标 VAP 动画地址 */
    const val VAP_MATCH_FRIEND_STARS = "http://res.media-host.example/Fv2VRoVZ2tRlCD9ivdKoRxXKZLH6"
    /** 骰子1动画地址 */
    const val dice_1 = "https://res.feed-host.example/feed/img/FvOyprRJjghJ3LcHgFzY5nFmhP1r.gif"
    /** 骰子2动画地址 */
    const val dice_2 = "https://res.feed-host.example/feed/img/Fp43u8u3nWBgReHzbqGAtKxz4QZv.gif"
    /** 骰子3动画地址 */
    const val dice_3 = "https://res.feed-host.example/feed/img/Fr1ONlLdq49-VHuhsgL6n9nrfsn6.gif"
    /** 骰子4动画地址 */
    const val dice_4 = "https://res.feed-host.example/feed/img/FvfC7TKLkmbUEFiVQsnVYpti3F1Q.gif"
    /** 骰子5动画地址 */
    const val dice_5 = "https://res.feed-host.example/feed/img/FobYXBBI1C8RujsyillUz_E5Fv2R.gif"
    /** 骰子6动画地址 */
    const val dice_6 = "https://res.feed-host.example/feed/img/FubR4sfeiWpArRkOYPqYBkqE_6M1.gif"
    // ***************************************************************************
    /**********************************KV KEY Start*********************************/
    /** 主机配置 KEY */
    const val KV_HOST = "KV_HOST"
    /** 服务器时间差 KEY */
    const val KV_SERVE_TIME_CURRENT_TIME_DIFF = "KV_SERVE_TIME_CURRENT_TIME_DIFF"
    /** 自己的消息通知设置 KEY */
    const val KV_SELF_MSG_NOTIFY_SET = "KV_SELF_MSG_NOTIFY_SET"
    /** 个人资料信息 KEY */
    const val KV_SELF_PROFILE = "KV_SELF_PROFILE"
    /** 最后房间 ID KEY */
    const val KV_LAST_ROOM_ID = "KV_LAST_ROOM_ID"
    /** 好友新动态通知时间 KEY */
    const val KV_FRIEND_NEW_FEED_NOTIFY_TIME = "KV_FRIEND_NEW_FEED_NOTIFY_TIME"
    /** 最后活动横幅时间 KEY */
    const val KV_LASTEST_ACT_BANNER_TIME = "KV_LASTEST_ACT_BANNER_TIME"
    /** 已读活动列表 KEY */
    const val KV_LAST_READ_ACT_LIST = "KV_LAST_READ_ACT_LIST"
    // ***************************************************************************
    /**********************************KV KEY End*********************************/
    // ***************************************************************************

    /** 同意隐私协议 KEY */
    const val KV_AGREE_PRIVILEGE_PROTOCOL2 = "KV_AGREE_PRIVILEGE_PROTOCOL2"
    /** 聊天玩法入口指引是否已显示 KEY */
    const val KV_CHAT_PLAY_ENTRY_GUIDE_SHOWN = "KV_CHAT_PLAY_ENTRY_GUIDE_SHOWN"

    //***********************用户信息页*******************
    /** 个人主页浮层显示 KEY */
    const val KV_SHOW_PERSON_PAGE_OVERLAY = "KV_SHOW_PERSON_PAGE_OVERLAY"
    /** 第一次完整体验聚友 KEY */
    const val KV_USER_FIRST_FINISH_MEET = "KV_USER_FIRST_FINISH_MEET"

    /** 首页暂停时是否有数据 KEY */
    const val KV_PAUSE_HOME_PAGE_HAS_DATA = "KV_PAUSE_HOME_PAGE_HAS_DATA"

    /** AI灵感指引更多回答气泡已显示 KEY */
    const val KV_AI_INSPIRATION_GUIDE_MORE_ANSWERS_SHOWN = "KV_AI_INSPIRATION_GUIDE_MORE_ANSWERS_SHOWN"
    /** AI灵感指引推荐气泡已显示 KEY */
    const val KV_AI_INSPIRATION_GUIDE_RECOMMEND_SHOWN = "KV_AI_INSPIRATION_GUIDE_RECOMMEND_SHOWN"

    //***********************幸运小羊*******************
    /** 幸运小羊碎片兑换确认不再提示 KEY */
    const val KV_LUCKY_SHEEP_FRAGMENT_EXCHANGE_CONFIRM_DISMISS = "KV_LUCKY_SHEEP_FRAGMENT_EXCHANGE_CONFIRM_DISMISS_"
    /** 幸运小羊欢迎提示已显示 KEY */
    const val KV_LUCKY_SHEEP_WELCOME_SHOWN = "KV_LUCKY_SHEEP_WELCOME_SHOWN_"
    /** 幸运小羊消息入口锚点 KEY */
    const val KV_LUCKY_SHEEP_MESSAGE_ENTRY_ANCHOR = "KV_LUCKY_SHEEP_MESSAGE_ENTRY_ANCHOR_"
    /** 幸运小羊消息入口未读状态 KEY */
    const val KV_LUCKY_SHEEP_MESSAGE_ENTRY_UNREAD = "KV_LUCKY_SHEEP_MESSAGE_ENTRY_UNREAD_"
    /** 幸运小羊中奖提示当前轮 KEY */
    const val KV_LUCKY_SHEEP_WIN_SHOWN_ROUND = "KV_LUCKY_SHEEP_WIN_SHOWN_ROUND_"
    /** 幸运小羊未抽到碎片提示当前轮 KEY */
    const val KV_LUCKY_SHEEP_MISS_FRAGMENT_SHOWN_ROUND = "KV_LUCKY_SHEEP_MISS_FRAGMENT_SHOWN_ROUND_"

    /*********好友关系火花提醒*****/
    /** 好友关系火花提醒已显示 KEY */
    const val KV_RELATION_FIRE_REMINDED = "KV_RELATION_FIRE_REMINDED"
    /** 好友关系送礼确认提示不再提示 KEY */
    const val KV_RELATION_GIFT_SEND_CONFIRM_DISMISS = "KV_RELATION_GIFT_SEND_CONFIRM_DISMISS"


    /** 新用户动态弹窗已处理 KEY */
    const val KV_NEWCOMER_FEED_DIALOG_HANDLED = "KV_NEWCOMER_FEED_DIALOG_HANDLED"

    /** 同城漫游指引已显示 KEY */
    const val KV_SAME_CITY_ROAMING_GUIDE_SHOWN = "KV_SAME_CITY_ROAMING_GUIDE_SHOWN"

    /** 聚友铃新手指引已显示 KEY */
    const val KV_MEET_BELL_NEWBIE_GUIDE_SHOWN = "KV_MEET_BELL_NEWBIE_GUIDE_SHOWN"
    /**
     * Key for the meet bell's open state. Its string equals the constant name, and the stored
     * value's type is not fixed here.
     */
    const val KV_MEET_BELL_OPEN_STATUS = "KV_MEET_BELL_OPEN_STATUS"
    /** 聚友数据收集勾选状态 KEY */
    const val KV_MEET_COLLECT_DATA_CHECKED = "KV_MEET_COLLECT_DATA_CHECKED"

    /*用户第一次登录时间*/
    const val KV_USER_FIRST_LOGIN_TIME="KV_USER_FIRST_LOGIN_TIME"

    //搭子申请未读数
    const val KV_NOTICE_MATE_REQUEST_UNREAD_COUNT="KV_NOTICE_MATE_REQUEST_UNREAD_COUNT"
    //动态内容未读数
    const val KV_NOTICE_FEED_CONTENT_UNREAD_COUNT="KV_NOTICE_FEED_CONTENT_UNREAD_COUNT"
    //提问星球未读数
    const val KV_NOTICE_ASK_PLANET_UNREAD_COUNT="KV_NOTICE_ASK_PLANET_UNREAD_COUNT"
    /**
     * Unread count for the send side of the ask planet feature. It is a separate key from the
     * combined KV_NOTICE_ASK_PLANET_UNREAD_COUNT above, and nothing in this object keeps the two
     * in step.
     */
    const val KV_NOTICE_ASK_PLANET_SEND_UNREAD_COUNT="KV_NOTICE_ASK_PLANET_SEND_UNREAD_COUNT"
    /**
     * Unread count for the receive side of the ask planet feature. It has its own key, so it is
     * stored apart from the send and answer counts.
     */
    const val KV_NOTICE_ASK_PLANET_RECEIVE_UNREAD_COUNT="KV_NOTICE_ASK_PLANET_RECEIVE_UNREAD_COUNT"
    /**
     * Unread count for ask planet answers, the third per-side key next to the send and receive
     * counts.
     */
    const val KV_NOTICE_ASK_PLANET_ANSWER_UNREAD_COUNT="KV_NOTICE_ASK_PLANET_ANSWER_UNREAD_COUNT"
    //缘分速答未读数
    const val KV_NOTICE_YUAN_FEN_SU_DA_UNREAD_COUNT="KV_NOTICE_YUAN_FEN_SU_DA_UNREAD_COUNT"
    //动态通知最后已读 id
    const val KV_NOTICE_FEED_LAST_READ_ID="KV_NOTICE_FEED_LAST_READ_ID"

    /**
     * Last match time for the meet bell. The AT suffix marks a moment, but the unit and clock of
     * the stored number are not set here.
     */
    const val KV_MEET_BELL_LAST_MATCH_AT = "KV_MEET_BELL_LAST_MATCH_AT"
    /**
     * Last match time for the tavern. Because it uses its own key, the tavern and the meet bell
     * record their last matches independently.
     */
    const val KV_TAVERN_LAST_MATCH_AT = "KV_TAVERN_LAST_MATCH_AT"
    /*********聚友铃性别*****/
    const val KV_MEET_BELL_GENDER = "KV_MEET_BELL_GENDER"

    //新用户礼包最后机会提示已显示
    const val KV_NEW_USER_PACK_LAST_CHANCE_SHOWN="KV_NEW_USER_PACK_LAST_CHANCE_SHOWN"
    //酒馆位置卡片城市
    const val KV_TAVERN_LOCATION_CARD_CITIES="KV_TAVERN_LOCATION_CARD_CITIES"
    /**
     * Flag for dismissing the buy reminder on dress items the user already owns. Unlike the name,
     * the string ends with an underscore, so a key spelled from the name alone would not match
     * this value.
     */
    const val KV_MALL_OWNED_DRESS_BUY_REMIND_DISMISS="KV_MALL_OWNED_DRESS_BUY_REMIND_DISMISS_"

    // 资料状态
    const val KV_PROFILE_STATUS = "KV_PROFILE_STATUS"
    // nudp展示记录
    const val KV_NUDP_SHOW_TIMESTAMPS = "KV_NUDP_SHOW_TIMESTAMPS"
    // nudp第一次聊天后退出标记
    const val KV_NUDP_FIRST_CHAT_EXIT_DONE = "KV_NUDP_FIRST_CHAT_EXIT_DONE"
    // nudp上次展示时间
    const val KV_NUDP_LAST_SHOW_AT = "KV_NUDP_LAST_SHOW_AT"
    // nudp关闭次数
    const val KV_NUDP_CLOSE_COUNT = "KV_NUDP_CLOSE_COUNT"
    // nudp待处理的编辑资料返回
    const val KV_NUDP_PENDING_PROFILE_EDIT_RETURN = "KV_NUDP_PENDING_PROFILE_EDIT_RETURN"
    // nudp场景展示记录
    const val KV_NUDP_SCENE_SHOW_PREFIX = "KV_NUDP_SCENE_SHOW_"
    // nudp一元购买时间
    const val KV_NUDP_ONE_YUAN_BOUGHT_AT = "KV_NUDP_ONE_YUAN_BOUGHT_AT"
    // 酒馆新手指引已展示
    const val KV_TAVERN_NEWBIE_GUIDE_SHOWN = "KV_TAVERN_NEWBIE_GUIDE_SHOWN"

    // 第一次设置国王游戏昵称
    const val KV_FIRST_SET_KING_GAME_NICKNAME = "KV_FIRST_SET_KING_GAME_NICKNAME"
    // 情侣小窝绑定背景
    const val KV_LOVERSNEST_BIND_BG = "KV_LOVERSNEST_BIND_BG"
    // 音乐打开初始化弹窗（仅一次）
    const val KV_MUSIC_OPEN_INIT_DIALOG_ONE_TIME = "KV_MUSIC_OPEN_INIT_DIALOG"

    /**
     * Show time of the fun chat dialog. It has no trailing underscore, so all readers and writers
     * share one stored entry under this exact string.
     */
    const val KV_SHOW_FUN_CHAT_DIALOG_TIME="KV_SHOW_FUN_CHAT_DIALOG_TIME"

    // 家族广场欢迎提示
    const val KV_FAMILY_SQUARE_WELCOME_SHOWN = "KV_FAMILY_SQUARE_WELCOME_SHOWN_"
    // 家族创建邀请引导
    const val KV_FAMILY_CREATE_INVITE_GUIDE = "KV_FAMILY_CREATE_INVITE_GUIDE_"
    // 家族公告提醒
    const val KV_FAMILY_ANNOUNCEMENT_SHOWN = "KV_FAMILY_ANNOUNCEMENT_SHOWN_"

    // 聚友事件统计
    const val EVENT_STATS_MEET_COMPLETE_PLAY = "complete_play"
    /**
     * Statistics event name for a friend application. Unlike the storage keys, these event names
     * are short lowercase tokens, not copies of the constant names.
     */
    const val EVENT_STATS_MEET_FRIEND_APPLY = "friend_apply"
    /**
     * Event name for a like, stored as the single word like.
     */
    const val EVENT_STATS_MEET_LIKE = "like"
    /**
     * The name says SUBMIT_COMMENT, but the string is only comment, so code that matches on the
     * value sees comment.
     */
    const val EVENT_STATS_MEET_SUBMIT_COMMENT = "comment"
    /**
     * Event name for viewing a home page. The value is home_page_viewed, which differs in form
     * from the constant name.
     */
    const val EVENT_STATS_MEET_VIEW_HOME_PAGE = "home_page_viewed"

    /**
     * Show time of the account completion dialog, a key separate from the upgrade and notification
     * dialog keys above.
     */
    const val KV_ACCOUNT_COMPLETE_DIALOG_SHOW_TIME = "KV_ACCOUNT_COMPLETE_DIALOG_SHOW_TIME"
    /**
     * Index of the option last checked in the ask panel. The value is a position, so reordering
     * the panel's options changes what a saved index points to.
     */
    const val KV_ASK_PANEL_CHECKED_OPTION_INDEX = "KV_ASK_PANEL_CHECKED_OPTION_INDEX"
    /**
     * Count of community visits, kept under a fixed key with no per-user suffix.
     */
    const val KV_COMMUNITY_VISIT_COUNT = "KV_COMMUNITY_VISIT_COUNT"
    /**
     * ID of the last meet bell notification that was handled. It can be compared with incoming IDs
     * to tell which notifications were already processed.
     */
    const val KV_LAST_HANDLED_MEET_BELL_NOTIFICATION_ID = "KV_LAST_HANDLED_MEET_BELL_NOTIFICATION_ID"
    /**
     * ID of the last quest planet notification that was handled. It is a separate key from the
     * meet bell one, so each source tracks its own progress.
     */
    const val KV_LAST_HANDLED_QUEST_PLANET_NOTIFICATION_ID = "KV_LAST_HANDLED_QUEST_PLANET_NOTIFICATION_ID"
    /**
     * Date the mall decoration guide was shown. It stores a date rather than a boolean, which
     * allows a once-per-date check instead of once ever.
     */
    const val KV_MALL_DECORATION_GUIDE_SHOWN_DATE = "KV_MALL_DECORATION_GUIDE_SHOWN_DATE"
    /**
     * Setting key for vibrating on a match.
     */
    const val KV_MATCH_VIBRATE = "KV_MATCH_VIBRATE"
    /**
     * Last time the meet bell screen was entered. This is a different key from
     * KV_MEET_BELL_LAST_MATCH_AT.
     */
    const val KV_MEET_BELL_LAST_ENTER_TIME = "KV_MEET_BELL_LAST_ENTER_TIME"
    /**
     * Flag showing that the notification request dialog was shown.
     */
    const val KV_NOTIFY_REQ_DIALOG_SHOW_OUT = "KV_NOTIFY_REQ_DIALOG_SHOW_OUT"
    /**
     * Newbie guide flag for the pharmacy 404 feature. Like the lucky sheep and family keys, its
     * string ends with an underscore that the name does not have.
     */
    const val KV_PHARMACY404_NEWBIE_GUIDE_SHOWN = "KV_PHARMACY404_NEWBIE_GUIDE_SHOWN_"


    /**
     * Gathers the eight remote resource addresses in declaration order: the heart and stars VAP
     * animations at indexes 0 and 1, then dice_1 to dice_6 at indexes 2 to 7, so dice_n sits at
     * index n + 1 (for example, dice_4 at 5). This is a single ArrayList instance held by the
     * object, so every reader sees the same list and any change to it.
     */
    val downlaodList = arrayListOf(
        VAP_LIKE_READ_HEART,
        VAP_MATCH_FRIEND_STARS,
        dice_1,
        dice_2,
        dice_3,
        dice_4,
        dice_5,
        dice_6
    )
}
