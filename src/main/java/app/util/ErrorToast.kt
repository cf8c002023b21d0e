package app.util

import app.common.ui.showToast
import com.cupidwell.R

/** Tells the user a request failed, without its reason. */
fun showErrorToast() = showToast(R.string.request_failed)
