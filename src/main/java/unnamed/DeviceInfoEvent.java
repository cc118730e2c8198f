/*
 * Wraps a DeviceInfo so a ListenerSet can deliver it: invoke hands the stored value to each
 * Player.Listener through its onDeviceInfoChanged callback.
 */
package unnamed;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DeviceInfoEvent implements ListenerSet.Event<Player.Listener> {

  public final DeviceInfo deviceInfo;

  public DeviceInfoEvent(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  @Override
  public void invoke(Player.Listener listener) {
    listener.onDeviceInfoChanged(deviceInfo);
  }
}
