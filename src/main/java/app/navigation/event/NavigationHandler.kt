package app.navigation.event

import android.app.Activity

abstract class NavigationHandler : EventHandler {

    var activity: Activity? = null
    override fun handle(event: Any) {
        // handle relies on pendingEvents and findNode, so it only works when this handler is a
        // NavigationController.
        this as NavigationController<Activity>
        val attachedActivity = activity

        if (event == pendingEvents.peek()) {
            // re-delivery of the last event
            return
        }

        if (attachedActivity == null) {
            // need Activity for navigation, save the event and wait until we get the Activity
            pendingEvents.add(event)
            return
        }

        val flow = findNode(event)

        if (flow.isAnimated()) {
            // an animated flow, can navigate right away
            flow.enter(activity as Activity, event)
            return
        }

        if (pendingEvents.contains(event)) {
            // trying to navigate back
            while (event != pendingEvents.peek()) {
                val pendingEvent = pendingEvents.poll()
                findNode(pendingEvent).exit(activity as Activity, pendingEvent)
            }
            findNode(event).enter(activity as Activity, event)
        } else {
            // trying to navigate forward
            leaveTopEvent()
            flow.enter(activity as Activity, event)
            pendingEvents.add(event)
        }
    }


}
