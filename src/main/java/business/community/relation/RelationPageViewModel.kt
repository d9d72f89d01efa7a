/*
 * Keeps relation page state in a ViewModel; relationDetail and isOurs are Compose state, so
 * reading composables recompose when they are assigned, unlike accountId.
 */
package business.community.relation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.message.model.bean.CPRelationDetail

class RelationPageViewModel : ViewModel() {
    var accountId: String = ""
    /**
     * Starts as a default CPRelationDetail rather than null, though null may still be assigned.
     */
    var relationDetail: CPRelationDetail? by mutableStateOf<CPRelationDetail?>(CPRelationDetail())
    var isOurs: Boolean by mutableStateOf(false)
}
