package app.res.ids.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates with the container's layout params, without attaching to it.
 */
fun LayoutInflater.inflateLayout(@LayoutRes id: Int, container: ViewGroup?): View =
    inflate(id, container, false)
