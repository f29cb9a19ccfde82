/*
 * Routes navigation events to the first node that accepts them and keeps entered events on a
 * last-in-first-out stack, so the newest event is on top. Attaching an activity re-enters the top
 * event's node, and detaching exits it first.
 */
package app.navigation.event

import android.app.Activity
import io.gallero.sdk.ui.utils.navigator.NavigationException
import java.util.Collections
import java.util.LinkedList
import java.util.Queue

open class NavigationController<A>(val nodes: List<NavigationNode<A>>) : NavigationHandler()
        where A : Activity {

    interface NavigationNode<A : Activity> {
        fun accepts(event: Any): Boolean
        fun enter(activity: A, event: Any)
        fun exit(activity: A, event: Any)
        fun isAnimated(): Boolean
    }

    open fun attachActivity(activity: Activity) {
        this.activity = activity
        if (pendingEvents.isNotEmpty()) {
            val eventToNavigateTo = this.pendingEvents.peek()
            with(this.findNode(eventToNavigateTo)) {
                this.enter(activity as A, eventToNavigateTo)
            }
        }
    }

    /**
     * Exits the top node but keeps its event queued, so a later attach can enter it again.
     */
    fun leaveTopEvent() {
        if (pendingEvents.isNotEmpty()) {
            val eventToLeave = this.pendingEvents.peek()
            with(this.findNode(eventToLeave)) {
                this.exit(activity as A, eventToLeave)
            }
        }
    }

    /**
     * asLifoQueue makes add push and makes peek and poll read the newest event.
     */
    val pendingEvents: Queue<Any> = Collections.asLifoQueue(LinkedList<Any>())

    fun findNode(event: Any): NavigationNode<A> {
        return nodes.firstOrNull { it.accepts(event) } ?: throw NavigationException("No node for event: $event")
    }

    open fun detachActivity() {
        if (this.activity == null) return
        leaveTopEvent()
        this.activity = null
    }
}
