package business.picture

import business.model.bean.Photo

import java.util.ArrayList

// Reference to the photo validation of the bottom action area
internal object BottomActionAreaValidPhotos : Function1<ArrayList<Photo>, Boolean> {
    /**
     * A single shared object that forwards the list to validPhotos.
     */
    override operator fun invoke(it: ArrayList<Photo>) = validPhotos(it)
}
