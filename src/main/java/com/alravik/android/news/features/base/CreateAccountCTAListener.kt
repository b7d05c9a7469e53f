/*
 * Gets one of three singleton events for each call-to-action button press.
 */
package com.alravik.android.news.features.base

interface CreateAccountCTAListener {
    fun onEvent(event: Event)

    sealed class Event {
        object CreateAccountEvent : Event()
        object SignInEvent : Event()
        object DismissEvent : Event()
    }
}
