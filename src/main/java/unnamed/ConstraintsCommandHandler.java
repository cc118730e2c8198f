/*
 * Sets up state for handling constraint-related alarm commands. It holds the context, the start id
 * and the dispatcher, and builds a `WorkConstraintsTracker` that runs on the dispatcher's task
 * executor with a null callback.
 */
package unnamed;

import android.content.Context;

public class ConstraintsCommandHandler {
    public static final String TAG = WorkLogger.tagWithPrefix("ConstraintsCmdHandler");
    public final Context context;
    public final int startId;
    public final SystemAlarmDispatcher dispatcher;
    public final WorkConstraintsTracker constraintsController;

    public ConstraintsCommandHandler(Context context, int startId, SystemAlarmDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        this.dispatcher = dispatcher;
        constraintsController = new WorkConstraintsTracker(context, dispatcher.taskExecutor, null);
    }

}
