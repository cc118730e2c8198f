package unnamed;

import com.core.pojo.CardObj;

/**
 * A template as BusinessCardMainActivity serialises it for the editor; the same record as CardObj.
 */
public class CardTemplate extends CardObj {
}
