/*
 * Builds a family search screen. The title bar holds a text field bound to model.query, and the
 * body is a Polymer list driven by the model's items, state and onRequest. Each FamilySquareItem
 * row reads model.pendingRevision so it recomposes when that value changes, then asks the model
 * for the effective join call-to-action. Tapping a row opens the family's visitor intro page.
 * Tapping join goes to handleFamilyJoinCtaClick with a callback that runs confirmFamilyApply,
 * whose own callback calls model.applyJoin.
 */
package business.family

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_search_hint
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.ic_search_field_close
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.polymer.polymerModelOf
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.toast


class FamilySearchPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() = FamilySearchPageContent()

    companion object {
        const val ROUTE = "familySearchPage"
    }
}

/**
 * 家族搜索
 */
@Composable
fun FamilySearchPageContent(
    model: FamilySearchPageModel = polymerModelOf { FamilySearchPageModel() }
) {
    val onScanQr = remember { { toast("敬请期待") } }

    // The title slot takes a composable search row instead of a plain title string.
    Scaffold(
        title = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .roundCornerShape(colorBg, 4.dp)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(
                    Res.drawable.ic_pre_search,
                    Modifier.size(18.dp)
                )
                // The field keeps no state of its own: each edit writes into model.query, and the
                // field redraws from it.
                BasicTextField(
                    value = model.query,
                    onValueChange = { model.query = it },
                    modifier = Modifier.weight(1f),
                    textStyle = TextStyle(
                        color = color333,
                        fontSize = 16.sp
                    ),
                    decorationBox = { innerTextField ->
                        innerTextField()
                        if (model.query.isEmpty()) {
                            // The hint draws after the inner field and only while the query is
                            // empty, so it disappears on the first typed character.
                            Text(
                                text = stringResource(Res.string.family_search_hint),
                                color = color999,
                                fontSize = 16.sp
                            )
                        }
                    },
                    singleLine = true
                )
                // The clear icon appears only when there is text; tapping it sets the query to "",
                // which also brings the hint back.
                if (model.query.isNotEmpty()) {
                    ResImage(
                        Res.drawable.ic_search_field_close,
                        Modifier
                            .size(16.dp)
                            .noIndicationClickable { model.query = "" }
                    )
                }
            }
        },
    ) {
        // The model's polymerState and onRequest are handed straight to the list, so this screen
        // supplies only how each item is drawn.
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            contentPadding = PaddingValues(bottom = 16.dp),
            onRequest = model::onRequest,
            polymeeBuilder = remember(model) {
                {
                    // The enclosing builder is remembered per model, so this registration is not
                    // rebuilt on every recomposition of the page.
                    register(FamilySquareItem::class) { family ->
                        // 读取 pendingRevision：其变化时重组并重算 cta
                        model.pendingRevision
                        val cta = model.effectiveCta(family)
                        Column {
                            // Keyed on family, so a row that is reused for another family gets a
                            // new lambda instead of opening the old id.
                            val onItemClick = remember(family) {
                                {
                                    openFamilyVisitorIntroPage(family.id)
                                }
                            }
                            // cta.ordinal is a key so the lambda is rebuilt when the CTA changes;
                            // without it, a click after a pendingRevision update would act on the
                            // stale CTA.
                            val onJoinClick = remember(cta.ordinal, model, family) {
                                {
                                    // model.myFamilyId is read when the click happens, not when
                                    // the lambda is built.
                                    handleFamilyJoinCtaClick(cta, model.myFamilyId) {
                                        confirmFamilyApply(family.name, family.joinNeedConfirm) {
                                            model.applyJoin(family.id, family.name, family.avatarUrl)
                                        }
                                    }
                                }
                            }
                            FamilySquareListItem(
                                item = family,
                                joinCta = cta,
                                onItemClick = onItemClick,
                                onApplyClick = onJoinClick
                            )
                            // A 0.5dp line, inset 16dp on both sides, goes under every item,
                            // including the last.
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                thickness = 0.5f.dp,
                                color = ColorA(0xEEE)
                            )
                        }
                    }
                }
            }
        )
    }
}

@Preview
@Composable
private fun PreviewFamilySearch() {
    // Passes a newly built model directly instead of using polymerModelOf.
    FamilySearchPageContent(FamilySearchPageModel())
}
