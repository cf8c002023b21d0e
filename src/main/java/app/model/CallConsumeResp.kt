package app.model

import com.google.gson.annotations.SerializedName

/** Body of account/call_consume, one billing tick of a call. */
class CallConsumeResp(
    @SerializedName("coin") val coin: Int = 0,
    @SerializedName("coin_amount") val coinAmount: Int = 0,
    @SerializedName("call_id") val callId: Int = 0,
)
