package app.util

/** Another name of the one [app.ui.toast.Toaster]. */
typealias Toaster = app.ui.toast.Toaster
