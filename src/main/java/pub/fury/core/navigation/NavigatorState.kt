package pub.fury.core.navigation

import app.base.Navigator

/** Whether the navigator shows no screen yet. */
fun isNavigatorIdle(navigator: Navigator): Boolean = navigator.getPrimaryFragment(true) == null
