package app.im.activity

import pub.fury.im.imsdk.impl.IMBaseActivity

/** The activity that IM pushes are handed to. */
class ImHost(val activity: IMBaseActivity)
