/*
 * Shared values for the voice room screens: a game id, gift panel tab indices, hongbao rain
 * timings, layout and timing numbers for the add-robot button, the integer type codes of common
 * room notices, two display strings, and a prefix test that marks robot user ids.
 */
package business.message.room.voice

internal const val BILLIARDS_PRO_GAME_ID = 160

internal const val VOICE_ROOM_GIFT_RELATION_TAB_INDEX = 1

internal const val VOICE_ROOM_GIFT_FANS_TAB_INDEX = 3

internal const val VOICE_ROOM_GIFT_BAG_TAB_INDEX = 4

internal const val HONGBAO_RAIN_START_COUNTDOWN_STEP_MS = 1000L

internal const val HONGBAO_RAIN_PREVIEW_HOLD_MS = 3000L

/** 添加机器人按钮与安全区底部的间隙下限，dp。 */
internal const val ADD_ROBOT_ABOVE_SAFE_BOTTOM_GAP_MIN_DP = 12

/** 添加机器人按钮与安全区底部的间隙上限，dp。 */
internal const val ADD_ROBOT_ABOVE_SAFE_BOTTOM_GAP_MAX_DP = 48

/** 添加机器人按钮与安全区底部间隙的比例。 */
internal const val ADD_ROBOT_ABOVE_SAFE_BOTTOM_GAP_RATIO = 0.4f

/** 添加机器人加载完成后的延迟，毫秒。 */
internal const val ADD_ROBOT_AFTER_LOAD_DELAY_MS = 50L

/** 添加机器人加载进度的兜底时间，毫秒。 */
internal const val ADD_ROBOT_LOAD_PROGRESS_FALLBACK_MS = 300L

/**
 * Twenty seconds, written with an underscore separator as 20_000 milliseconds.
 */
internal const val SETTLE_SUPPRESS_CANCEL_PREPARE_ROBOT_CLEAR_MS = 20_000L

/** 添加机器人按钮尺寸，dp。 */
internal const val ADD_ROBOT_BUTTON_WIDTH_DP = 140

internal const val ADD_ROBOT_BUTTON_HEIGHT_DP = 41

/**
 * The match is case-sensitive and only checks the start, so "robot_7" passes while "Robot_7" and
 * "my_robot_7" do not.
 */
internal fun isRobotGameUserId(userId: String): Boolean = userId.startsWith("robot_")

/**
 * Unlike the internal values above, these notice codes are public; each of the eight types gets a
 * distinct code from 1 to 8.
 */
const val ROOM_NOTICE_COMMON_CLEAR_SCREEN = 1

const val ROOM_NOTICE_COMMON_SEAT_EMOJI = 2

const val ROOM_NOTICE_COMMON_GAME_INFO = 3

const val ROOM_NOTICE_COMMON_GAME_KICK = 4

const val ROOM_NOTICE_COMMON_HONGBAO_RAIN_PREVIEW = 5

const val ROOM_NOTICE_COMMON_LUCKY_BAG_DROP = 6

const val ROOM_NOTICE_COMMON_HONGBAO_RAIN_START = 7

const val ROOM_NOTICE_COMMON_FORTUNE_POOL = 8

internal const val HONGBAO_RAIN_WAITING_TEXT = "一大波红包雨即将来袭"

internal const val HONGBAO_RAIN_PREVIEW_FLOAT_TEXT = "红包雨将在五分钟后即将来袭！请各位玩家做好准备"
