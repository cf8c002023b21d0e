package app.account.security

import com.cupidwell.R

/** Tells the user the Facebook sign-in did not go through; the sign-in screen stays. */
fun showToast() = app.common.ui.showToast(R.string.facebook_sign_in_failed)
