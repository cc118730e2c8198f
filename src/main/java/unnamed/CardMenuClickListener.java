/*
 * Opens the edit-card popup menu anchored at the clicked view and hands item clicks to
 * CardMenuItemClickListener, which reaches the adapter, holder and card through this listener's
 * fields. Before showing the menu, it uses reflection to force menu icons on. If that fails, the
 * stack trace is printed and the menu appears anyway.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.optimumbrewlab.businesscardmaker.R;

import java.lang.reflect.Field;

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
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, view);
        new SupportMenuInflater(this.adapter.context).inflate(R.menu.menu_edit_card, popupMenu.getMenu());
        // Passing this listener lets the item handler read the adapter, holder and card.
        popupMenu.setOnMenuItemClickListener(new CardMenuItemClickListener(this));
        try {
            // Field "mPopup" holds the popup helper; forcing icons on it makes the menu icons visible.
            Field declaredField = PopupMenu.class.getDeclaredField("mPopup");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(popupMenu);
            Class[] clsArr = new Class[1];
            clsArr[0] = Boolean.TYPE;
            obj.getClass().getDeclaredMethod("setForceShowIcon", clsArr).invoke(obj, new Object[]{Boolean.TRUE});
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // show() runs the helper's tryShow and throws IllegalStateException when it returns false.
        popupMenu.show();
    }
}
