/*
 * On each event, applies the presenter's current card typeface through FontConfigManager and
 * records the brand reset as done in AppPrefs; a null presenter throws NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class CardDataResetListener implements EventListener {

    public final CardPresenter presenter;

    @Override
    public final void onEvent(Event event) {
        CardPresenter cardPresenter = this.presenter;
        Objects.requireNonNull(cardPresenter);
        FontConfigManager.getInstance().applyTypeface(cardPresenter.cardState.typeface);
        AppPrefs.getInstance().setBrandResetDone(true);
    }

    public CardDataResetListener(CardPresenter presenter) {
        this.presenter = presenter;
    }
}
