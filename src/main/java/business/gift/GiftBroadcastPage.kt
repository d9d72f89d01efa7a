/*
 * Builds the gift broadcast screen: a route screen whose Content hands off to
 * GiftBroadcastPageContent, which wraps a ListDataBox driven by GiftBroadcastPageModel in a
 * scaffold with a white title, a help action and a full-width background. The list's decorationBox
 * stacks a headline button, then either an empty headline card or a slider of golden headline
 * cards, then a community button, all above the list content, and each list item is drawn by
 * GiftBroadcastItemRegular. Golden and empty headline cards share GiftBroadcastCard, which layers
 * a cropped background image, optional corner and head decorations, and then the caller's content
 * in one fixed-height Box. Tapping a sender or receiver avatar opens that account's person page,
 * and the help icon opens an alert dialog whose body is HelpContent.
 */
package business.gift

import androidx.compose.runtime.Composable

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_broadcast
import and.composeapp.generated.resources.gift_broadcast_520
import and.composeapp.generated.resources.gift_broadcast_520_999
import and.composeapp.generated.resources.gift_broadcast_520_999_name
import and.composeapp.generated.resources.gift_broadcast_520_name
import and.composeapp.generated.resources.gift_broadcast_999
import and.composeapp.generated.resources.gift_broadcast_999_name
import and.composeapp.generated.resources.gift_broadcast_guide
import and.composeapp.generated.resources.gift_broadcast_introduction
import and.composeapp.generated.resources.gift_broadcast_introduction_detail
import and.composeapp.generated.resources.headline
import and.composeapp.generated.resources.home_community_new
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.ic_common_help
import and.composeapp.generated.resources.ic_common_nothing
import and.composeapp.generated.resources.ic_gift_broadcast_bg
import and.composeapp.generated.resources.ic_gift_broadcast_empty
import and.composeapp.generated.resources.ic_gift_broadcast_empty_avatar
import and.composeapp.generated.resources.ic_gift_broadcast_headline_bg
import and.composeapp.generated.resources.ic_gift_broadcast_headline_corner
import and.composeapp.generated.resources.ic_gift_broadcast_headline_head
import and.composeapp.generated.resources.ic_gift_broadcast_wing
import and.composeapp.generated.resources.me_person_empty_value
import and.composeapp.generated.resources.send_to
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.PersonMainPage
import business.gift.model.bean.GiftBroadcast
import business.gift.widget.GiftBroadcastSlider
import business.model.bean.Account
import library.databox.ListDataBox
import library.extension.ColorA
import library.extension.LogCompositions
import library.extension.color666
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.widget.button.PlaneButton
import library.widget.dialog.PreviewAlertDialog
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.ImmersiveScaffold
import library.widget.scaffold.clickAction
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyle
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Registers the screen under ROUTE and renders GiftBroadcastPageContent with its default view
 * model.
 */
class GiftBroadcastPage : RouteScreen() {
    override val route = ROUTE

    companion object {
        /**
         * A const in the companion, so the route key can be read without an instance of the page.
         */
        const val ROUTE = "giftBroadcastPage"
    }

    @Composable
    override fun Content() {
        GiftBroadcastPageContent()
    }
}

/**
 * The default model comes from viewModel, so the factory lambda and its apply block run only when
 * the current ViewModelStoreOwner holds no model of this type yet. Passing a model, as Preview
 * does, skips both, and the custom empty drawable is then not set.
 */
@Composable
fun GiftBroadcastPageContent(
    model: GiftBroadcastPageModel = viewModel {
        GiftBroadcastPageModel().apply {
            // Sets the idle empty-state image for this screen once, on the model's first creation.
            emptyState.emptyIdleDrawable = Res.drawable.ic_gift_broadcast_empty
        }
    }
) {
    LogCompositions("GiftBroadcastPageContent")
    // The help action calls showHelpDialog directly. The background slot scales its artwork to
    // full width, so the artwork's height follows the image's aspect ratio.
    ImmersiveScaffold(
        title = stringResource(Res.string.gift_broadcast),
        titleStyle = TitleStyle(defaultTitleTextStyle.copy(color = Color.White)),
        actions = clickAction(Res.drawable.ic_common_help) { showHelpDialog() },
        background = {
            ResImage(
                Res.drawable.ic_gift_broadcast_bg,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        },
    ) {
        // The wing header sits at the top of the content column, above the list.
        Image(
            painter = painterResource(Res.drawable.ic_gift_broadcast_wing),
            contentDescription = stringResource(Res.string.gift_broadcast),
        )
        // The headline section and community button are placed in decorationBox ahead of
        // content(), so they sit above the list items in the same full-size column.
        ListDataBox(
            model,
            modifier = Modifier.fillMaxSize(),
            orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(6.dp)),
            decorationBox = { content ->
                Column(modifier = Modifier.fillMaxSize()) {
                    // Each tap navigates to a new GiftBroadcastHeadlinePage instance.
                    HeadlineSectionButton({ navigate(GiftBroadcastHeadlinePage()) })
                    // With no headlines, the 95dp empty card is shown. Otherwise the slider draws
                    // each headline as a golden card with decorations turned on.
                    if (model.giftBroadcastHeadlines.isEmpty()) {
                        GiftBroadcastHeadlineEmpty()
                    } else {
                        GiftBroadcastSlider(
                            modifier = Modifier.fillMaxWidth(),
                            giftBroadcasts = model.giftBroadcastHeadlines,
                            itemContent = { GiftBroadcastItemGolden(it, true) }
                        )
                    }
                    CommunitySectionButton()
                    // Must stay last in this Column so the list items come after the header
                    // pieces. Removing the call would leave only the header on screen.
                    content()
                }
            },
            itemContent = { GiftBroadcastItemRegular(it) }
        )
    }
}

/**
 * A transparent PlaneButton with white semibold 15sp text. iconLayout draws whatever PlaneButton
 * hands it at 16dp, and the caller's onClick is wrapped in a lambda.
 */
@Composable
private fun HeadlineSectionButton(onClick: () -> Unit) = PlaneButton(
    text = stringResource(Res.string.headline),
    backgroundColor = Color.Transparent,
    paddings = PaddingValues(horizontal = 10.dp, vertical = 15.dp),
    textLayout = {
        Text(it, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    },
    iconLayout = {
        ResImage(it, modifier = Modifier.size(16.dp))
    },
    onClick = { onClick() },
)

@Composable
private fun CommunitySectionButton() {
    // Remembered without keys, so the same lambda instance is passed to PlaneButton on every
    // recomposition.
    val onClick: () -> Unit = remember { {} }
    PlaneButton(
        text = stringResource(Res.string.home_community_new),
        backgroundColor = Color.Transparent,
        paddings = PaddingValues(horizontal = 10.dp, vertical = 15.dp),
        textLayout = {
            Text(it, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        },
        iconLayout = {
            ResImage(it, modifier = Modifier.size(16.dp))
        },
        onClick = onClick
    )
}

/**
 * Not composable, because it only passes resource ids and a content lambda to showAlertDialog, so
 * it can run from a click callback. HelpContent is composed later, inside the dialog.
 */
private fun showHelpDialog() {
    showAlertDialog(
        title = Res.string.gift_broadcast_guide,
        content = { HelpContent() },
        okText = Res.string.i_know
    )
}

/**
 * Emits several children without a container of its own, so the layout the dialog puts it in
 * decides how they are stacked.
 */
@Composable
private fun HelpContent() {
    Text(
        text = stringResource(Res.string.gift_broadcast_introduction),
        color = color666,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
    // Each bullet row puts a dot and its text side by side, 4dp apart. Long text wraps under
    // itself, not under the dot.
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("●", color = color666, fontSize = 15.sp)
        Text(
            text = stringResource(Res.string.gift_broadcast_introduction_detail),
            color = color666,
            fontSize = 15.sp
        )
    }
    HeightSpace(3.dp)
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("●", color = color666, fontSize = 15.sp)
        // All six strings are read during composition and then passed as prefix and highlight
        // pairs, one pair per gift level row below.
        val str520 = stringResource(Res.string.gift_broadcast_520)
        val str520Name = stringResource(Res.string.gift_broadcast_520_name)
        val str520999 = stringResource(Res.string.gift_broadcast_520_999)
        val str520999Name = stringResource(Res.string.gift_broadcast_520_999_name)
        val str999 = stringResource(Res.string.gift_broadcast_999)
        val str999Name = stringResource(Res.string.gift_broadcast_999_name)
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            GiftLevelSubItem(str520, str520Name)
            GiftLevelSubItem(str520999, str520999Name)
            GiftLevelSubItem(str999, str999Name)
        }
    }
}

/**
 * Builds one AnnotatedString. The prefix keeps the Text's base grey, and the SpanStyle overrides
 * color and weight for the highlight only. The two parts are joined with no separator, so any
 * spacing between them must already be in the resource strings.
 */
@Composable
private fun GiftLevelSubItem(prefix: String, highlight: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        Text("·", color = color666, fontSize = 15.sp)
        Text(
            text = buildAnnotatedString {
                append(prefix)
                withStyle(SpanStyle(color = ColorA(0xeba01e), fontWeight = FontWeight.SemiBold)) {
                    append(highlight)
                }
            },
            color = color666,
            fontSize = 15.sp
        )
    }
}

/**
 * Placeholder for a missing account: a 44dp empty avatar image above the empty-value label, in a
 * 44dp-wide column.
 */
@Composable
internal fun AccountEmpty() {
    Column(
        modifier = Modifier.width(44.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(Res.drawable.ic_gift_broadcast_empty_avatar, modifier = Modifier.size(44.dp))
        Text(
            text = stringResource(Res.string.me_person_empty_value),
            color = ColorA(0xfffbe4),
            fontSize = 10.sp
        )
    }
}

@Composable
private fun AccountItem(account: Account?, textColor: Color) {
    // Keyed on account, so a new click lambda is built only when a different account object
    // arrives, and navigation uses the id of the captured account.
    val onClick: () -> Unit = remember(account) {
        {
            account?.let { navigate(PersonMainPage(it.id)) }
        }
    }
    Column(
        modifier = Modifier.width(40.dp).noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.8dp circular border is added through the modifier, on top of the 40dp size passed
        // to CircleNetImage.
        CircleNetImage(
            model = account?.avatar,
            size = 40.dp,
            modifier = Modifier.border(0.8.dp, ColorA(0xedc991), CircleShape)
        )
        // minLines and maxLines are both 2, so every name block is exactly two lines tall and
        // sender and receiver columns keep equal heights. Longer names end in an ellipsis.
        Text(
            text = account?.showName.orEmpty(),
            color = textColor,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
    }
}

@Composable
private fun GiftItem(giftIcon: String?, giftName: String, textColor: Color) {
    Column(
        modifier = Modifier.width(44.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NetImage(url = giftIcon, modifier = Modifier.size(44.dp))
        Text(
            text = giftName,
            color = textColor,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
    }
}


@Composable
fun GiftBroadcastHeadlineEmpty() {
    GiftBroadcastCard(
        containerPadding = 12.dp,
        containerHeight = 95.dp,
        contentModifier = Modifier.padding(start = 4.dp, top = 16.dp, end = 4.dp, bottom = 4.dp)
            .fillMaxSize()
            .border(1.dp, ColorA(0xedc991)),
        showDecoration = false
    ) {
        ResImage(
            Res.drawable.ic_common_nothing,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
fun GiftBroadcastItemGolden(giftBroadcast: GiftBroadcast, showDecoration: Boolean) {
    GiftBroadcastCard(
        containerPadding = 10.dp,
        containerHeight = 115.dp,
        contentModifier = Modifier.padding(
            start = 4.dp,
            top = if (showDecoration) 16.dp else 4.dp,
            end = 4.dp,
            bottom = 4.dp
        ).fillMaxSize()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, ColorA(0xedc991), RoundedCornerShape(10.dp)),
        showDecoration = showDecoration
    ) {
        // Order is sender, send-to label, receiver, gift, then count, with fixed gaps of 30, 30,
        // 48 and 4dp between them.
        Row(
            modifier = if (showDecoration) {
                Modifier.padding(top = 36.dp).align(Alignment.TopCenter)
            } else {
                Modifier.align(Alignment.Center)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AccountItem(giftBroadcast.sender, ColorA(0xfffbe4))
            WidthSpace(30.dp)
            // Aligned to the top of the row with 14dp padding, so the label lines up with the
            // avatar rather than being centered on the avatar and name column together.
            Text(
                modifier = Modifier.padding(top = 14.dp).align(Alignment.Top),
                text = stringResource(Res.string.send_to),
                color = ColorA(0xfff3ad),
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
            WidthSpace(30.dp)
            AccountItem(giftBroadcast.receiver, ColorA(0xfffbe4))
            WidthSpace(48.dp)
            GiftItem(giftBroadcast.giftIcon, giftBroadcast.giftName, ColorA(0xfffbe4))
            WidthSpace(4.dp)
            // Shows the count as x followed by giftNumber. For example, giftNumber 10 renders as
            // x10.
            Text(
                modifier = Modifier.padding(top = 14.dp).align(Alignment.Top),
                text = "x${giftBroadcast.giftNumber}",
                color = ColorA(0xfff3ad),
                fontSize = 11.sp
            )
        }
    }
}

@Composable
private fun GiftBroadcastCard(
    containerPadding: Dp,
    containerHeight: Dp,
    contentModifier: Modifier,
    showDecoration: Boolean,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .padding(horizontal = containerPadding)
            .fillMaxWidth()
            .height(containerHeight)
    ) {
        ResImage(
            Res.drawable.ic_gift_broadcast_headline_bg,
            modifier = contentModifier,
            contentScale = ContentScale.Crop
        )
        if (showDecoration) DecorationElements(this)
        // Runs the caller's lambda with this Box as receiver, so the content can use align.
        this.content()
    }
}

@Composable
private fun DecorationElements(scope: BoxScope) = with(scope) {
    // 上角
    ResImage(
        Res.drawable.ic_gift_broadcast_headline_corner,
        modifier = Modifier.padding(top = 12.dp).size(29.dp, 25.dp)
    )
    // scale(-1f, 1f) mirrors the corner horizontally, turning the top-left shape into the
    // top-right one.
    ResImage(
        Res.drawable.ic_gift_broadcast_headline_corner,
        modifier = Modifier.padding(top = 12.dp).size(29.dp, 25.dp).scale(-1f, 1f).align(Alignment.TopEnd),
    )
    // 下角
    ResImage(
        Res.drawable.ic_gift_broadcast_headline_corner,
        modifier = Modifier.size(29.dp, 25.dp).scale(1f, -1f).align(Alignment.BottomStart)
    )
    // Both factors are negative, which turns the corner image 180 degrees for the bottom-right.
    ResImage(
        Res.drawable.ic_gift_broadcast_headline_corner,
        modifier = Modifier.size(29.dp, 25.dp).scale(-1f, -1f).align(Alignment.BottomEnd)
    )
    // 上
    ResImage(
        Res.drawable.ic_gift_broadcast_headline_head,
        modifier = Modifier.size(182.dp, 29.dp).align(Alignment.TopCenter)
    )
}

@Composable
fun GiftBroadcastItemRegular(giftBroadcast: GiftBroadcast) {
    // ColorA called with several values yields a List<Color>, as the declared type shows, and
    // roundCornerShape fills the card with these three colors.
    val starts: List<Color> = ColorA(0xffe9c7, 0xfff8e5, 0xebdcba)
    // Modifier order matters: the fill and 10dp rounding come first, then clip, and the 1dp border
    // is drawn after the clip.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(87.dp)
            .roundCornerShape(starts, 10.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, ColorA(0Xdcc9b0))
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AccountItem(giftBroadcast.sender, ColorA(0Xbe9c77), )
            WidthSpace(30.dp)
            Text(
                modifier = Modifier.padding(top = 14.dp).align(Alignment.Top),
                text = stringResource(Res.string.send_to),
                color = ColorA(0x7e5135),
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
            WidthSpace(30.dp)
            AccountItem(giftBroadcast.receiver, ColorA(0Xbe9c77), )
            WidthSpace(48.dp)
            GiftItem(giftBroadcast.giftIcon, giftBroadcast.giftName, ColorA(0Xbe9c77), )
            WidthSpace(4.dp)
            Text(
                modifier = Modifier.padding(top = 14.dp).align(Alignment.Top),
                text = "x${giftBroadcast.giftNumber}",
                color = ColorA(0x7e5135),
                fontSize = 11.sp
            )
        }
    }
}

@Preview("")
@Composable
private fun Preview() {
    // Builds the model by hand, so viewModel and the empty-state drawable setup are skipped. One
    // headline feeds the golden slider, and two entries are added to giftBroadcastRegulars.
    val sender = Account().apply { id = "1"; name = "abc" }
    val receiver = Account().apply { id = "1"; name = "def" }
    val receiver3 = Account().apply { id = "3"; name = "ghi" }
    GiftBroadcastPageContent(
        model = GiftBroadcastPageModel().apply {
            giftBroadcastHeadlines += GiftBroadcast().apply {
                this.sender = sender
                this.receiver = receiver
                this.giftId = "1"
                this.giftName = "def"
                // Renders as x1 in the golden card.
                this.giftNumber = 1
                this.level = 2
            }
            giftBroadcastRegulars += listOf(
                GiftBroadcast().apply {
                    this.sender = sender
                    this.receiver = receiver3
                    this.giftId = "2"
                    this.giftName = "ghi"
                    this.giftNumber = 1
                },
                GiftBroadcast().apply {
                    this.sender = receiver
                    this.receiver = receiver3
                    this.giftId = "3"
                    this.giftName = "jkl"
                    // Renders as x10 in its card.
                    this.giftNumber = 10
                }
            )
        }
    )
}

@Preview("HELP_DIALOG")
@Composable
private fun PreviewHelpDialog() {
    // Previews HelpContent inside PreviewAlertDialog, with literal title and button text instead
    // of the resource strings that showHelpDialog uses.
    PreviewAlertDialog("如何登上送礼播报？", "知道了") { HelpContent() }
}
