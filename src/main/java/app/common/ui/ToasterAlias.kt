package app.common.ui

/** Another name of the one [app.ui.toast.Toaster]. */
typealias Toaster = app.ui.toast.Toaster
