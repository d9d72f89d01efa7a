package business.message.room.voice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.widget.scaffold.Scaffold

@Composable
fun SayHiIntroPageContent() {
    Scaffold(
        title = "Sayhi规则说明",
        paddingValues = PaddingValues(horizontal = 15.dp, vertical = 12.dp)
    ) {
        // The three rule paragraphs come from string resources and appear in this order.
        val preText = stringXmlResource(id = R.string.say_hi_pre_tips)
        val rewardTips = stringXmlResource(id = R.string.say_hi_reward_tips)
        val tips = stringXmlResource(id = R.string.say_hi_tips)

        // This padding is added inside the 15dp/12dp padding the Scaffold already applies.
        Column(modifier = Modifier.padding(PropCardHorizontalPaddingValues)) {
            Text(
                text = preText,
                modifier = Modifier,
                fontSize = 15.sp,
                color = colorTextSecondary,
                lineHeight = 20.sp
            )

            // The same SPACE_8 gap separates each pair of paragraphs.
            HorizontalSpace(SpaceSize.SPACE_8)

            Text(
                text = rewardTips,
                modifier = Modifier,
                fontSize = 15.sp,
                color = colorTextSecondary,
                lineHeight = 20.sp
            )

            HorizontalSpace(SpaceSize.SPACE_8)

            Text(
                text = tips,
                modifier = Modifier,
                fontSize = 15.sp,
                color = colorTextSecondary,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Previews the whole page, Scaffold and title included.
 */
@Preview
@Composable
private fun Preview() = SayHiIntroPageContent()
