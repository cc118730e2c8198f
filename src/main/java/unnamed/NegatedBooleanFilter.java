/*
 * Work constraint controller fed by the state tracker from ConstraintTrackers. A work spec is
 * tracked when its constraints' required flag is set, and it counts as constrained whenever the
 * tracked Boolean is false.
 */
package unnamed;

import android.content.Context;

public class NegatedBooleanFilter extends WorkConstraintController {

    public NegatedBooleanFilter(Context context, WorkTaskExecutor params) {
        super(ConstraintTrackers.getInstance(context, params).stateTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpecRecord rendererCapabilities) {
        return rendererCapabilities.constraints.required;
    }

    @Override
    public boolean isConstrained(Object negatedParameterValue) {
        Boolean parameterValue = (Boolean) negatedParameterValue;
        return !parameterValue;
    }
}
