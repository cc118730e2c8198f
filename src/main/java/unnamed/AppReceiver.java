/*
 * Broadcast receiver whose onReceive does nothing with the context or intent it is given.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppReceiver extends BroadcastReceiver
{

    public static final int DEFAULT = 0;

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
