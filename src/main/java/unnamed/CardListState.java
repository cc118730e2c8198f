/*
 * Holds a card list, its selected subset, a card cap of 10, and a callback.
 */
package unnamed;

import java.util.ArrayList;

public class CardListState {
    public ArrayList<CardItem> cards = new ArrayList<>();
    public ArrayList<CardItem> selectedCards = new ArrayList<>();
    public int maxCards = 10;
    public CardListCallback callback;

    public CardListState(CardListCallback callback) {
        this.callback = callback;
    }
}
