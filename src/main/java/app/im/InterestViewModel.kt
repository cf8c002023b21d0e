package app.im

import androidx.lifecycle.ViewModel

/** The activity's shared state of the interest choices; the profile page only holds it. */
class InterestViewModel : ViewModel()
