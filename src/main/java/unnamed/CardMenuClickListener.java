package unnamed;

import android.view.View;

import com.optimumbrewlab.businesscardmaker.R;

import java.lang.reflect.Field;

/**
 * Builds the per-card popup menu anchored to the clicked view and shows it.
 */
public class CardMenuClickListener implements	View.OnClickListener {
    public final CardListAdapter adapter;
    public final CardListAdapter.CardViewHolder holder;
    public final BusinessCard card;

    public CardMenuClickListener(CardListAdapter cardListAdapter, CardListAdapter.CardViewHolder cardViewHolder, BusinessCard themeCard) {
        this.adapter = cardListAdapter;
        this.holder = cardViewHolder;
        this.card = themeCard;
    }

    public void onClick(View view) {
        PopupMenuWidget popupMenu = new PopupMenuWidget(this.adapter.context, view);
        new CompatMenuInflater(this.adapter.context).inflate(R.menu.menu_edit_card, popupMenu.menu);
        popupMenu.menuItemClickListener = new CardMenuItemClickListener(this);
        // If the reflection fails, the error is only logged and the menu still shows, without
        // forced icons.
        try {
            // Field "d" holds the popup helper; forcing icons on it makes the menu icons visible.
            Field declaredField = PopupMenuWidget.class.getDeclaredField("d");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(popupMenu);
            Class[] clsArr = new Class[1];
            clsArr[0] = Boolean.TYPE;
            obj.getClass().getDeclaredMethod("setForceShowIcon", clsArr).invoke(obj, new Object[]{Boolean.TRUE});
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // When tryShow returns false, the click ends in an IllegalStateException.
        if (popupMenu.d.tryShow()) {
            return;
        }
        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
    }
}
