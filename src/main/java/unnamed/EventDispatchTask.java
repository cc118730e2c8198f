/*
 * Runnable that delivers one stored event to the handler held as the key of a stored map entry;
 * the entry's value is never read.
 */
package unnamed;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

public final class EventDispatchTask implements Runnable {
    public final Event event;
    public final Map.Entry entrySet;

    public EventDispatchTask(Map.Entry entry, Event event) {
        this.entrySet = entry;
        this.event = event;
    }

    @Override
    public final void run() {
        Map.Entry entry = this.entrySet;
        Event event = this.event;
        ((EventHandler) entry.getKey()).handle(event);
    }
}
