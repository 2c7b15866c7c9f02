/*
 * Checks under Robolectric that argumentDelegate reads each property from a Bundle under the
 * property's own name. The Bundle comes from an Activity's Intent extras, a Fragment's arguments,
 * or a lambda for any other owner. The tests also cover caching and errors: missing, wrong-typed
 * or absent arguments.
 */
package com.garnovel.argumentdelegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class UserActivity : Activity() { val userId: String by argumentDelegate() }
class PageFragment : Fragment() { val page: Int by argumentDelegate() }
class Owner(val args: Bundle) {
    /**
     * The lambda receives the owner and returns the Bundle to read, here the constructor's args.
     */
    val name: String by argumentDelegate<Owner, String> { it.args }
    val note: String? by argumentDelegate<Owner, String?> { it.args }
}

@RunWith(RobolectricTestRunner::class)
class ArgumentDelegateTest {
    @Test fun activityReadsIntentExtras() {
        val intent = Intent().putExtra("userId", "u1")
        assertEquals("u1", Robolectric.buildActivity(UserActivity::class.java, intent).get().userId)
    }

    @Test fun fragmentReadsArgumentsSetAfterConstruction() {
        val fragment = PageFragment()
        // The arguments are set after construction yet still read, so lookup waits for first
        // access.
        fragment.arguments = Bundle().apply { putInt("page", 3) }
        assertEquals(3, fragment.page)
    }

    @Test fun ownerReadsItsOwnBundle() {
        assertEquals("a", Owner(Bundle().apply { putString("name", "a") }).name)
    }

    @Test fun missingNullableReadsNullOnceAndIsCached() {
        val owner = Owner(Bundle())
        assertNull(owner.note)
        // The key is added after the first read, and null is still returned, which shows the first
        // result is kept.
        owner.args.putString("note", "late")
        assertNull(owner.note)
    }

    @Test fun missingOrWrongTypedValueThrows() {
        assertThrows(KotlinNullPointerException::class.java) { Owner(Bundle()).name }
        // An Int stored under "name" does not fit the String property and gives a message naming
        // the property.
        val wrong = assertThrows(RuntimeException::class.java) { Owner(Bundle().apply { putInt("name", 1) }).name }
        assertEquals("Property name has a wrong type or can't be mapped", wrong.message)
    }

    @Test fun noExtrasOrArgumentsThrows() {
        // The activity is built with no Intent and the fragment with no arguments, and both fail
        // with the same message.
        val activity = Robolectric.buildActivity(UserActivity::class.java).get()
        assertEquals("No arguments passed", assertThrows(RuntimeException::class.java) { activity.userId }.message)
        assertEquals("No arguments passed", assertThrows(RuntimeException::class.java) { PageFragment().page }.message)
    }
}
