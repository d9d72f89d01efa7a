/*
 * Renders one photo of a lazy grid as the page's picture tile, giving it a removal action built
 * from the view model, the shared picture list and that photo.
 */
package business.find

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Photo

class PictureGridItem(
    private val items: List<Photo>,
    private val page: WriteDiaryPage,
    private val model: WriteDiaryViewModel,
    private val pictures: SnapshotStateList<Photo>,
    private val onPictureRemoved: (Photo) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be inside items, since list indexing throws for any index out of range.
        val photo = items[index]
        with(page) {
            PictureItem(
                picture = photo,
                onRemove = remember(model, pictures, photo) {
                    // The action is remembered per model, list and photo, so recompositions reuse
                    // the same instance until one of those changes.
                    PictureRemoveAction(
                        model = model,
                        pictures = pictures,
                        photo = photo
                    )
                },
                onRemoved = onPictureRemoved
            )
        }
    }
}
