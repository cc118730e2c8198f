package unnamed;

/** Host callback that keeps the guest token the picker obtains for the next app start too. */
public abstract class FontDownloader extends SessionHandler implements FontPickerCallbacks {

    @Override
    public void saveSessionToken(String token) {
        super.saveSessionToken(token);
        if (token != null && !token.isEmpty()) {
            AppPrefs.getInstance().setSessionToken(token);
        }
    }
}
