package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifyposthistory_num_count
import and.composeapp.generated.resources.me_verifyposthistory_recommend
import and.composeapp.generated.resources.recommend_bg_right
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.me.verify.model.VerifyStoryHistoryBean
import business.model.bean.Photo
import library.extension.BorderStyle
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

// Footer box showing the recommend badge, the pass count and, for result 2, the current account's avatar.
@Composable
private fun RowScope.FooterApproveStateBox(result: Int, passCountText: String) {
    // weight(1f) gives this box the width left over in the parent Row.
    Box(modifier = Modifier.padding(start = 1.dp).weight(1f)) {
        // Only this child sizes the Box. Its height follows the width at 3.71:1, e.g. 371dp wide
        // gives 100dp high. The later children overlay it.
        ResImage(
            Res.drawable.recommend_bg_right, modifier = Modifier.fillMaxWidth().aspectRatio(3.71f)
        )
        // Declared after the image, so it draws on top, pinned to the end edge.
        Text(
            text = stringResource(resource = Res.string.me_verifyposthistory_recommend),
            color = Color(0xFF1DCE6C),
            fontSize = 16.sp,
            modifier = Modifier.padding(end = 15.dp).align(Alignment.CenterEnd)
        )
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                stringResource(
                    Res.string.me_verifyposthistory_num_count, passCountText
                ), color = lightTextColor, fontSize = 13.sp,
                modifier = Modifier.padding(start = 15.dp)
            )
            // Only result 2 adds the avatar. It shows AccountManager.account, not data from the
            // story item.
            if (result == 2) AccountAvatar(
                modifier = Modifier.padding(start = 4.dp).clip(CircleShape),
                heightDp = 20.dp,
                accountBean = AccountManager.account,
                border = BorderStyle(
                    0.5f.dp,
                    Color.White,
                    null
                )
            )
        }
    }
}

// Videos take precedence over pictures when the story has any.
fun getStoryPhotos(storyItem: VerifyStoryHistoryBean): List<Photo> {
    // Videos win only when the list is non-empty. With no story, or empty videos and null
    // pictures, the result is an empty list, never null.
    return if (storyItem.story?.videos.isNullOrEmpty()) storyItem.story?.pictures ?: emptyList()
    else storyItem.story?.videos ?: emptyList()
}
