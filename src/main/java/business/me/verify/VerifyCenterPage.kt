/*
 * Shows the review center screen for one content type. A route screen creates a ViewModel that
 * fetches today's review counts shortly after creation, and a tree of composables renders a
 * greeting, the remaining-pool text, today's count and accuracy, action buttons, a milestone
 * progress bar and study links from that shared state. The counts are Compose mutable state inside
 * Model, so every section that reads totalCount, correctCount or leftCount recomposes once the
 * fetch writes them on the main dispatcher. The type integer picks strings, images and navigation
 * targets, and decides whether the progress and study sections appear at all.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.RouteScreen
import and.composeapp.generated.resources.*
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.h5.WebViewPage
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.util.getCompleteUrl
import library.widget.*
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate

/**
 *
 * 数据审核页面
 *
 */
class VerifyCenterPage(
    val type: Int = 0
) : RouteScreen() {
    /**
     * Returns the companion constant, so every instance shares one route name whatever its type.
     */
    override val route: String get() = ROUTE

    companion object {
        const val ROUTE = "verifyCenterPage"
    }

    @Composable
    override fun Content() {
        // The factory lambda runs only when the current ViewModelStoreOwner has no Model yet, so
        // recomposition reuses the instance and the fetch in init is not repeated.
        val viewModel =
            viewModel { Model(type) }

        VerifyCenterPageContent(
            type = type,
            model = viewModel
        )
    }

    /**
     * Keeps each counter in a private Compose state with a plain property in front of it, so
     * composables that read the property subscribe to changes and the setter triggers
     * recomposition.
     */
    class Model(
        val type: Int,
    ) : ViewModel() {
        private val totalCountState = mutableStateOf(0)
        /**
         * Today's review count. It is the denominator of the accuracy rate and is handed to
         * VerifyPostPage when the user starts reviewing.
         */
        var totalCount: Int
            get() = totalCountState.value
            set(value) {
                totalCountState.value = value
            }

        private val correctCountState = mutableStateOf(0)
        /**
         * Drives the accuracy rate, the progress bar, the milestone box icons and the indicator
         * label.
         */
        var correctCount: Int
            get() = correctCountState.value
            set(value) {
                correctCountState.value = value
            }

        // 审核池中的任务
        private val leftCountState = mutableStateOf(0)
        /**
         * Read only by AuditLeftSection, which shows it in theme color.
         */
        var leftCount: Int
            get() = leftCountState.value
            set(value) {
                leftCountState.value = value
            }

        init {
            // Runs in viewModelScope, so if the ViewModel is cleared during the 300 ms delay, the
            // coroutine is cancelled and no request is sent.
            viewModelScope.launch(Dispatchers.IO) {
                delay(300L)
                // If the call returns null the block is skipped and all three counts stay 0; if
                // only data is null, each count is set to 0.
                UserApi.getVerifyCount(type)?.run {
                    // The counts are Compose state read by the UI, so they are written on the main
                    // dispatcher rather than on the IO thread that fetched them.
                    withContext(Dispatchers.Main) {
                        totalCount = this@run.data?.audit_count ?: 0
                        correctCount = this@run.data?.audit_correct_count ?: 0
                        leftCount = this@run.data?.audit_pool_count ?: 0
                    }
                }
            }
        }
    }
}

@Composable
fun VerifyCenterPageContent(
    type: Int,
    model: VerifyCenterPage.Model
) {
    // Saved across recreation; the last element, 300, is the count that fills the whole progress
    // bar and sets each milestone's fraction, for example 100/300.
    val milestones = rememberSaveableMutableStateListOf(100, 200, 300)

    Box(modifier = Modifier.fillMaxSize().background(Color(0xFFFAFAFA))) {
        // Drawn first, so it sits behind the transparent Scaffold. Its aspect ratio is width over
        // height, which makes it about 1.08 times as tall as it is wide.
        ResImage(
            res = Res.drawable.background_top_new,
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(0.9259259f)
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            contentScale = ContentScale.Crop,
        )

        // Both bar and content backgrounds are transparent, so the top image shows through the
        // title bar and the first sections.
        Scaffold(
            title = "",
            contentBackgroundColor = Color.Transparent,
            titleBarBackgroundColor = Color.Transparent,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 15.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                GreetingSection(type)
                AuditLeftSection(type, model)
                // The card is drawn first and the image second, so the image overlaps the card's
                // top-right corner, in the 44 dp gap the card leaves above itself.
                Box(modifier = Modifier.fillMaxWidth()) {
                    AuditCard(type, model)
                    AuditBackgroundImage(type)
                }
                // Leaves the Scaffold content lambda early, so types 3 and above show no progress
                // card and no study section.
                if (type > 2) return@Scaffold
                Column(
                    modifier = Modifier.padding(vertical = 15.dp).fillMaxWidth()
                        .background(Color.White)
                        .border(0.5.dp,Color(0x1A000000),RoundedCornerShape(8.dp))
                        .padding(vertical = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ProgressTitle()
                    ProgressTip()
                    ProgressBarWithMilestones(model, milestones)
                }
                StandardStudyTitle()
                StandardStudySection()
            }
        }
    }
}

@Composable
private fun GreetingSection(
    type: Int,
) {
    Text(
        text = "hi~",
        modifier = Modifier.padding(top = 15.dp, bottom = 12.dp),
        color = darkTextColor,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
    )
    // Types 0 to 3 each get their own string, and any other value, negatives included, falls to
    // the else branch; a tilde is then appended to whichever string was chosen.
    val hint = stringResource(
        when (type) {
            0 -> Res.string.me_verifycenter_feed_prosecutor
            1 -> Res.string.me_verifycenter_profile_prosecutor
            2 -> Res.string.me_verifycenter_music_prosecutor
            3 -> Res.string.me_verifycenter_story_prosecutor
            else -> Res.string.me_verifycenter_video_feed_prosecutor
        }
    ) + "~"
    Text(
        text = hint,
        color = darkTextColor,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun AuditLeftSection(
    type: Int,
    model: VerifyCenterPage.Model,
) {
    val beforeHint = stringResource(Res.string.me_verifycenter_today_still_have)
    val remain = model.leftCount.toString()
    // Only types 1 and 2 have their own wording; 0, 3 and every other value share the feed string.
    val afterHint = stringResource(
        when (type) {
            1 -> Res.string.me_verifycenter_num_profiles_to_check
            2 -> Res.string.me_verifycenter_num_songs_to_check
            else -> Res.string.me_verifycenter_num_feed_to_check
        }
    )
    // Three spans in one Text: the remaining count sits between the two hints and is the only span
    // in theme color.
    val str = buildAnnotatedString {
        withStyle(style = SpanStyle(
            color = darkTextColor,
            fontSize = 14.sp,
        )) {
            append(beforeHint)
        }
        withStyle(style = SpanStyle(
            color = themeColor,
            fontSize = 14.sp,
            )) {
            append(remain)
        }
        withStyle(style = SpanStyle(
            color = darkTextColor,
            fontSize = 14.sp,
            )) {
            append(afterHint)
        }
    }
    Text(
        text = str,
        modifier = Modifier.padding(top = 12.dp),
    )
}

@Composable
private fun AuditCard(
    type: Int,
    model: VerifyCenterPage.Model
) {
    // Padding comes before the background, so the 44 dp top gap stays transparent; the inner
    // padding after the border keeps the content off the edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 44.dp)
            .background(Color.White)
            .border(0.5.dp,Color(0x1A000000),RoundedCornerShape(8.dp))
            .padding(start = 15.dp, end = 15.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(Res.string.me_verifycenter_today_audit_count),
            modifier = Modifier.padding(top = 20.dp),
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        TodayAuditCount(model)
        AccuracyRate(model)
        ThanksMessage(type)
        Row(
            modifier = Modifier,
        ) {
            ToAuditButton(type, model)
            // For type 2 no history button is shown, and ToAuditButton drops its end padding, so
            // the one button fills the row by itself.
            if (type != 2) AuditHistoryButton(type)
        }
    }
}

@Composable
private fun TodayAuditCount(model: VerifyCenterPage.Model) {
    //今日已审核
    val beforeHint = model.totalCount.toString()
    val afterHint = stringResource(Res.string.me_verifycenter_audit_count_cell)
    // The number is set at 25 sp and the unit string at 16 sp, both medium weight.
    val str = buildAnnotatedString {
        withStyle(style = SpanStyle(
            color = darkTextColor,
            fontSize = 25.sp,
            fontWeight = FontWeight.Medium)) {
            append(beforeHint)
        }
        withStyle(style = SpanStyle(
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium)) {
            append(afterHint)
        }
    }
    Text(
        text = str,
        modifier = Modifier.padding(top = 12.dp),
    )
}

@Composable
private fun AccuracyRate(model: VerifyCenterPage.Model) {
    val beforeHint = stringResource(Res.string.me_verifycenter_audit_accuracy_rate)
    // Integer percent, truncated and not rounded, and 0 when nothing has been reviewed so the code
    // never divides by zero. For example, 7 correct of 9 gives 77.78, shown as 77%.
    val rate = if (model.totalCount == 0) 0 else (model.correctCount.toDouble() / model.totalCount * 100).toInt()
    val afterHint = "$rate%"
    val str = buildAnnotatedString {
        withStyle(style = SpanStyle(
            color = middleTextColor,
            fontSize = 14.sp,
                )) {
            append(beforeHint)
        }
        withStyle(style = SpanStyle(
            color = redDotColor,
            fontSize = 14.sp,
        )) {
            append(afterHint)
        }
    }
    Text(
        text = str,
        modifier = Modifier.padding(top = 12.dp, bottom = 14.dp),
    )
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = dividerColor,
    )
}

@Composable
private fun ThanksMessage(type: Int) {
    // The type-specific phrase is resolved first and passed as the format argument of the thanks
    // string.
    val old = stringResource(
        Res.string.me_verifycenter_thanks_for_giving,
        stringResource(
            when (type) {
                1 -> Res.string.me_verifycenter_nice_you_with_profiles
                2 -> Res.string.me_verifycenter_nice_you_with_musics
                else -> Res.string.me_verifycenter_nice_you_with_feeds
            }
        )
    )
    Text(
        text = old,
        modifier = Modifier.padding(vertical = 15.dp),
        color = darkTextColor,
        fontSize = 14.sp,
    )
}

@Composable
private fun RowScope.ToAuditButton(type: Int, model: VerifyCenterPage.Model) {
    // Keyed on type and model. model.totalCount is read inside the lambda, so a click passes the
    // count at click time, not the count when the lambda was remembered. Types 3 and above reuse
    // VerifyPostPage with an extra argument of 1 or 2.
    val back = remember(type,model) { {
        navigate(
            when (type) {
                0 -> VerifyPostPage(model.totalCount)
                1 -> VerifyProfilePage()
                2 -> VerifyMusicPage()
                3 -> VerifyPostPage(model.totalCount, 1)
                else -> VerifyPostPage(model.totalCount, 2)
            }
        )
    }}
    // End padding sits before the background, so the 7.5 dp gap lies outside the gradient; weight
    // 1 splits the row equally with the history button.
    Text(
        text = stringResource(Res.string.me_verifycenter_to_audit),
        modifier = Modifier.padding(end = if (type != 2) 7.5.dp else 0.dp)
            .background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(4.dp))
            .padding(vertical = 10.dp)
            .weight(1f)
            .noIndicationClickable(
                onClick = back
            ),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun RowScope.AuditHistoryButton(type: Int) {
    // AuditCard never calls this for type 2, so the else branch serves only types 4 and above and
    // negative values.
    val back = remember(type) { {
        navigate(
            when (type) {
                0 -> VerifyPostHistoryPage()
                1 -> VerifyProfileHistoryPage()
                3 -> VerifyPostHistoryPage(1)
                else -> VerifyPostHistoryPage(2)
            }
        )
    }}
    Text(
        text = stringResource(Res.string.me_verifycenter_audit_history),
        modifier = Modifier.padding(start = 7.5.dp)
            .border(1.dp, themeColor, RoundedCornerShape(4.dp))
            .padding(vertical = 10.dp)
            .weight(1f)
            .noIndicationClickable(
                onClick = back
            ),
        color = themeColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun BoxScope.AuditBackgroundImage(type: Int) {
    // Only types 0 and 2 have their own image; every other type uses the profile image, placed at
    // the top-right of the Box shared with AuditCard.
    ResImage(
        res = when (type) {
            0 -> Res.drawable.post_background
            2 -> Res.drawable.music_background
            else -> Res.drawable.profile_background
        },
        modifier = Modifier.size(168.dp, 92.dp).align(Alignment.TopEnd)
    )
}

@Composable
private fun ProgressTitle() {
    Text(
        text = stringResource(Res.string.me_verifycenter_today_progression),
        modifier = Modifier.padding(start = 15.dp),
        color = darkTextColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun ProgressTip() {
    Text(
        text = stringResource(Res.string.me_verifycenter_no_reward_tip),
        modifier = Modifier.padding(
            start = 15.dp,
            top = 12.dp,
            bottom = 9.dp
        ),
        color = lightTextColor,
        fontSize = 13.sp,
    )
}

@Composable
private fun ProgressBarWithMilestones(
    model: VerifyCenterPage.Model,
    milestones: List<Int>
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both values start at 0 and are filled by onGloballyPositioned after the first layout;
        // those writes recompose the markers and the indicator into their measured places.
        val width = rememberSaveable { mutableStateOf(0) }
        val textWidth = rememberSaveable { mutableStateOf(0) }
        // The fraction of the last milestone that has been reached, for example 150 / 300 = 0.5.
        // It is not clamped, so counts above 300 give values above 1.
        val progress = model.correctCount * 1f / milestones.last().toFloat()
        CustomProgressBar(
            progress = progress,
            backgroundColor = Color(0x26000000),
            progressColors = listOf(Color(0xFFF19F15)),
            modifier = Modifier.fillMaxWidth()
                .padding(start = 23.dp, top = 44.dp, end = 23.dp, bottom = 34.dp)
                .height(4.dp)
                .onGloballyPositioned { coordinates ->
                    width.value = coordinates.size.width
                }
        )
        // 里程碑点
        MilestoneMarkers(
            milestones = milestones,
            model = model,
            indicatorWidth = width.value
        )
        // 当前进度指示器
        ProgressIndicator(
            model = model,
            indicatorWidth = width.value,
            lastStone = milestones.last(),
            textWidth = textWidth.value
        ) {
            // Stores the indicator's measured width so that the next pass can center it on the
            // progress point.
            textWidth.value = it
        }
    }
}

@Composable
private fun MilestoneMarkers(
    milestones: List<Int>,
    model: VerifyCenterPage.Model,
    indicatorWidth: Int,
) {
    // Until the bar is measured, left is 0 and every icon and dot sits at the start edge. After
    // that, with density 2 and a 600 px bar, milestone 100 gives (1/3)·(600−14)+46 ≈ 241 px. The 7
    // dp dot width is removed from the span, so the last dot ends exactly at 46+600 px, the bar's
    // end.
    milestones.forEach { milestone ->
        val left = if (indicatorWidth == 0) {
            indicatorWidth.toFloat()
        } else {
            (
                milestone * 1f / milestones.last()
                ) * (indicatorWidth - LocalDensity.current.density * 7f) + LocalDensity.current.density * 23f
        }
        // 里程碑图标
        if (model.correctCount > milestone) {
            ResImage(
                res = Res.drawable.box_opened,
                modifier = Modifier
                    .padding(start = if (left == 0f) 0.dp else (left / LocalDensity.current.density - 13.5f).dp, top = 14.dp)
                    .size(34.dp, 24.dp),
                contentScale = ContentScale.Crop,
            )
        } else {
            ResImage(
                res = Res.drawable.box_closed,
                modifier = Modifier
                    .padding(start = if (left == 0f) 0.dp else (left / LocalDensity.current.density - 9f).dp, top = 19.dp)
                    .size(25.dp, 19.dp),
                contentScale = ContentScale.Crop,
            )
        }

        // 代表里程碑位置的小点
        Box(
            modifier = Modifier
                .padding(start = (left / LocalDensity.current.density).dp, top = 43.dp)
                .size(7.dp)
                .background(themeColor, CircleShape)
                .border(1.dp, Color.White, CircleShape)
        )
    }
}

@Composable
private fun ProgressIndicator(
    model: VerifyCenterPage.Model,
    indicatorWidth: Int,
    lastStone: Int,
    textWidth: Int,
    onTextWidthChange: (Int) -> Unit,
) {
    // Unlike the markers, this uses the full measured width with no dot adjustment. With 150 of
    // 300, a 600 px bar and density 2, left = 0.5·600+46 = 346 px.
    val left = if (indicatorWidth == 0) {
        indicatorWidth.toFloat()
    } else {
        (
            model.correctCount * 1f / lastStone
            ) * indicatorWidth + LocalDensity.current.density * 23f
    }

    Column(
        modifier = Modifier
            .padding(start = if (left == 0f) 0.dp else ((left - textWidth / 2f ) / LocalDensity.current.density).dp, top = 51.dp)
            .onGloballyPositioned { coordinates ->
                onTextWidthChange(coordinates.size.width)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(
            res = Res.drawable.triangle,
            modifier = Modifier.size(9.dp, 4.dp),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = model.correctCount.toString(),
            modifier = Modifier.background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(4.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun StandardStudyTitle() {
    Text(
        text = stringResource(Res.string.me_verifycenter_standard_study),
        color = darkTextColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun ColumnScope.StandardStudySection() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Remembered without keys, so each click lambda is created once and kept across
        // recompositions.
        val openAuditEncyclopedia = remember {
            {
                // getCompleteUrl turns the relative path into the full address that WebViewPage
                // loads.
                navigate(WebViewPage(getCompleteUrl("mp_activities/landing.html#/audit_encyclopedia")))
            }
        }
        ResImage(
            res = Res.drawable.verify_center_1,
            modifier = Modifier.weight(1f).aspectRatio(0.9f)
                .noIndicationClickable(
                    onClick = openAuditEncyclopedia,
                ),
            contentScale = ContentScale.Crop,
        )
        // A 12 dp gap between the three equally weighted images, which all share the 0.9 aspect
        // ratio.
        Box(modifier = Modifier.width(12.dp))
        val openSystemRules = remember {
            {
                navigate(WebViewPage(getCompleteUrl("mp_activities/landing.html#/system_rules")))
            }
        }
        ResImage(
            res = Res.drawable.verify_center_2,
            modifier = Modifier.weight(1f).aspectRatio(0.9f)
                .noIndicationClickable(
                    onClick = openSystemRules,
                ),
            contentScale = ContentScale.Crop,
        )
        Box(modifier = Modifier.width(12.dp))
        ResImage(
            res = Res.drawable.verify_center_3,
            modifier = Modifier.weight(1f).aspectRatio(0.9f),
            contentScale = ContentScale.Crop,
        )
    }
}

@Preview
@Composable
private fun VerifyCenterPreview() {
    // Builds Model directly with type 0 instead of through viewModel(), so the preview gets a
    // fresh instance whose init still launches the fetch.
    VerifyCenterPageContent(0, VerifyCenterPage.Model(0))
}
