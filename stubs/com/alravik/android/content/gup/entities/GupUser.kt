// Stand-in for the GUP (user platform) client library's user, which is not served.
package com.alravik.android.content.gup.entities

data class GupUser(
  val guid: String,
  val fireflyUserIdString: String?,
  val isNewlyCreated: Boolean
)
