package unnamed;

/**
 * Answer of the background remover's guest login: a session token, as SessionResponse.
 */
public class LoginResponse extends SessionResponse {
}
