package jobs

/**
 * A full account's sign-in reply (LoginResponse): a master with a phone (its area code is not a
 * social placeholder: no BindPhonePage) and an account with a name (no RegisterBasicInformationPage),
 * so continueAfterAuth goes to HomePage. Only keys LoginResponse declares: UserApi.login decodes the
 * reply with a strict Json.
 */
const val SIGNED_IN = """
{
  "master": {"id": "m1", "phone": "13800138000", "phone_area_code": "+86"},
  "account": {"id": "a1", "name": "Tester", "gender": 1},
  "token": "token-a1",
  "im_token": "a1",
  "is_new_register": false,
  "in_cancel_process": false,
  "need_bind_phone": false
}
"""
