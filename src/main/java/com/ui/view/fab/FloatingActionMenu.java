/*
 * Lays out a column of children with a generated main button at the bottom; tapping that button
 * toggles the menu. menuOpened holds the state, and open and close change it only when it differs,
 * then call showItems. showItems shows or hides every child except the main button, with or
 * without an animation. The main button is added in onFinishInflate, after the inflated items.
 */
package com.ui.view.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical menu of FloatingActionButtons above a main button. The buttons declared inside it are
 * shown only while the menu is open; toggle opens or closes it.
 */
public class FloatingActionMenu extends LinearLayout {

    public boolean menuOpened = false;
    public FloatingActionButton menuButton;
    public int animationDuration = 200;

    public FloatingActionMenu(Context context) {
        super(context);
        init(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Children are not clipped, so items that start below their slot while sliding in stay
        // visible.
        setClipChildren(false);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_share);
        menuButton.setContentDescription("menu");
        // The main button is 56 dp square, e.g. 168 px at density 3.
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        menuButton.setLayoutParams(new LayoutParams(size, size));
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the button after inflation puts it last in the column, under the declared items;
        // those items then start hidden, without animation.
        addView(menuButton);
        showItems(false, false);
    }

    public void open(boolean animate) {
        // A call in the state already held does nothing, so no animation is restarted.
        if (!menuOpened) {
            menuOpened = true;
            showItems(true, animate);
        }
    }

    public void close(boolean animate) {
        if (menuOpened) {
            menuOpened = false;
            showItems(false, animate);
        }
    }

    /**
     * Opens a closed menu and closes an open one.
     */
    public void toggle(boolean animate) {
        if (menuOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void showItems(boolean show, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == menuButton) {
                continue;
            }
            if (show) {
                // Cancelling a fade-out in flight drops its end action, and the alpha reset makes
                // a half-faded item show fully.
                child.animate().cancel();
                child.setAlpha(1f);
                child.setVisibility(VISIBLE);
                if (animate) {
                    child.setAlpha(0f);
                    // An animated item starts transparent and half its height lower, e.g. 56 px
                    // lower for a 112 px item, then rises into place.
                    child.setTranslationY(child.getHeight() / 2f);
                    child.animate().alpha(1f).translationY(0f).setDuration(animationDuration).start();
                }
            } else if (animate && child.getVisibility() == VISIBLE) {
                child.animate().alpha(0f).setDuration(animationDuration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // If the menu was reopened during the fade, the item stays visible; either
                        // way alpha goes back to 1 for the next show.
                        if (!menuOpened) {
                            child.setVisibility(GONE);
                        }
                        child.setAlpha(1f);
                    }
                }).start();
            } else {
                child.setVisibility(GONE);
            }
        }
    }
}
