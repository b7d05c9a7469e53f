// Written by hand in place of the class that the data-binding compiler makes from
// create_account_cta.xml, as that compiler and its runtime are not served.
package com.alravik.android.news.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alravik.android.news.R
import com.alravik.android.news.features.base.CreateAccountCTAListener

/**
 * Holds the inflated call-to-action view and wires its three buttons; the listener and the three
 * events start null and can be set at any time after construction.
 */
class CreateAccountCtaBinding private constructor(val root: View) {
    var listener: CreateAccountCTAListener? = null
    var createAccountEvent: CreateAccountCTAListener.Event? = null
    var signInEvent: CreateAccountCTAListener.Event? = null
    var dismissEvent: CreateAccountCTAListener.Event? = null

    init {
        // The events are read through lambdas at click time, so events assigned after inflate
        // still take effect.
        onClick(R.id.create_account_button) { createAccountEvent }
        onClick(R.id.sign_in_button) { signInEvent }
        onClick(R.id.dismiss_button) { dismissEvent }
    }

    /**
     * A click sends the button's event, as it is set at the time, to the listener.
     */
    private fun onClick(id: Int, event: () -> CreateAccountCTAListener.Event?) {
        // The layout must hold all three ids; a missing one gives null here and construction
        // throws. A click with no event set, or no listener, does nothing.
        root.findViewById<View>(id).setOnClickListener {
            val current = event()
            if (current != null) {
                listener?.onEvent(current)
            }
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreateAccountCtaBinding {
            // Inflating without attaching makes inflate return the new view rather than the
            // parent, while the parent still supplies layout params; with a null parent and
            // attachToParent true, nothing is added.
            val view = inflater.inflate(R.layout.create_account_cta, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return CreateAccountCtaBinding(view)
        }
    }
}
