package library.widget.cropper.model

/** The outline of the crop window. */
enum class OutlineType { Rect, Oval }

/** A crop window shape, named for the outline picker. */
interface CropShape {
    val id: Int
    val title: String
}

class RectCropShape(override val id: Int, override val title: String) : CropShape

class OvalCropShape(override val id: Int, override val title: String) : CropShape

class CropOutlineProperty(val outlineType: OutlineType, val cropOutline: CropShape)

/**
 * How an ImageCropper behaves: handleSize in pixels, crop enables the gestures and the crop itself,
 * showGrid draws the thirds grid in the window, maxZoom limits zooming in.
 */
class CropProperties(
    val handleSize: Float,
    val cropOutlineProperty: CropOutlineProperty,
    val crop: Boolean,
    val showGrid: Boolean,
    val maxZoom: Float,
)

object CropDefaults {
    fun properties(
        handleSize: Float = 60f,
        cropOutlineProperty: CropOutlineProperty = CropOutlineProperty(OutlineType.Rect, RectCropShape(0, "Rect")),
        crop: Boolean = true,
        showGrid: Boolean = true,
        maxZoom: Float = 5f,
    ): CropProperties = CropProperties(handleSize, cropOutlineProperty, crop, showGrid, maxZoom)
}
