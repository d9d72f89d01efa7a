package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_gender_reveal_card
import and.composeapp.generated.resources.ic_topic_assist_card
import and.composeapp.generated.resources.tavern_gender_reveal_card_active
import and.composeapp.generated.resources.tavern_prop_effect_gender
import and.composeapp.generated.resources.tavern_prop_effect_purpose
import and.composeapp.generated.resources.tavern_prop_effect_tags
import and.composeapp.generated.resources.tavern_prop_effect_zodiac
import and.composeapp.generated.resources.tavern_prop_gender_female
import and.composeapp.generated.resources.tavern_prop_gender_male
import and.composeapp.generated.resources.tavern_topic_assist_card_active
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.getZodiacSign
import business.me.model.ProfileModel
import library.extension.color333
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

// Draws a card with an icon, a title and the effect lines for the profile.
// Only match types 3 (gender reveal) and 4 (topic assist) show anything.

@Composable
private fun TavernPropEffectCard(
    matchType: Int,
    profile: ProfileModel?,
    isMessageUnlocked: Boolean,
    modifier: Modifier = Modifier
) {
    // Because of this guard, the else branches of the two whens below are never taken; they only
    // make those whens exhaustive.
    if (matchType !in 3..4) return
    val account = profile?.account
    val icon = when (matchType) {
        3 -> Res.drawable.ic_gender_reveal_card
        4 -> Res.drawable.ic_topic_assist_card
        else -> return
    }
    val title = when (matchType) {
        3 -> stringResource(Res.string.tavern_gender_reveal_card_active)
        4 -> stringResource(Res.string.tavern_topic_assist_card_active)
        else -> return
    }
    // A null account or any gender other than 1 or 2 gives null, so no gender line is drawn.
    val genderText = when (account?.gender) {
        1 -> stringResource(Res.string.tavern_prop_gender_male)
        2 -> stringResource(Res.string.tavern_prop_gender_female)
        else -> null
    }
    // Tags are joined with "、", e.g. contents "A" and "B" give "A、B". A null profile, null list or
    // empty list gives "", which ifEmpty turns into null so the line is hidden.
    val tagsText = (profile?.tags?.joinToString("、") { it.content } ?: "").ifEmpty { null }
    val purposeText = (profile?.targets?.joinToString("、") { it.content } ?: "").ifEmpty { null }
    // A missing birthday is passed as 0L; the zodiac line is hidden only when getZodiacSign
    // returns an empty string.
    val zodiacText = getZodiacSign(account?.birthday ?: 0L).ifEmpty { null }
    // These three colours switch together: unlocked uses a light background with dark text, locked
    // a dark background with light text, so changing one alone can break contrast.
    val backgroundColor = if (isMessageUnlocked) Color(0xFFF6F6F6) else Color(0xFF38384A)
    val titleColor = if (isMessageUnlocked) color333 else Color(0xFFBBBBBB)
    val contentColor = if (isMessageUnlocked) color333 else Color.White
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(horizontal = 40.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ResImage(
            icon,
            Modifier.size(40.dp)
        )
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
            // Type 3 shows only the gender line; if it is null, the card holds just the icon and
            // title.
            if (matchType == 3) {
                if (genderText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_gender, genderText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
            // Type 4 lists zodiac, tags and purpose in this order, skipping each one that is null.
            if (matchType == 4) {
                if (zodiacText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_zodiac, zodiacText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                if (tagsText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_tags, tagsText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                if (purposeText != null) {
                    Text(
                        text = stringResource(Res.string.tavern_prop_effect_purpose, purposeText),
                        color = contentColor,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
        }
    }
}
