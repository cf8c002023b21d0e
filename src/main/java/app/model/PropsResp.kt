package app.model

import com.google.gson.annotations.SerializedName

/** Body of profile/props: the current coin and VIP state. */
class PropsResp(@SerializedName("props") val props: UserProps? = null)
