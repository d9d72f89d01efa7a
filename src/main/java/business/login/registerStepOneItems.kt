/*
 * Loads free avatars for a gender; a null response or a null item list gives an empty list.
 */
package business.login

import business.login.model.AvatarModelNew
import business.model.api.UserApi

/** 按性别获取免费头像列表 */
suspend fun registerStepOneItems(gender: Int): List<AvatarModelNew> {
    return UserApi.getFreeAvatarList(gender, null, 12)?.data?.items ?: emptyList()
}
