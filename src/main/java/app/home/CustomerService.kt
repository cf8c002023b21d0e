package app.home

import app.ext.openOfficial
import pub.fury.im.features.home.MainActivity

/** Opens the customer-service chat (the home screen's service button). */
fun openContactInfo(activity: MainActivity) = activity.openOfficial()
