/*
 * Gathers the string names of game and player events under one object as compile-time constants,
 * so callers share one spelling and can use them in when branches or annotations.
 */
package platform

object CFGameSDKState {
    /**
     * This is the only key with the cf_app_call prefix; every other key starts with cf_game_call.
     */
    const val APP_GET_GAME_STATE = "cf_app_call_get_game_state"

    const val GAME_CLICK_SETTLE_AGAIN_BTN = "cf_game_call_game_click_game_settle_again_btn"

    const val GAME_LOAD_PROGRESS = "cf_game_call_game_load_progress"

    const val PLAYER_READY = "cf_game_call_player_ready"
    const val PLAYER_STATE = "cf_game_call_player_state"
    const val PLAYER_IN = "cf_game_call_player_in"
    const val GAME_STATE = "cf_game_call_game_state"
    const val GAME_SETTLE = "cf_game_call_game_settle"
    const val GAME_CALL_ASR = "cf_game_call_asr"
    const val GAME_POPUP_CLOSE = "cf_game_call_game_popup_close"
    const val GAME_CLICK_JOIN_BTN = "cf_game_call_game_click_join_btn"
    const val GAME_CLICK_START_BTN = "cf_game_call_game_click_start_btn"
    const val GAME_CLICK_CANCEL_JOIN_BTN = "cf_game_call_game_click_cancel_join_btn"
    const val GAME_CLICK_SETTLE_CLOSE_BTN = "cf_game_call_game_click_game_settle_close_btn"
    const val GAME_BUTTON_CLICK = "cf_game_call_game_button_click"
}
