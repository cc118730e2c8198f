package unnamed;

/**
 * Answer of the font library's guest login: a session token, as SessionResponse.
 */
public class GuestLoginResponse extends SessionResponse {
}
