/*
 * Builds an onboarding screen where the user types a city, which is saved to Settings2.baseUrl
 * before moving on to FbfConnectionsFragment. Each of the three buttons disables itself on click
 * and hands itself to a conflated actor on the main thread. The actor does that button's work,
 * waits 500 ms and then makes the button clickable again. Settings2.debugEnabled decides whether
 * next or thanks is shown, and tapping thanks sets the flag and swaps the two buttons.
 */
package app.onboarding.city

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.base.navigate
import app.common.ui.showToast
import app.permission.PermissionManager
import com.cupidwell.R
import kotlinx.android.synthetic.main.fragment_fbf_city.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class FbfCityFragment : ToolbarFragment() {
  override fun getContentLayoutId(): Int = R.layout.fragment_fbf_city

  override fun getTitleResId(): Int = R.string.about_you

  override fun onContextAttached(context: Context) {
    // Runs before any listener is attached, so the visible button matches the stored debugEnabled
    // value from the start.
    updateButtons()

    next?.apply {
      // Clicks are debounced: the view stays unclickable until 500 ms after the click was handled.
      val clickChannel = GlobalScope.actor<TextView>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (it in channel) {
          val fbfEdit = editCity

          val text = fbfEdit.text.toString().trim()

          // Whitespace-only input trims to empty, so it shows the toast and saves nothing, even
          // though the raw text enabled the button.
          if (text.isEmpty()) {
            showToast(getString(R.string.fbf_please_input_city_name))
          } else {
            Settings2.baseUrl = text

            navigator?.navigate(FbfConnectionsFragment())
          }

          delay(500)
          it.isClickable = true
        }
      }

      setOnClickListener {
        it.isClickable = false

        // On a conflated channel, offer never waits, and a newer view replaces one the actor
        // hasn't taken yet.
        clickChannel.offer(this)
      }
    }

    editCity.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This checks the untrimmed text, so a single space enables next.
        next?.isEnabled = !s.isNullOrEmpty()
      }

      override fun afterTextChanged(s: Editable?) {

      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

    })

    // The watcher is already attached here, so loading the stored value also sets next's enabled
    // state.
    editCity.setText(Settings2.baseUrl)

    thanks?.apply {
      val clickChannel = GlobalScope.actor<TextView>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (it in channel) {
          // Nothing in this fragment sets the flag back to false.
          Settings2.debugEnabled = true
          updateButtons()
          delay(500)
          it.isClickable = true
        }
      }

      setOnClickListener {
        it.isClickable = false

        clickChannel.offer(this)
      }
    }

    enableLocation?.apply {
      val clickChannel = GlobalScope.actor<TextView>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (it in channel) {
          // If the callback gets a null location, nothing more happens.
          PermissionManager.requestLocation(context, context.getString(R.string.location_tip)) { loc ->
            if (loc != null) {
              runOnBG { LocationLookupCoroutine(loc, this@FbfCityFragment)() }
            }
          }
          delay(500)
          it.isClickable = true
        }
      }

      setOnClickListener {
        it.isClickable = false

        clickChannel.offer(this)
      }
    }
  }

  private fun updateButtons() {
    // Exactly one of next and thanks is visible after each call.
    if (Settings2.debugEnabled) {
      next.apply {
        visibility = View.VISIBLE
      }
      thanks.apply {
        visibility = View.GONE
      }
    } else {
      next.apply {
        visibility = View.GONE
      }
      thanks.apply {
        visibility = View.VISIBLE
      }
    }
  }


  override fun onDestroyView() {
    super.onDestroyView()
  }

}
