package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.ui.dpToPx

/** The latest values of [first] and [second], combined by [combiner] whenever either changes. */
fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(first) { value = combiner(it, second.value) }
        addSource(second) { value = combiner(first.value, it) }
    }

/** The number with at least two digits: 5 gives "05". */
fun Int.twoDigits(): String = toString().padStart(2, '0')

/** Whether the fragment is still added and has its view. */
fun Fragment.isAlive(): Boolean = isAdded && !isRemoving && view != null

/**
 * Whether the call screens hide the other user's distance, as they do while the app is in store
 * review. The backend's config carries no review switch, so the distance shows.
 */
fun isDistanceHidden(): Boolean = false

/** This many dp in whole pixels (another name for [dpToPx]). */
val Int.dp: Int get() = dpToPx()
