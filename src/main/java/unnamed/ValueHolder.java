package unnamed;

/**
 * Holds a value; {@link #update} stores the given pair in its state and returns the held value.
 *
 * @param <T> Type to hold
 */
public class ValueHolder<T> {

    public final ValueState<T> state = new ValueState<>();
    public T value = null;

    /**
     * @param value Initial value.
     */
    public ValueHolder(T value) {
        this.value = value;
    }

    /**
     * Only target and value are used; they go into state. The returned value is the held one, not
     * either argument.
     */
    public final T update(float dampingRatio, float stiffness,
                     T target, T value, float finalVelocity, float startVelocity, float maxValue) {
        state.first = target;
        state.second = value;

        return this.value;
    }
}
