package app.common.toast

/** Another name of the one [app.ui.toast.Toaster]. */
typealias Toaster = app.ui.toast.Toaster
