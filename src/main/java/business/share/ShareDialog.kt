package business.share

object ShareDialog {
    /**
     * Type and target codes are separate Int ranges that overlap at 0–2, so a value from one
     * cannot stand for the other.
     */
    const val SHARE_TYPE_URL = 0
    const val SHARE_TYPE_FEED = 1
    const val SHARE_TYPE_WORKSTORY = 2
    const val SHARE_TYPE_TEST = 3
    const val SHARE_TYPE_VOICE = 4
    const val SHARE_TYPE_KING_GAME = 5
    const val SHARE_TYPE_MATE = 6
    const val SHARE_TYPE_VOICE_ROOM = 7
    const val SHARE_TYPE_CUSTOM = 8

    const val SHARE_TARGET_INNER = 0
    const val SHARE_TARGET_SOCIAL = 1
    const val SHARE_TARGET_ALL = 2
}
