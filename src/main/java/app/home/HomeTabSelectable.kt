package app.home

/** A home tab's page that reacts when its tab is selected. */
interface HomeTabSelectable {
    fun onHomeTabSelected(data: Int?)
}
