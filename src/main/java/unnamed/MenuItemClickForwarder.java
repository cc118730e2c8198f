package unnamed;

import android.view.MenuItem;

/** The {@link MenuBuilder.Callback} that forwards menu item clicks to the popup's click listener. */
public class MenuItemClickForwarder implements MenuBuilder.Callback {
  public final MenuPopup menuHost;

  public MenuItemClickForwarder(MenuPopup menuHost) {
    this.menuHost = menuHost;
  }

  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
    // Without a click listener the selection is reported as unhandled.
    if (menuHost.menuItemClickListener != null) {
      return menuHost.menuItemClickListener.onMenuItemClick(menuItem);
    }
    return false;
  }

  /**
   * Mode changes are ignored.
   */
  @Override
  public void onMenuModeChange(MenuBuilder menu) {}
}
