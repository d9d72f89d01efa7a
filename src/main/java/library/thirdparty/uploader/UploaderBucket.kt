/*
 * Declares compile-time string constants: three BUCKET_ values and a set of object-key path
 * segments, some single words and some slash-separated like "dm/avatar". Because each is a const
 * val, its value is copied into every call site at compile time.
 */
package library.thirdparty.uploader

object UploaderBucket {
    const val PATH_ACCOUNT = "account"
    const val BUCKET_PUB = "dmpub"
    const val BUCKET_APP = "dmapp"
    const val BUCKET_IM = "dmim"
    /**
     * Several paths share a "dm/" first segment while others, such as "chatbg" or "music", sit at
     * the top level, so the literal value decides the key layout.
     */
    const val PATH_AVATAR = "dm/avatar"
    const val PATH_ROOM_ACTIVITY = "room/activity"
    const val PATH_ROOM_COVER = "dm/room_cover"
    const val PATH_CHAT_BG = "chatbg"
    const val PATH_VOICE_LOG = "voice/log"
    const val PATH_VOICE = "dm/audio"
    const val PATH_VIDEO = "dm/video"
    const val PATH_EMOJI_IMG = "emoji/img"
    const val PATH_MUSIC = "music"
    const val PATH_DUB = "dub"
    const val PATH_IM_IMG = "img"
    const val PATH_IM_VOICE = "voice"
    const val PATH_IM_VIDEO = "video"
    const val PATH_IM_TUYA = "tuya"
    const val PATH_FIND_MATE = "dm/find_mate"
    const val PATH_APPLY_ANCHOR = "dm/anchor"
    const val PATH_VOICE_MATCH = "dm/voice_match"

    const val PATH_WORK_STORY = "dm/work_story"
    const val PATH_FEED_IMG = "feed/img"
    const val PATH_FEED_VIDEO = "feed/video"
    const val PATH_FEED_VOICE = "feed/audio"

    /**
     * The name lacks the PATH_ prefix, but the value is a slash-separated segment like the PATH_
     * constants.
     */
    const val FEED_REPORT = "report/img" // 反馈投诉

}
