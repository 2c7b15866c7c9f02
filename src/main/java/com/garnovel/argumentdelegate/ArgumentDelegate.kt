package com.garnovel.argumentdelegate

import android.os.Bundle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Creates a lazy property that reads the argument named after the property from the bundle
 * supplied by [argumentWrapper]. The value is read once and cached.
 */
inline fun <F, reified T : Any?> argumentDelegate(crossinline argumentWrapper: (thisRef: F) -> Bundle): ReadOnlyProperty<F, T> {
    return object : ReadOnlyProperty<F, T> {

        /**
         * A separate flag is needed because null is a valid cached value for a nullable T;
         * checking value for null would re-read the bundle on every access.
         */
        private var initialized = false
        private var value: T? = null

        override fun getValue(thisRef: F, property: KProperty<*>): T {
            if (!initialized) {
                // The bundle is fetched on first access only, so it must exist by then.
                value = getArgument(argumentWrapper(thisRef), property, T::class.java)
                initialized = true
            }
            return value as T
        }
    }
}

/**
 * Reads the value stored under the property name; a missing value is allowed only for nullable types.
 */
inline fun <reified T : Any?> getArgument(args: Bundle, property: KProperty<*>, clazz: Class<T>): T {
    val value = args.get(property.name)
    return if (value == null) {
        // A missing key and a stored null both land here.
        if (!isNullable<T>()) {
            throw KotlinNullPointerException("${T::class.java} can't be cast to nullable type")
        }
        // Reached only for a nullable T, so this unchecked cast cannot fail.
        null as T
    } else {
        if (!clazz.isAssignableFrom(value.javaClass)) {
            throw RuntimeException("Property ${property.name} has a wrong type or can't be mapped")
        }
        value as T
    }
}
