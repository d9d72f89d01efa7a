/*
 * Lists the four forms a bell confirmation card can take.
 */
package business.meet

internal enum class MeetBellConfirmVariant {
    SharedTag,
    SpecialTa,
    SameCity,
    Legacy,
}
