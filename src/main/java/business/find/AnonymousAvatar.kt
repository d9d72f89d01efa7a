package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_anonymous_female
import and.composeapp.generated.resources.avatar_anonymous_male
import org.jetbrains.compose.resources.DrawableResource

/**
 * 匿名提问/回答时显示的头像：按性别取男、女匿名头像
 */
fun getAnonymousAvatar(isMale: Boolean): DrawableResource =
    if (isMale) Res.drawable.avatar_anonymous_male else Res.drawable.avatar_anonymous_female
