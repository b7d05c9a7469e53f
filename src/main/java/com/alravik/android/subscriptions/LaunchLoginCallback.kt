/*
 * Declares a private no-op callback object that does nothing when invoked.
 */
package com.alravik.android.subscriptions

private object LaunchLoginCallback : Function0<Unit> {
  override fun invoke() {}
}
