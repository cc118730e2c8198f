/*
 * View tag type for CharSequence titles, which reads and writes them through
 * ViewSupport.ViewHelper.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public class TextTagType extends ViewSupport.ViewTag<CharSequence> {

  public TextTagType(int key, Class<CharSequence> type, int startVersion, int endVersion) {
    super(key, type, startVersion, endVersion);
  }

  @Override
  public CharSequence getValue(View view) {
    return ViewSupport.ViewHelper.getTitle(view);
  }

  @Override
  public void setValue(View view, CharSequence value) {
    ViewSupport.ViewHelper.setTitle(view, value);
  }

  @Override
  public boolean isDifferent(CharSequence first, CharSequence second) {
    // TextUtils.equals compares content and treats two nulls as equal, so null to null is not
    // reported as different.
    return !TextUtils.equals(first, second);
  }
}
