package business.report

/**
 * 键盘状态改变时，业务需要的操作
 * @property onKeyboardShowOut Function1<[@kotlin.ParameterName] Boolean, Unit>
 * @property isImeVisible Boolean
 */
internal class InputTextFieldKeyboardAction(
    val onKeyboardShowOut: (isKeyboardShow: Boolean) -> Unit,
    val isImeVisible: Boolean
) {

    /**
     * Passes the visibility captured at construction, not the visibility at call time.
     */
    suspend operator fun invoke() {
        onKeyboardShowOut(isImeVisible)
    }
}
