/*
 * Builds one row of the mate selector. Its remembered click handler moves the model's selection
 * and saves the chosen partner id.
 */
package business.find

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.find.bean.MateBean
import platform.util.writeString

class MateSelectorItemContent(
    private val items: List<MateBean>,
    private val selectedMateIndex: Int,
    private val model: MateCenterViewModel,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val onClick: () -> Unit = remember(model, index, selectedMateIndex) {
            {
                // This reads model.mates rather than items, and getOrNull turns an out-of-range
                // index into a null mate.
                val mate = model.mates.getOrNull(index)
                if (model.checkHasMate()) {
                    if (index != selectedMateIndex) {
                        // The red-dot check runs only when switching to a different row; a null
                        // mate passes an empty id.
                        model.checkMsgRedDot(mate?.id ?: "")
                    }
                    model.selectedMateIndex = index
                    mate?.partner_account_id?.let {
                        writeString("KV_LAST_MATE_ID", it)
                    }
                }
            }
        }
        return MateItem(item, index, selectedMateIndex, onClick)
    }
}
