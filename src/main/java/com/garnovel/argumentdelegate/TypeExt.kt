/*
 * Checks whether a reified type parameter admits null values.
 */
package com.garnovel.argumentdelegate

/**
 * null is T holds only for nullable T, such as String?.
 */
inline fun <reified T : Any?> isNullable(): Boolean = null is T
