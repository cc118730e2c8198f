package unnamed;

/**
 * Base of the font picker's fragments (tutorials, search): the host activity and the spinner
 * dialog of BaseFragment3.
 */
public class BaseFontFragment extends BaseFragment3 {
}
