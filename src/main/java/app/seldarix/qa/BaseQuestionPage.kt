/*
 * Builds one page of a ten-step questionnaire. The subclass supplies its index, its choices and
 * the page that follows, and onContextAttached fills in a counter, the question text and one
 * checkbox per choice. Answers are kept in Settings2.entries, keyed by the question text, as a
 * comma-joined string, so reopening a page restores the saved ticks and the state of the Next
 * button. Choice clicks and Next clicks each pass through a conflated actor on the main thread,
 * which handles the click, waits 500 ms and then makes the view clickable again.
 */
package app.seldarix.qa

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.children
import com.cupidwell.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import app.base.Navigator
import app.base.navigate
import app.common.ui.dpToPx
import app.util.Toaster
import app.onboarding.city.Settings2
import app.onboarding.city.Settings2.entries
import app.onboarding.city.ToolbarFragment
import app.ui.ids.ViewIds

abstract class BaseQuestionPage : ToolbarFragment() {
    /**
     * One-based position: for example, 3 selects QUESTIONS[2] and shows "3/10" in the counter.
     */
    abstract val questionIndex: Int
    abstract val nextPage: BaseQuestionPage?
    abstract val choices: List<String>
    /**
     * When true, each choice fills its row; otherwise the computed width fits two choices per row.
     */
    open fun isFullWidthChoices()  = false
    open val currentQuestion: String
        get() = QaOptions.QUESTIONS[questionIndex - 1]
    /**
     * In single-choice mode each click replaces the stored answer; when false, clicks add or
     * remove the choice through updateSelection.
     */
    open val isSingleChoice = true

    override fun getContentLayoutId(): Int = R.layout.fragment_fbf_question
    override fun getTitleResId(): Int = R.string.about_you

    override fun onContextAttached(context: Context) {
        findCachedView<TextView>(ViewIds.counter).text = "$questionIndex/10"
        findCachedView<TextView>(ViewIds.question).text = currentQuestion
        val choicesContainer = findCachedView<FlowLayout>(ViewIds.choices).apply { removeAllViews() }
        run {
            // An unanswered question splits into a set holding one empty string, which matches no
            // choice label, so no box starts ticked.
            val selectedSet = entries[currentQuestion].orEmpty().split(",").toMutableSet()
            // Next starts enabled only if a non-empty answer was saved earlier.
            findCachedView<TextView>(ViewIds.next).isEnabled = entries[currentQuestion].isNullOrEmpty().not()
            choices.forEachIndexed { index, choice ->
                val itemView = LayoutInflater.from(choicesContainer.context).inflate(R.layout.item_fbf_qa_choices, choicesContainer, false).apply {
                    findViewById<MaterialCheckBox>(R.id.choice).run {
                        text = choice
                        isChecked = selectedSet.contains(choice)
                        (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                            .apply {
                                // Two choices per row: half the screen width minus the margins
                                width = if (isFullWidthChoices()) ViewGroup.LayoutParams.MATCH_PARENT else ((requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?)
                                    ?.run { Point().apply { defaultDisplay.getRealSize(this) }.x } ?: -1) / 2 - 40.dpToPx() - 16.dpToPx()
                            }
                    }
                }
                // Clicks stay disabled until the handler has run and 500 ms have passed
                val clickChannel = GlobalScope.actor<MaterialCheckBox>(Dispatchers.Main, Channel.CONFLATED) {
                    // CONFLATED keeps only the latest pending click, and this loop handles clicks
                    // one at a time.
                    for (child in channel) {
                        if (isSingleChoice) {
                            findCachedView<FlowLayout>(ViewIds.choices)?.children?.forEachIndexed { index1, view1 ->
                                if (index != index1) {
                                    (view1 as? MaterialCheckBox)?.isChecked = false
                                }
                            }
                            child.isChecked = true
                            Settings2.entries[currentQuestion] = choice
                            findCachedView<TextView>(ViewIds.next).isEnabled = true
                        } else {
                            // The checkbox has already toggled itself before the actor runs, so
                            // its current state is the one to store.
                            val shouldCheck = child.isChecked
                            updateSelection(choice, shouldCheck)
                        }
                        delay(500)
                        itemView.findViewById<MaterialCheckBox>(R.id.choice).isClickable = true
                    }
                }
                itemView.findViewById<MaterialCheckBox>(R.id.choice).run {
                    setOnClickListener {
                        // Blocks further clicks until the actor re-enables the box after its
                        // delay.
                        isClickable = false
                        clickChannel.offer(this)
                    }
                }
                choicesContainer.addView(itemView)
            }

        }
        findCachedView<TextView>(ViewIds.next)?.let { nextButton: TextView ->
            val nextButtonClickChannel = GlobalScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {
                for (child in channel) {
                    // Looks for any choice view that passes CheckBoxChecker.INSTANCE; a match
                    // allows navigation, and no match shows the empty-selection tip.
                    val justOneChecked = findCachedView<FlowLayout>(ViewIds.choices)?.children.orEmpty().filter(CheckBoxChecker.INSTANCE).toList().isNotEmpty()
                    if (justOneChecked.not()) {
                        Toaster.show(R.string.fbf_empty_selection_tip, 0)
                    }
                    if (justOneChecked) {
                        onNextClicked(navigator)
                    }
                    delay(500)
                    nextButton.isClickable = true
                }
            }
            nextButton.setOnClickListener {
                nextButton.isClickable = false
                nextButtonClickChannel.offer(nextButton)
            }
        }
    }

    /**
     * By default opens nextPage, and does nothing when either nextPage or the navigator is null.
     */
    open fun onNextClicked(navigator: Navigator?) {
        nextPage?.let { navigator?.navigate(it) }
    }

    open fun updateSelection(content: String, checked: Boolean) {
        run {
            // Example: with "Sport,Music" stored, unchecking "Music" leaves "Sport". With nothing
            // stored, checking "Dancing" gives "Dancing", because the filter drops the empty piece
            // that splitting an empty string produces.
            val selectedSet = entries[currentQuestion].orEmpty().split(",").toMutableSet()
            entries[currentQuestion] = selectedSet.apply {
                if (checked) add(content) else remove(content)
            }.filter { it.isNotEmpty() }.joinToString(separator = ",")
            // Unticking the last choice leaves an empty string, which disables Next.
            findCachedView<TextView>(ViewIds.next).isEnabled = entries[currentQuestion].isNullOrEmpty().not()
        }
    }
}
