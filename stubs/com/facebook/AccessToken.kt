// Stand-in, not part of the app: the Facebook login SDK's access token (a sign-in service, not
// rebuilt): the Facebook user id and the token the backend checks.
package com.facebook

class AccessToken(val token: String, val userId: String)
