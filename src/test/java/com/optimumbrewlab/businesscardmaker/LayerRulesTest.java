/*
 * Drives a text layer in the editor with synthetic touch gestures and checks where its centre ends
 * up. centre reads a sticker's mapped centre point, touch sends one MotionEvent to the
 * StickerView, and drag chains these into a down, two moves and an up that start at that centre.
 * One test locks and unlocks the layer from the layer list between two drags. The other drags the
 * layer and then presses undo.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ui.activity.EditorActivity;
import com.ui.view.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Sticker;

/** Rules of moving layers: a locked layer does not move when dragged, an unlocked one does; undo puts a moved layer back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class LayerRulesTest {

    static PointF centre(Sticker s) {
        PointF c = new PointF();
        // The two float[2] arrays are scratch buffers handed to mapCenterPoint; only the point c
        // is read back.
        s.mapCenterPoint(c, new float[2], new float[2]);
        return c;
    }

    static void touch(StickerView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and the final 0 is the meta state;
        // recycling after dispatch returns the event to the pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void drag(StickerView view, Sticker s, float dx, float dy) {
        PointF c = centre(s);
        touch(view, MotionEvent.ACTION_DOWN, c.x, c.y);
        // The move is split in two, so a drag of (60, 40) passes through (c.x+30, c.y+20) before
        // reaching (c.x+60, c.y+40), where the up also lands.
        touch(view, MotionEvent.ACTION_MOVE, c.x + dx / 2, c.y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, c.x + dx, c.y + dy);
        touch(view, MotionEvent.ACTION_UP, c.x + dx, c.y + dy);
        EditorTest.idle(300);
    }

    @Test
    public void lockedLayerDoesNotMove() {
        EditorActivity a = EditorTest.openEditor(1).get();
        EditorTest.addText(a, "Layer");
        StickerView view = EditorTest.page(a).textStickerView;
        Sticker text = view.getAllSticker().get(0);
        a.findViewById(R.id.btnLayer).performClick();
        EditorTest.idle(800);
        // Row 0 of the layer list is taken as the only layer, the text just added; the same lock
        // button is clicked again later to unlock it.
        View lock = PickerTest.cell(EditorTest.editor(a).layerListView, 0).itemView.findViewById(R.id.btnLayerLock);
        lock.performClick();
        PointF start = centre(text);
        drag(view, text, 60, 40);
        // PointF equality is exact: a locked layer must not shift at all, while the moved layer is
        // checked within 1 pixel.
        assertEquals(start, centre(text));

        lock.performClick();
        drag(view, text, 60, 40);
        assertEquals(start.x + 60, centre(text).x, 1f);
        assertEquals(start.y + 40, centre(text).y, 1f);
    }

    @Test
    public void undoAfterMoveRestoresPosition() {
        EditorActivity a = EditorTest.openEditor(1).get();
        EditorTest.addText(a, "Layer");
        StickerView view = EditorTest.page(a).textStickerView;
        Sticker text = view.getAllSticker().get(0);
        PointF start = centre(text);
        drag(view, text, 60, 40);
        // Reading the sticker back from the view, here and after undo, checks whatever object the
        // view now holds rather than the reference taken before the drag.
        assertEquals(start.x + 60, centre(view.getAllSticker().get(0)).x, 1f);

        a.findViewById(R.id.btnUndo).performClick();
        EditorTest.idle(500);
        // Undo must restore the position without adding or dropping a layer, so the count stays at
        // one.
        assertEquals(1, view.getStickerCount());
        assertEquals(start.x, centre(view.getAllSticker().get(0)).x, 1f);
        assertEquals(start.y, centre(view.getAllSticker().get(0)).y, 1f);
    }
}
