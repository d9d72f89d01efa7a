/*
 * Shows the family square: a row of find, create and rank shortcuts above a paged list of
 * families, each with a join button. FamilySquarePage creates a FamilySquarePageModel once per
 * ViewModel owner and schedules its first load, while the list delegates paging to Polymer through
 * the model's items, state and onRequest. Each row asks the model for an effective join CTA, so
 * the button's label, colour and click behaviour follow model state rather than only the item's
 * own joinCta. An apply tap passes through CTA handling and confirmation before model.applyJoin is
 * called.
 */
package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.family_detail_apply
import and.composeapp.generated.resources.family_join_applied
import and.composeapp.generated.resources.family_join_enter_mine
import and.composeapp.generated.resources.family_square_create
import and.composeapp.generated.resources.family_square_find
import and.composeapp.generated.resources.family_square_level
import and.composeapp.generated.resources.family_square_rank
import and.composeapp.generated.resources.family_square_title
import and.composeapp.generated.resources.ic_family_create
import and.composeapp.generated.resources.ic_family_find
import and.composeapp.generated.resources.ic_family_rank
import and.composeapp.generated.resources.ic_voice_room_online_number
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.scaffold.clickAction
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.widget.CircleNetImage


/**
 * Routed entry point for the family square, exposed under a fixed ROUTE.
 */
class FamilySquarePage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when the ViewModel is first created, so the delayed onLaunch below
        // is scheduled once per model instance and is not repeated on recomposition.
        val model = viewModel {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            val m = FamilySquarePageModel()
            // Start loading shortly after the model is created
            m.viewModelScope.launch {
                // viewModelScope is cancelled when the ViewModel is cleared, so leaving within
                // these 300 ms skips onLaunch for that model.
                delay(300)
                m.onLaunch()
            }
            m
        }
        FamilySquarePageContent(model)
    }

    companion object {
        const val ROUTE = "familySquarePage"
    }
}

@Composable
fun FamilySquarePageContent(model: FamilySquarePageModel) {
    // Keyed on Unit, the effect runs once each time this content enters composition; the dialog
    // opens only when tryConsumeFamilySquareWelcomeShow returns true.
    LaunchedEffect(Unit) { if (tryConsumeFamilySquareWelcomeShow()) showFamilySquareWelcomeDialog() }
    Scaffold(
        stringResource(Res.string.family_square_title),
        actions = clickAction(Res.drawable.detail_introduction) { FamilyRulesPage.open() },
        titleBarBackgroundColor = Color.White,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            FamilySquareActionsRow(
                onFindClick = { navigate(FamilySearchPage()) },
                onCreateClick = { showCreateFamilyDialog() },
                onRankClick = { openFamilyRankPage() },
            )
            // Polymer receives the model's item list, paging state and request callback;
            // register<FamilySquareItem> below supplies the row renderer for items of that type.
            Polymer(
                items = model.polymerItems,
                onRequest = model::onRequest,
                modifier = Modifier.fillMaxSize(),
                polymerState = model.polymerState,
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                register<FamilySquareItem> { item ->
                    model.pendingRevision
                    // The same computed cta drives both the button's appearance and the click
                    // handling, so the two cannot disagree within one composition.
                    val cta = model.effectiveCta(item)
                    Column {
                        FamilySquareListItem(
                            item = item,
                            joinCta = cta,
                            onItemClick = { openFamilyVisitorIntroPage(item.id) },
                            onApplyClick = {
                                handleFamilyJoinCtaClick(cta, model.myFamilyId) {
                                    // applyJoin is reached only through these nested callbacks:
                                    // CTA handling with the user's family id first, then
                                    // confirmation with the family name and its joinNeedConfirm
                                    // flag.
                                    confirmFamilyApply(item.name, item.joinNeedConfirm) {
                                        model.applyJoin(item.id, item.name, item.avatarUrl)
                                    }
                                }
                            },
                        )
                        // A hairline divider of 0.5 dp, inset 16 dp on both sides to line up with
                        // the row content.
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            thickness = 0.5.dp,
                            color = ColorA(0xEEE),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Three shortcuts spread with SpaceEvenly; each click is handed to the caller, so this row holds
 * no navigation logic.
 */
@Composable
private fun FamilySquareActionsRow(
    onFindClick: () -> Unit,
    onCreateClick: () -> Unit,
    onRankClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        FamilySquareAction(Res.drawable.ic_family_find, stringResource(Res.string.family_square_find), onFindClick)
        FamilySquareAction(Res.drawable.ic_family_create, stringResource(Res.string.family_square_create), onCreateClick)
        FamilySquareAction(Res.drawable.ic_family_rank, stringResource(Res.string.family_square_rank), onRankClick)
    }
}

/**
 * The whole icon-and-label row is the click target, not just the icon.
 */
@Composable
private fun FamilySquareAction(icon: DrawableResource, label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(icon, modifier = Modifier.size(20.dp))
        Text(label, fontSize = 15.sp, color = color333)
    }
}

/**
 * joinCta is separate from item.joinCta so callers can show a state the model has derived.
 */
@Composable
fun FamilySquareListItem(
    item: FamilySquareItem,
    // 展示用 CTA；默认回落到 item 自带
    joinCta: FamilyJoinCta = item.joinCta,
    onItemClick: () -> Unit = {},
    onApplyClick: () -> Unit,
) {
    // A when expression with no else branch, so adding a FamilyJoinCta value forces a new label
    // branch here at compile time.
    val buttonText = when (joinCta) {
        FamilyJoinCta.Apply -> stringResource(Res.string.family_detail_apply)
        FamilyJoinCta.Applied -> stringResource(Res.string.family_join_applied)
        FamilyJoinCta.EnterMine -> stringResource(Res.string.family_join_enter_mine)
    }
    // Only Applied gets the lighter colour; Apply and EnterMine share themeColorPurple.
    val buttonColor = when (joinCta) {
        FamilyJoinCta.Applied -> ColorA(0xC6AEFF)
        else -> themeColorPurple
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this clickable area all the width the trailing button leaves, so taps
        // on the avatar or text open the family and taps on the button do not.
        Row(
            modifier = Modifier
                .weight(1f)
                .noIndicationClickable(onClick = onItemClick),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircleNetImage(item.avatarUrl, 50.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight with fill set to false lets a short name keep its natural width, so
                    // the badge sits right after it, while a long name shrinks and ellipsizes
                    // before it can push the badge off the row.
                    Text(
                        item.name,
                        modifier = Modifier.weight(1f, false),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = color333,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The level number is formatted into the localized string, and the badge
                    // colour comes from the same level value.
                    FamilyBadge(
                        stringResource(Res.string.family_square_level, item.level.toString()),
                        FamilyColors.levelColor(item.level),
                    )
                }
                Row(
                    modifier = Modifier
                        .roundCornerShape(colorBg, 4.dp)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(Res.drawable.ic_voice_room_online_number, modifier = Modifier.size(12.dp))
                    // Shown as raw count over capacity, for example 15/20 for the first sample;
                    // nothing clamps a count that exceeds capacity.
                    Text(
                        "${item.memberCount}/${item.memberCapacity}",
                        fontSize = 11.sp,
                        color = color999,
                    )
                }
                Text(
                    item.bio,
                    fontSize = 13.sp,
                    color = color999,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // clickable comes before padding in the modifier chain, so the whole padded pill, not just
        // the text, responds to taps.
        Text(
            buttonText,
            modifier = Modifier
                .roundCornerShape(buttonColor, 14.dp)
                .noIndicationClickable(onClick = onApplyClick)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            fontSize = 14.sp,
            color = Color.White,
        )
    }
}

/**
 * The preview builds the model directly rather than through the viewModel factory, so no delayed
 * onLaunch is scheduled.
 */
@Preview
@Composable
private fun PreviewFamilySquare() { FamilySquarePageContent(FamilySquarePageModel()) }
