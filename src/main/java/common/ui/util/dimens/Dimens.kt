package common.ui.util.dimens

import app.common.ui.dpToPx

/** This many dp in whole pixels (the nearby radar's name for [dpToPx]). */
val Int.dp: Int get() = dpToPx()

/** This many dp in whole pixels. */
val Float.dp: Int get() = dpToPx().toInt()
