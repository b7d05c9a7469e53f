/*
 * Callbacks by which a GUP request reports cancel, the user and its JSON, session keys, or a
 * failure with two flags.
 */
package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

/**
 * Receives the outcome of a GUP request.
 */
interface GupListener {
  fun onCancel()
  fun onSuccess(user: GupUser, jsonUser: String, featureName: String?)
  fun onAuthenticated(llSessionKey: String?, sessionKey: String?)
  fun onError(failOpen: Boolean, isNetworkError: Boolean)
}
