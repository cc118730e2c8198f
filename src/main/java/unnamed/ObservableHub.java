package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObservableHub {
public final Map<String, ShapeGroup> values = new HashMap<>();
/**
 * Starts false; this class itself never changes the flag.
 */
public boolean isEnabled = false;
public final Set<FloatListener> listeners = new CompactArraySet<>(0);

public interface FloatListener {
    void onUpdate(float value);
}
}
