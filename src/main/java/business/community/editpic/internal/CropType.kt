/*
 * Lists crop shapes: free, square, four aspect ratios, profile circle.
 */
package business.community.editpic.internal

enum class CropType {
    FREE_STYLE,SQUARE,RECTANGEL_4_3,RECTANGEL_3_4,
    RECTANGEL_16_9,RECTANGEL_9_16,PROFILE_CIRCLE
}
