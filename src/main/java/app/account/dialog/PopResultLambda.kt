/*
 * Awaits refreshAsync on the given fragment's viewModel, using the supplied context.
 */
package app.account.dialog

import android.content.Context

suspend fun PopResultLambda(fragment: MeFragment, context: Context) {
    fragment.viewModel.refreshAsync(context)
}
