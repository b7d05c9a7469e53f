/*
 * Shows a create-account prompt as a FrameLayout overlay whose data-binding layout reports taps as
 * CreateAccountCTAListener events. Account creation and login events launch the matching
 * SubscriptionManager flow, and each of the three handled events then fades the view out and
 * detaches it from its parent once the fade ends.
 */
package com.alravik.android.news.features.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.alravik.android.news.R
import com.alravik.android.news.databinding.CreateAccountCtaBinding
import com.alravik.android.subscriptions.SubscriptionManager

class FollowTopicSubscriptionModal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var binding: CreateAccountCtaBinding

    init {
        // Attaches the inflated layout directly to this view (attachToRoot is true), so nothing
        // else has to add it.
        binding = CreateAccountCtaBinding.inflate(LayoutInflater.from(context), this, true)
        // The layout receives the listener plus the three event objects, so each button can pass
        // its own event back to onEvent.
        binding.listener = CreateAccountCTAListenerImpl()
        binding.createAccountEvent = CreateAccountCTAListener.Event.CreateAccountEvent
        binding.signInEvent = CreateAccountCTAListener.Event.SignInEvent
        binding.dismissEvent = CreateAccountCTAListener.Event.DismissEvent
    }

    private fun close() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Skips removal when the view is no longer attached, since parent is then null.
                if (parent != null) {
                    (parent as ViewGroup).removeView(this@FollowTopicSubscriptionModal)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                // nothing to do
            }

            override fun onAnimationRepeat(animation: Animation) {
                // nothing to do
            }
        })
        // Removal happens only in onAnimationEnd, so the view stays visible until the fade-out
        // finishes.
        startAnimation(animation)
    }

    inner class CreateAccountCTAListenerImpl : CreateAccountCTAListener {
        override fun onEvent(event: CreateAccountCTAListener.Event) {
            if (event is CreateAccountCTAListener.Event.CreateAccountEvent) {
                SubscriptionManager.launchCreateAccount(context, "trackingQsps")
                close()
            } else if (event is CreateAccountCTAListener.Event.SignInEvent) {
                SubscriptionManager.launchLogin(context, "trackingQsps")
                close()
            } else if (event is CreateAccountCTAListener.Event.DismissEvent) {
                close()
            }
        }
    }
}
