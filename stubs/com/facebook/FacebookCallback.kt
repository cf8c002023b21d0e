// Stand-in, not part of the app: the Facebook login SDK's result callback.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

class FacebookException(message: String) : RuntimeException(message)
