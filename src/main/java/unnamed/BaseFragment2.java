package unnamed;

/**
 * Base of the font list fragments: the host activity and the spinner dialog of BaseFragment3.
 */
public class BaseFragment2 extends BaseFragment3 {
    public static final String TAG = "BaseFragment2";
}
