/*
 * Backs a page where the user wears or removes voice print, mic connect and tail light
 * decorations. Each select method sends the wear or unwear request on the IO dispatcher. Only when
 * that request returns true does it switch to Main to update the selection flags on the matching
 * entries in polymerItems, set previewImage and wearId, and put the list back. An entry whose id
 * is null or empty stands for "wear nothing". wearId is read on IO and written on Main.
 */
package business.mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import business.model.bean.MicConnectDecoration
import business.model.bean.TailLightDecoration
import business.model.bean.VoicePrintDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.polymer.PolymerModel

class DecorationEffectDressPageViewModel(val kind: EffectDressKind) : PolymerModel() {

    /**
     * Compose state for the page's preview. It holds the cover of the entry just worn and is
     * cleared to "" after a successful unwear.
     */
    var previewImage by mutableStateOf("")

    /**
     * Id of the decoration this model last wore. It is not Compose state. While it is "", choosing
     * the empty entry sends no request and changes nothing.
     */
    var wearId = ""

    /**
     * A null dress or empty id means remove the current decoration. Any other id is tracked with
     * code 15 and then worn. When the request returns false, selection, preview and wearId stay as
     * they were.
     */
    fun selectVoicePrint(item: VoicePrintDecoration) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = item.voicePrintDress?.id ?: ""
            if (id.isEmpty()) {
                if (wearId.isNotEmpty()) {
                    val rst = UserApi.unWearProduct(wearId)
                    if (rst) {
                        // Selection flags, the Compose state and the shared list are only changed
                        // on Main, after the network call finishes.
                        withContext(Dispatchers.Main) {
                            resetVoicePrintSelected()
                        }
                    }
                }
            } else {
                // Tracking is sent before the request, so it is recorded even when wearing fails.
                MallTrack.trackWearClick(15, item.voicePrintDress?.name ?: "")
                val rst = UserApi.wearProduct(id)
                if (rst) {
                    withContext(Dispatchers.Main) {
                        updateVoicePrintSelected(item)
                    }
                }
            }
        }
    }

    /**
     * Same flow as selectVoicePrint, but for mic connect entries and with tracking code 16.
     */
    fun selectMicConnect(item: MicConnectDecoration) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = item.micConnectDress?.id ?: ""
            if (id.isEmpty()) {
                if (wearId.isNotEmpty()) {
                    val rst = UserApi.unWearProduct(wearId)
                    if (rst) {
                        withContext(Dispatchers.Main) {
                            resetMicConnectSelected()
                        }
                    }
                }
            } else {
                MallTrack.trackWearClick(16, item.micConnectDress?.name ?: "")
                val rst = UserApi.wearProduct(id)
                if (rst) {
                    withContext(Dispatchers.Main) {
                        updateMicConnectSelected(item)
                    }
                }
            }
        }
    }

    /**
     * Same flow as selectVoicePrint, but for tail light entries and with tracking code 14.
     */
    fun selectTailLight(item: TailLightDecoration) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = item.tailLight?.id ?: ""
            if (id.isEmpty()) {
                if (wearId.isNotEmpty()) {
                    val rst = UserApi.unWearProduct(wearId)
                    if (rst) {
                        withContext(Dispatchers.Main) {
                            resetTailLightSelected()
                        }
                    }
                }
            } else {
                MallTrack.trackWearClick(14, item.tailLight?.name ?: "")
                val rst = UserApi.wearProduct(id)
                if (rst) {
                    withContext(Dispatchers.Main) {
                        updateTailLightSelected(item)
                    }
                }
            }
        }
    }

    /**
     * Matches entries by dress id. For example, with a chosen id "a" and entries "a" and "b", the
     * flags become true and false. Entries of other types keep their flags. toList copies the list
     * first so that refresh's clear does not empty it, but the entries are the same objects and
     * are mutated in place.
     */
    private fun updateVoicePrintSelected(item: VoicePrintDecoration) {
        val newData = polymerItems.toList()
        newData.forEach {
            if (it is VoicePrintDecoration) {
                val isSelected = it.voicePrintDress?.id == item.voicePrintDress?.id
                if (isSelected) {
                    previewImage = it.voicePrintDress?.cover ?: ""
                    wearId = it.voicePrintDress?.id ?: ""
                }
                it.selected = isSelected
            }
        }
        refresh(newData)
    }

    /**
     * After an unwear, only the "none" entry (null or empty id) becomes selected. The preview and
     * wearId are cleared.
     */
    private fun resetVoicePrintSelected() {
        val newData = polymerItems.toList()
        newData.forEach {
            if (it is VoicePrintDecoration) {
                it.selected = it.voicePrintDress?.id.isNullOrEmpty()
            }
        }
        previewImage = ""
        wearId = ""
        refresh(newData)
    }

    private fun updateMicConnectSelected(item: MicConnectDecoration) {
        val newData = polymerItems.toList()
        newData.forEach {
            if (it is MicConnectDecoration) {
                val isSelected = it.micConnectDress?.id == item.micConnectDress?.id
                if (isSelected) {
                    previewImage = it.micConnectDress?.cover ?: ""
                    wearId = it.micConnectDress?.id ?: ""
                }
                it.selected = isSelected
            }
        }
        refresh(newData)
    }

    private fun resetMicConnectSelected() {
        val newData = polymerItems.toList()
        newData.forEach {
            if (it is MicConnectDecoration) {
                it.selected = it.micConnectDress?.id.isNullOrEmpty()
            }
        }
        previewImage = ""
        wearId = ""
        refresh(newData)
    }

    private fun updateTailLightSelected(item: TailLightDecoration) {
        val newData = polymerItems.toList()
        newData.forEach {
            if (it is TailLightDecoration) {
                val isSelected = it.tailLight?.id == item.tailLight?.id
                if (isSelected) {
                    previewImage = it.tailLight?.cover ?: ""
                    wearId = it.tailLight?.id ?: ""
                }
                it.selected = isSelected
            }
        }
        refresh(newData)
    }

    private fun resetTailLightSelected() {
        val newData = polymerItems.toList()
        newData.forEach {
            if (it is TailLightDecoration) {
                it.selected = it.tailLight?.id.isNullOrEmpty()
            }
        }
        previewImage = ""
        wearId = ""
        refresh(newData)
    }

    /**
     * Replaces the contents of polymerItems with items. Callers must pass a copy, because clear
     * empties the shared list before addAll runs.
     */
    private fun refresh(items: List<Any>) {
        polymerItems.clear()
        polymerItems.addAll(items)
    }

}
