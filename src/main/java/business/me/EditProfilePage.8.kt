package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_city
import and.composeapp.generated.resources.common_district
import androidx.compose.runtime.Composable
import business.me.model.ProfileModel
import business.model.bean.Dna
import business.model.bean.Story
import org.jetbrains.compose.resources.stringResource

// Joins the location names with the divider, leaving out the generic city and district entries
@Composable
fun getLocationString(locationNames: List<String>, divider: String = "-"): String {
    var locationStr = ""
    locationNames.forEachIndexed { index, name ->
        if (name != stringResource(Res.string.common_city) && name != stringResource(Res.string.common_district)) {
            if (index != 0) {
                locationStr += divider
            }
            locationStr += name
        }
    }
    return locationStr
}

/**
 * Missing fields score as zero or empty. Only the first three stories are scored, and any extra
 * ones are ignored.
 */
fun calculateCompletion(profileModel: ProfileModel): Float {
    return calculateCompletion(
        profileModel.account?.pictureUrls?.size ?: 0,
        profileModel.music?.name ?: "",
        profileModel.account?.aboutMe ?: "",
        profileModel.account?.height ?: 0,
        profileModel.account?.location ?: emptyList(),
        profileModel.tags?.size ?: 0,
        profileModel.stories?.getOrNull(0) ?: Story(),
        profileModel.stories?.getOrNull(1) ?: Story(),
        profileModel.stories?.getOrNull(2) ?: Story(),
        profileModel.impressions ?: ArrayList()
    )
}

fun calculateCompletion(
    size: Int,
    musicName: String,
    aboutMe: String,
    height: Int,
    location: List<String>,
    tags: Int,
    firstStory: Story,
    secondStory: Story,
    thirdStory: Story,
    impressions: List<Dna>
): Float {
    val maxPictureScore = 55f
    val maxInfoScore = 10f
    val maxAnswerScore = 10f
    val maxAuraScore = 5f

    // Ten points per picture, capped at 55. Five pictures give 50, and six or more give 55.
    val pictureScore = minOf(size * 10f, maxPictureScore)
    val infoScore = (if (musicName.isEmpty()) 0f else 5f) +
            (if (aboutMe.isEmpty()) 0f else 5f)
    // 身高(2)、住所(2)，最多10分
    var profileInformation = (if (height == 0) 0f else 2f)
    if (location.isNotEmpty()) {
        profileInformation += 2f
    }
    // 标签得10分
    val tagScore = minOf(tags * 2f, maxInfoScore)
    // 生活、择偶情况、喜欢的约会得10分
    var answerScore = 0f
    for (story in mutableListOf(firstStory, secondStory, thirdStory)) {
        if (!story.answer.isNullOrEmpty()) {
            answerScore += 4f
        }
    }

    // 印象标签达到5个得5分
    val auraScore = impressions.size * 1f
    // Each part is capped before summing, so the total tops out at 55+10+4+10+10+5 = 94. For
    // example, three answered stories give 12, which counts as 10.
    return pictureScore + infoScore + minOf(profileInformation, maxInfoScore) + tagScore +
            (if (answerScore > maxAnswerScore) maxAnswerScore else answerScore) +
            (if (auraScore >= maxAuraScore) maxAuraScore else auraScore)
}

/**
 * Returns the given score only for non-empty input. Both null and "" give 0.
 */
fun transform(input: String?, output: Float) =
    if (input?.isNotEmpty() == true)
        output
    else
        0f
