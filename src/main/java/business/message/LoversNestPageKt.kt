/*
 * Builds the gift-rank view for a LoversNestViewModel: a paged list of senders ranked for
 * model.bindId, headed by a ring section and a subtitle. GiftRankList gives Polymer three parts: a
 * request that fetches one page by token, a transform that takes the page out of a Result, and
 * content that sets the header, the CPGiftRank rows and a footer. RingSection reads rings,
 * relationDetail and isSelfRelation from the same model. Taps on the title or on a ring do
 * anything only when isSelfRelation() is true.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cp_gift_content
import and.composeapp.generated.resources.cp_gift_top_list
import and.composeapp.generated.resources.marriage_ring_page_title
import and.composeapp.generated.resources.other_ring_title
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.community.feeddetail.CommentEnd
import business.message.model.bean.CPGiftRank
import business.message.model.bean.CPGiftRankListPage
import business.model.api.BaseAPI
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.requestAsObjectResultSafe
import library.polymer.Polymer
import library.request.Result
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
private fun ColumnScope.GiftRankList(model: LoversNestViewModel) {
    Polymer(
        items = model.polymerItems,
        modifier = Modifier.fillMaxWidth().weight(1f),
        state = model.polymerState,
        request = remember(model) {
            { page, token ->
                BaseAPI.path("v1/rank/gift/list_sender_ranks")
                    .addQuery("receiver_id", model.bindId)
                    .addQuery("page_size", 50)
                    .addQuery("page_token", token)
                    .requestAsObjectResultSafe<CPGiftRankListPage>()
            }
        },
        transform = remember {
            // Only a request result carries a page; anything else yields no page.
            { (it as? Result<CPGiftRankListPage>)?.data?.transform() }
        },
        content = remember(model) {
            {
                header {
                    RingSection(model = model)
                    SubTitle(subTitle = stringResource(Res.string.cp_gift_top_list), description = stringResource(Res.string.cp_gift_content))
                }

                register(CPGiftRank::class) { GiftRankItem(gift = it) }

                footer {
                    // The end marker appears only when paging is finished and at least one rank
                    // loaded; an empty list, or one that can still load more, gets a bare Spacer.
                    if (!model.polymerState.canLoadMore && model.polymerItems.isNotEmpty()) {
                        CommentEnd()
                    } else {
                        Spacer(modifier = Modifier)
                    }
                }
            }
        }
    )
}

@Composable
private fun RingSection(model: LoversNestViewModel) {
    val title = if (model.isSelfRelation()) {
        stringResource(Res.string.marriage_ring_page_title)
    } else {
        stringResource(Res.string.other_ring_title)
    }
    SubTitle(subTitle = title, onClick = remember(model) {
        {
            if (model.isSelfRelation()) {
                // relationDetail goes to AddLoversRingPage as a JSON string; if encoding throws,
                // the trace is printed and the result is null.
                val para = model.relationDetail?.let {
                    try {
                        jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // A null or empty string means no navigation, so a missing relationDetail or a
                // failed encode leaves the tap without effect.
                if (!para.isNullOrEmpty()) navigate(AddLoversRingPage(para))
            }
        }
    })
    FlowRow(horizontalArrangement = Arrangement.spacedBy(13.dp), verticalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 3.dp).fillMaxWidth()) {
        for ((index, ring) in model.rings.withIndex()) {
            // Keyed on both model and ring so each item keeps a handler for its own ring; first is
            // true only at index 0.
            RingItem(ring = ring, first = index == 0, onClick = remember(model, ring) {
                {
                    if (model.isSelfRelation()) {
                        // The trailing lambda hands the dialog a way to call model.getData().
                        showRingDialog(ring, model.bindId) { model.getData() }
                    }
                }
            })
        }
    }
}
