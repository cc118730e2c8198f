package unnamed;

/**
 * The envelope base of the com.core.pojo responses: the same as BaseResponse.
 */
public class tX extends BaseResponse {
}
