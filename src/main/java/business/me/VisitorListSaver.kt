package business.me

import androidx.compose.runtime.saveable.Saver
import business.me.model.VisitorInfo
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

/**
 * Save the visitor list so it can be restored after process death.
 */
private val VisitorListSaver = Saver<List<VisitorInfo>, Any>(
    save = {
        try {
            jsonUtil.encodeToString(ListSerializer(VisitorInfo.serializer()), it)
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning null makes the Saver store nothing, so the list is not restored.
            null
        }
    },
    restore = VisitorListRestorer,
)
