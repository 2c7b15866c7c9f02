package com.garnovel.argumentdelegate

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Creates a lazy property that is read from the Activity intent extras
 */
inline fun <reified T : Any?> Activity.argumentDelegate(): ReadOnlyProperty<Activity, T> {
    // A missing intent or missing extras throws on first read, not at declaration.
    return argumentDelegate<Activity, T> { it.intent?.extras ?: throw RuntimeException("No arguments passed") }
}

/**
 * Creates a lazy property that is read from the Fragment arguments
 */
inline fun <reified T : Any?> Fragment.argumentDelegate(): ReadOnlyProperty<Fragment, T> {
    // Arguments are read lazily, so they can be set after construction.
    return argumentDelegate<Fragment, T> { it.arguments ?: throw RuntimeException("No arguments passed") }
}
