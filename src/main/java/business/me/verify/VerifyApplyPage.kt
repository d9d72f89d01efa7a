/*
 * Renders the page for applying for verification as a routable screen: VerifyApplyPage forwards
 * its type and policy to VerifyApplyPageContent, which stacks a cropped background, a vertically
 * scrolling column of cards and a pinned contact line inside one Box. The integer type drives the
 * variant choices: 1 picks profile resources and colours, 2 picks music ones, and any other value
 * falls back to post or feed ones, while 0 also hides the intro card. A saveable status integer
 * decides which of the three numbered steps FlowItem draws lit.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.*
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.pop

/**
 * Route entry for the screen; type selects the visual variant and defaults to 0, while policy has
 * no default and is handed through unchanged.
 */
class VerifyApplyPage(
    val type: Int = 0,
    val policy: Int
) : RouteScreen() {
    companion object {
        /**
         * Route key returned by route, so every instance of this screen reports the same name.
         */
        const val ROUTE = "verifyApplyPage"
    }
    override val route: String
        get() = ROUTE

    /**
     * Renders the page by forwarding both constructor values to VerifyApplyPageContent, which
     * holds all the layout and state.
     */
    @Composable
    override fun Content() {
        VerifyApplyPageContent(type = type, policy = policy)
    }
}

/**
 * 申请认证页面
 */

@Composable
fun VerifyApplyPageContent(
    type: Int,
    @Suppress("UNUSED_PARAMETER") policy: Int
) {
    // 当前认证进度
    val status = rememberSaveable { mutableStateOf(1) }
    // The scroll position is remembered across recompositions only, unlike status, which
    // rememberSaveable also restores after the state is saved and recreated.
    val scrollState = rememberScrollState()
    // Children of this Box are drawn in order: the background first, the scrolling column over it,
    // and ContactInfo last, so the contact line stays pinned over the bottom edge while the column
    // scrolls beneath it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        BackgroundLayout(type)
        // The 78dp bottom padding stops the scrollable area short of the bottom strip where
        // ContactInfo sits 24dp above the edge, so the last card never ends up under the contact
        // text.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(bottom = 78.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header sits outside the horizontally padded inner column, so the back icon keeps
            // its own 10dp inset from the screen edge instead of adding the 15dp column padding.
            PageHeader()
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PageTitle()
                IdentityIntroSection(type)
                // Type 0 skips the intro card entirely; any other type shows it.
                if (type != 0) {
                    // Width-to-height ratio of the intro card: on a 345dp-wide column, type 2
                    // gives about 117dp of height (345 / 2.95) and every other non-zero type about
                    // 102dp (345 / 3.37).
                    val sizeRatio = when {
                        type == 2 -> 2.95f
                        else -> 3.37f
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(sizeRatio),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The image fills the Box and the text column is laid over it; the
                        // BoxScope is passed so the text can align itself inside this Box.
                        IntroImageCard(type)
                        IntroTextContent(this, type)
                    }
                }
                // Flow card: a white rounded background with a faint 0.5dp outline, then 15dp of
                // inner padding plus an extra 15dp at the bottom so the last step has room below
                // it.
                Column(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .border(
                            width = 0.5.dp,
                            color = Color(0x1a000000),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(15.dp)
                        .padding(bottom = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Short underline image for the section title, picked by the same 1, 2 or
                    // other mapping as the rest of the page.
                    val shortImage = when (type) {
                        1 -> Res.drawable.verify_profile_short
                        2 -> Res.drawable.verify_music_short
                        else -> Res.drawable.verify_post_short
                    }
                    SectionTitle(type, stringResource(Res.string.me_verifyapply_apply_flow), shortImage)
                    // Step 1 text is three spans at 14sp; only the middle span, the
                    // registration-time requirement, takes the type accent colour, which is pink
                    // for 1, teal for 2 and orange otherwise.
                    val content1 = buildAnnotatedString {
                        withStyle(SpanStyle(fontSize = 14.sp, color = darkTextColor)) {
                            append(stringResource(Res.string.me_verifyapply_requirement))
                        }
                        withStyle(SpanStyle(fontSize = 14.sp, color = when (type) {
                            1 -> Color(0xFFFF627D)
                            2 -> Color(0xFF12D1BE)
                            else -> Color(0xFFFF5D23)
                        })) {
                            append(stringResource(Res.string.me_verifyapply_regist_time_days))
                        }
                        withStyle(SpanStyle(fontSize = 14.sp, color = darkTextColor)) {
                            append(stringResource(Res.string.me_verifyapply_tip_no_harmfull))
                        }
                    }
                    // Step 1 is always drawn lit, whatever status holds.
                    FlowItem(type, 1, content1, true)
                    val content2 = buildAnnotatedString {
                        withStyle(SpanStyle(fontSize = 14.sp, color = darkTextColor)) {
                            append(stringResource(Res.string.me_verifyapply_tip_apply_question))
                        }
                    }
                    // Step 2 lights for any positive status, so with the initial value 1 it is
                    // lit.
                    FlowItem(type, 2, content2, status.value > 0)
                    val content3 = buildAnnotatedString {
                        withStyle(SpanStyle(fontSize = 14.sp, color = darkTextColor)) {
                            append(stringResource(Res.string.me_verifyapply_waiting_audit))
                        }
                    }
                    // Step 3 lights only when status is above 1 and not equal to 3: with 1 it
                    // stays grey, with 2 or 4 it lights, and with 3 it stays grey again.
                    val lightAble = status.value > 1 && status.value != 3
                    // The last step passes hasNext = false, so no connector line is drawn below
                    // its dot.
                    FlowItem(type, 3, content3, lightAble, false)
                }
                // The requirements card uses the same white background and outline as the flow
                // card, but with 20dp of vertical spacing and no extra bottom padding.
                Column(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .border(
                            width = 0.5.dp,
                            color = Color(0x1a000000),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RequirementsSectionTitle(type)
                    RequirementsDescription(type)
                }
            }
        }
        // Aligned inside the outer Box rather than the scrolling column, so the contact line does
        // not move when the content scrolls.
        ContactInfo(this)
    }
}

// ================== 背景层 ==================
@Composable
private fun BackgroundLayout(type: Int) {
    // Background art per type; with aspect ratio 0.66, a 360dp-wide screen gets an image about
    // 545dp tall (360 / 0.66), cropped to fill that box rather than letterboxed.
    val bgImage = when (type) {
        1 -> Res.drawable.verify_bg_profile
        2 -> Res.drawable.verify_bg_music
        else -> Res.drawable.verify_bg_post
    }
    ResImage(
        res = bgImage,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.66f),
        contentScale = ContentScale.Crop
    )
}

// ================== 顶部导航 ==================
@Composable
private fun PageHeader() {
    // The back icon and a decorative image share one full-width Box, pinned to its start and end
    // edges respectively.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // remember keeps the same pop reference across recompositions, so the clickable modifier
        // receives an unchanged callback each time.
        val onBackClick = remember { ::pop }
        // Tapping the 24dp back icon pops the current screen, with no ripple indication shown.
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier
                .padding(10.dp)
                .size(24.dp)
                .align(Alignment.CenterStart)
                .noIndicationClickable(onClick = onBackClick)
        )

        ResImage(
            res = Res.drawable.verify_book,
            modifier = Modifier
                .padding(end = 15.dp)
                .size(98.dp, 27.dp)
                .align(Alignment.CenterEnd),
        )
    }
}

// ================== 标题区块 ==================
@Composable
private fun PageTitle() {
    // Fixed page title, identical for every type, with a 15dp gap below the header.
    Text(
        text = stringResource(Res.string.me_verifyapply_title),
        modifier = Modifier.padding(top = 15.dp),
        fontSize = 20.sp,
        color = darkTextColor,
        fontWeight = FontWeight.Medium
    )
}

// ================== 身份介绍 ==================
@Composable
private fun IdentityIntroSection(type: Int) {
    // The Box sizes to its children; for type 2 a 157x14dp image is drawn first and aligned 5dp
    // above the bottom, so the heading text that follows is drawn over its lower part.
    Box(
        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (type == 2) {
            ResImage(
                res = Res.drawable.verify_apply_music,
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .size(157.dp, 14.dp)
                    .align(Alignment.BottomStart),
            )
        }

        // Heading text follows the type mapping: profile for 1, music for 2 and feed for any other
        // value.
        val introText = when (type) {
            1 -> stringResource(Res.string.me_verifyapply_check_profile)
            2 -> stringResource(Res.string.me_verifyapply_check_music)
            else -> stringResource(Res.string.me_verifyapply_check_feed)
        }

        Text(
            text = introText,
            fontSize = 22.sp,
            color = darkTextColor,
            fontWeight = FontWeight.Medium
        )
    }
}

// ================== 介绍图片卡片 ==================
@Composable
private fun IntroImageCard(type: Int) {
    // Only reached for non-zero types from VerifyApplyPageContent; type 2 uses the music image and
    // every other value uses the profile image.
    val introImage = when (type) {
        2 -> Res.drawable.verify_music_intro
        else -> Res.drawable.verify_profile_intro
    }
    ResImage(res = introImage, modifier = Modifier.fillMaxSize())
}

// ================== 卡片文字内容 ==================
@Composable
private fun IntroTextContent(scope: BoxScope, type: Int) {
    // with(scope) gives access to BoxScope.align, which needs a BoxScope receiver this function
    // does not have; the column is centred vertically with a 23dp start inset.
    Column(
        modifier = with(scope) {
            Modifier
                .padding(start = 23.dp)
                .align(Alignment.CenterStart)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and body colours come in dark and light pairs: green tones for type 2 and purple
        // tones for every other type.
        Text(
            text = stringResource(Res.string.me_verifyapply_introduction_identity),
            color = when (type) {
                2 -> Color(0xFF093533)
                else -> Color(0xFF460F83)
            },
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = when (type){
                2 -> stringResource(Res.string.me_verifyapply_decide_music_on_list)
                else -> stringResource(Res.string.me_verifyapply_decide_profile_on_list)
            },
            modifier = Modifier.padding(top = 12.dp),
            color = when (type) {
                2 -> Color(0xFF176460)
                else -> Color(0xFF7C3F93)
            },
            fontSize = 14.sp
        )

        // Only the music variant adds the declaration lines below the body text.
        if (type == 2) {
            DeclarationText()
        }
    }
}

// ================== 声明文字 ==================
@Composable
private fun DeclarationText() {
    // Two spans in one Text: a medium-weight declaration lead-in followed by the lighter tip text,
    // both at 14sp.
    val text = buildAnnotatedString {
        withStyle(
            SpanStyle(
                fontSize = 14.sp,
                color = Color(0xFF093533),
                fontWeight = FontWeight.Medium
            )
        ) {
            append(stringResource(Res.string.me_verifyapply_declaration))
        }

        withStyle(
            SpanStyle(
                fontSize = 14.sp,
                color = Color(0xFF176460)
            )
        ) {
            append(stringResource(Res.string.me_verifyapply_declaration_tip))
        }
    }

    Text(
        text = text,
        modifier = Modifier.padding(top = 10.dp)
    )
}

// ================== 认证流程标题 ==================
@Composable
private fun SectionTitle(type: Int, text: String, imageRes: DrawableResource) {
    // The underline image and the title overlap in one Box: the 74x12dp image is drawn first at
    // the bottom start, then the text over it, and the 10dp bottom padding separates the pair from
    // the first flow item.
    Box(
        modifier = Modifier.padding(bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = imageRes,
            modifier = Modifier
                .size(74.dp, 12.dp).align(Alignment.BottomStart)
        )

        Text(
            text = text,
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// ================== 要求区块标题 ==================
@Composable
private fun RequirementsSectionTitle(type: Int) {
    // Same overlapping layout as SectionTitle, with a wider 120x11dp underline image and the title
    // string chosen by type.
    Box(
        modifier = Modifier.padding(bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val longRes: DrawableResource = when (type) {
            1 -> Res.drawable.verify_profile_long
            2 -> Res.drawable.verify_music_long
            else -> Res.drawable.verify_post_long
        }
        ResImage(
            res = longRes,
            modifier = Modifier
                .size(120.dp, 11.dp).align(Alignment.BottomStart)
        )

        Text(
            text = when (type) {
                1 -> stringResource(Res.string.me_verifyapply_requirement_for_profile)
                2 -> stringResource(Res.string.me_verifyapply_requirement_for_music)
                else -> stringResource(Res.string.me_verifyapply_requirement_for_feed)
            },
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// ================== 要求描述 ==================
@Composable
private fun RequirementsDescription(type: Int) {
    // Requirement body text in the middle grey, with one tip string for 1, one for 2 and one for
    // any other value.
    Text(
        text = when (type) {
            1 -> stringResource(Res.string.me_verifyapply_requirement_tip1)
            2 -> stringResource(Res.string.me_verifyapply_requirement_tip2)
            else -> stringResource(Res.string.me_verifyapply_requirement_tip3)
        },
        color = middleTextColor,
        fontSize = 14.sp
    )
}

// ================== 底部联系信息 ==================
@Composable
private fun ContactInfo(scope: BoxScope) {
    // Two 14sp spans: a light-grey lead-in followed by the support address in the theme colour.
    val contactText = buildAnnotatedString {
        withStyle(SpanStyle(fontSize = 14.sp, color = lightTextColor)) {
            append(stringResource(Res.string.me_verifyapply_mail_to))
        }
        withStyle(SpanStyle(fontSize = 14.sp, color = themeColor)) {
            append("support@verify.example")
        }
    }

    // Positioned through the caller's BoxScope at bottom centre, 24dp above the edge, independent
    // of the scroll position.
    Text(
        modifier = with(scope) { Modifier
            .padding(bottom = 24.dp)
            .align(Alignment.BottomCenter) },
        text = contactText,
    )
}

/**
 * The preview renders type 0, so the intro card is skipped and the fallback post and feed
 * resources are shown.
 */
@Composable
fun VerifyApplyPreview() {
    VerifyApplyPageContent(0, 2)
}

// ================== 流程项 ==================
@Composable
fun FlowItem(type: Int, index: Int, content: AnnotatedString, lighten: Boolean, hasNext: Boolean = true) {
    // Each step is a full-width row with 10dp above it: the numbered indicator column on the left,
    // then the rich text on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        FlowItemIndicator(type, index, lighten, hasNext)
        Text(
            text = content,
        )
    }
}

/**
 * Draws the step number in a 22dp dot and, when hasNext is true, a 16dp grey connector line below
 * it, with 12dp of space before the text.
 */
@Composable
private fun FlowItemIndicator(type: Int, index: Int, lighten: Boolean, hasNext: Boolean) {
    Column(
        modifier = Modifier
            .padding(end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 序号圆点
        Box(
            modifier = Modifier
                .size(22.dp)
                .shadow(4.dp, shape = CircleShape, clip = true)
                .background(
                    color = Color.White,
                    shape = CircleShape
                )
                .padding(2.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = when {
                            // Modifier order builds the dot. The shadow and a white circle cover
                            // the full 22dp, then the 2dp padding shrinks the area for the
                            // gradient, leaving a white ring around it. Lit steps use the type
                            // gradient; unlit ones use two equal translucent greys, which render
                            // as a flat fill.
                            lighten -> getButtonColors(type)
                            else -> listOf(Color(0x5EDDDBD2), Color(0x5EDDDBD2))
                        }
                    ),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The number is white on a lit gradient and the dark text colour on the grey dot, so
            // it stays readable in both states.
            Text(index.toString(), modifier = Modifier.align(Alignment.Center), color = if (lighten) Color.White else darkTextColor, fontSize = 14.sp)
        }

        if (hasNext) {
            VerticalDivider(modifier = Modifier.padding(top = 10.dp).height(16.dp), thickness = 1.dp, color = Color(0xFFECECEC))
        }
    }
}


/**
 * Gradient stops for a lit dot, left to right: three stops for type 1, and two stops each for type
 * 2 and for any other type.
 */
private fun getButtonColors(type: Int) = when (type) {
    1 -> listOf(Color(0xFFFF7FB3), Color(0xFFFF84BE), Color(0xFFE9ABF3))
    2 -> listOf(Color(0xFF36F0AE), Color(0xFF40E7E0))
    else -> listOf(Color(0xFFFAD961), Color(0xFFF76B1C))
}
