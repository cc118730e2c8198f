package unnamed;

import com.core.pojo.CardObj;

/**
 * A template as the lists send it; the same record as CardObj.
 */
public class CacheEntity extends CardObj {
}
