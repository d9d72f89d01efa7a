/*
 * Pairs each game task option with a numeric code and a display label, with lookups by either that
 * return null when nothing matches.
 */
package business.h5.handler

enum class GameTaskOption(
    val code: Int,
    val label: String,
) {
    Community(code=0,label= "分享到社区"),
    Friends(code=1,label= "分享给好友"),
    GameRoom(code=2,label= "跳转游戏房"),;

    companion object {
        /**
         * Labels follow declaration order, so index 0 holds Community's label; since codes run 0
         * to 2 in that order, each index equals its entry's code.
         */
        val labels = GameTaskOption.entries.map { it.label }.toTypedArray()

        fun fromLabel(
            label: String
        ): GameTaskOption? {
            return values().find { it.label == label }
        }

        fun fromCode(code: Int): GameTaskOption? {
            return values().find { it.code == code }
        }
    }
}
