/*
 * ThreadFactory that gives every thread it makes the same name and maximum priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // All threads share this one name, so thread names do not tell them apart.
        Thread t = new Thread(runnable, name);
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }
}
