/*
 * A dialog that shows whether an order's payment has gone through. It collects a Boolean flow from
 * queryResultFlow and updates the status text on each result. It stays non-cancelable until a true
 * result arrives. After that it shows the done button and returns the result through callbacks a
 * second later. Retry, cancel, close, done and container clicks share paymentSuccess with the
 * query, and they read it to choose between returning a result and asking for confirmation.
 * queryJob holds the one running query, so a retry can replace it.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.BaseDialogFragment
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

@OptIn(ObsoleteCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class QueryOrderDialog: BaseDialogFragment() {
	companion object {
		/**
		 * Reuses an existing arguments bundle if one is present. Creating the dialog any other way
		 * makes orderId throw.
		 */
		fun newInstance(orderId: String) = QueryOrderDialog().apply { arguments = (arguments ?: Bundle()).also { it.putString("orderId", orderId) } }
	}
	private val orderId: String by lazy { requireArguments().getString("orderId")!! }
	override val dismissTag: Any? get() = paymentSuccess
	private var queryJob: Job? = null
	/**
	 * Null until a collected result is true. It is never set to false or reset, so every check can
	 * only tell success apart from not-yet-known.
	 */
	private var paymentSuccess: Boolean? = null
	private var pendingCount: Int = 0
	override fun getViewRes(): Int = R.layout.dialog_query_order
	override fun getStyle(): Int = R.style.AppDialog

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Back presses and outside touches are blocked here. Only the success branch of
		// showLoadingState re-enables them.
		isCancelable = false
		dialog?.setCanceledOnTouchOutside(false)
		// Clicks are funnelled through a conflated actor and the view stays unclickable for 500 ms after each one
		for(v in listOf(
			view.findViewById<TextView>(ViewIds.cancel),
			view.findViewById<ImageView>(ViewIds.close)
		)) {
			v?.let {
				val clicks: SendChannel<View> = GlobalScope.actor(Dispatchers.Main, Channel.CONFLATED) {
					for(c in channel) {
						// Once payment has succeeded, closing returns true at once. Otherwise the
						// user must confirm giving up the result.
						if(paymentSuccess == true) {
							callbacks?.popBackStackWithResult(true)
						} else {
							MaterialAlertDialogBuilder(c.context).apply {
								setCancelable(false)
								setTitle(R.string.prompt)
								setMessage("It may take a while for payment to arrive, are you sure to discard the result?")
								setNegativeButton("No", DismissListener)
								// Confirming pops the back stack with no result, unlike the
								// success path.
								setPositiveButton("Yes") { dialog, which -> dialog.dismiss(); callbacks?.popBackStack() }
							}.show()
						}
						delay(500)
						it.isClickable = true
					}
				}
				it.setOnClickListener {
					it.isClickable = false
					clicks.offer(it)
				}
			}
		}
		view.findViewById<TextView>(ViewIds.retry)?.let {
			val clicks: SendChannel<View> = GlobalScope.actor(Dispatchers.Main, Channel.CONFLATED) {
				for(c in channel) {
					(c as? TextView)?.apply {
						// Restarts polling. showLoadingState cancels the earlier query before
						// starting a new one.
						showLoadingState()
					}
					delay(500)
					it.isClickable = true
				}
			}
			it.setOnClickListener {
				it.isClickable = false
				clicks.offer(it)
			}
		}
		view.findViewById<TextView>(ViewIds.done)?.let {
			val clicks: SendChannel<View> = GlobalScope.actor(Dispatchers.Main, Channel.CONFLATED) {
				for(c in channel) {
					// Done is hidden until success, so this normally passes true.
					callbacks?.popBackStackWithResult(paymentSuccess)
					delay(500)
					it.isClickable = true
				}
			}
			it.setOnClickListener {
				it.isClickable = false
				clicks.offer(it)
			}
		}
		view.findViewById<FrameLayout>(ViewIds.container)?.let {
			val clicks: SendChannel<View> = GlobalScope.actor(Dispatchers.Main, Channel.CONFLATED) {
				for(c in channel) {
					(c as? FrameLayout)?.apply {
						// A tap here closes the dialog only after a success has been recorded.
						// While paymentSuccess is null, the tap does nothing.
						paymentSuccess?.also {
							if(it) {
								callbacks?.popBackStackWithResult(paymentSuccess)
							}
						}
					}
					delay(500)
					it.isClickable = true
				}
			}
			it.setOnClickListener {
				it.isClickable = false
				clicks.offer(it)
			}
		}
		showLoadingState()
	}

	private fun showLoadingState() {
		requireView().apply {
			findViewById<TextView>(ViewIds.content).text = "Loading"
			// Retry and cancel remain disabled while the query runs. They are re-enabled only if
			// the flow ends without a success.
			findViewById<TextView>(ViewIds.retry).isEnabled = false
			findViewById<TextView>(ViewIds.cancel).isEnabled = false
			findViewById<TextView>(ViewIds.done).isGone = true
			// Cancelling first means only one query at a time writes to the content text.
			queryJob?.cancel()
			queryJob = runOnUi {
				queryResultFlow(10, orderId).collect {
					if(it) {
						findViewById<TextView>(ViewIds.content)?.apply {
							text = "Payment success!"
						}
						paymentSuccess = true
					} else {
						// A false result resets the text and then spends about a second adding
						// dots before the next result is handled, ending at "Loading....".
						findViewById<TextView>(ViewIds.content)?.text = "Loading"
						// Append a dot every 250 ms while waiting for the next result
						repeat(4) {
							delay(250)
							findViewById<TextView>(ViewIds.content)?.apply {
								text = "$text."
							}
						}
					}
				}
				// Reached once the flow completes. A single earlier true result is enough to take
				// this branch.
				if(paymentSuccess == true) {
					isCancelable = true
					dialog?.setCanceledOnTouchOutside(true)
					findViewById<TextView>(ViewIds.retry)?.isGone = true
					findViewById<TextView>(ViewIds.cancel)?.isGone = true
					findViewById<TextView>(ViewIds.done)?.isVisible = true
					isCancelable = true
					// Leaves the success message on screen for a second before the dialog returns
					// the result on its own.
					delay(1000)
					callbacks?.popBackStackWithResult(paymentSuccess)
				} else {
					findViewById<TextView>(ViewIds.retry)?.isEnabled = true
					findViewById<TextView>(ViewIds.cancel)?.isEnabled = true
				}
			}
		}
	}
}
