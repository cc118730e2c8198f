/*
 * Builds a remote user record from a package name, process id and user id, given directly or read
 * from a MediaSessionManager.RemoteUserInfo.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserSession extends RemoteUserBase {
    public RemoteUserSession(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        MediaSessionManager.RemoteUserInfo object = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public RemoteUserSession(MediaSessionManager.RemoteUserInfo object) {
        super(object.getPackageName(), object.getPid(), object.getUid());
    }
}
