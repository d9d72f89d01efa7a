package business.home

import kotlin.Pair

/**
 * 신규유저 다이렉트팩 모서리 아이콘 상태 동기화
 *
 * - corner != null: 모서리 타입/아이콘 설정 후 표시 ("new_user_direct_pack")
 * - corner == null: 모서리 숨김
 *
 * @param corner Pair(모서리타입, 아이콘URL) 또는 null
 */
internal fun HomePageModel.syncNewUserDirectPackCorner(corner: Pair<NewUserDirectPackType, String>?) {
    if (corner != null) {
        newUserDirectPackCornerType = corner.first
        newUserDirectPackCornerIcon = corner.second
        // The check keeps the key from being added twice when the same corner is synced
        // repeatedly.
        if (!cornerGifts.contains("new_user_direct_pack")) {
            cornerGifts.add("new_user_direct_pack")
        }
    } else {
        // Resets type to null and icon to empty so no earlier corner values remain.
        newUserDirectPackCornerType = null
        newUserDirectPackCornerIcon = ""
        cornerGifts.remove("new_user_direct_pack")
    }
}
