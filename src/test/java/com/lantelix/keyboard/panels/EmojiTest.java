/*
 * Robolectric tests of the emoji panel: opening it from the keyboard, switching tabs, committing
 * an emoji when a grid cell is released, and the panel's own delete. setUp starts the keyboard on
 * a new field so that Utils.commonView holds the keyboard's views. The tests click those views,
 * find the grid the panel placed in the contents1 frame, and feed a touch to one of its cells.
 */
package com.lantelix.keyboard.panels;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.adapter.EmojiHeartAdapter;
import com.lantelix.keyboard.common.EmojiUtils;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    private EditText field;
    private SimpleIME ime;

    @Before
    public void setUp() {
        TestSupport.resetState();
        field = new EditText(RuntimeEnvironment.getApplication());
        ime = TestSupport.startKeyboard(field, new EditorInfo());
    }

    @Test
    public void emojiKeyShowsPeopleAndEachTabCommitsItsOwnSet() {
        // Opening the panel shows the people set, so cell 0 commits peopleEmoji[0].
        Utils.commonView.findViewById(R.id.btn_emoji).performClick();
        release(grid(), 0);
        assertEquals(EmojiUtils.peopleEmoji[0], field.getText().toString());

        int[] tabs = {R.id.emojis_tab_1_flower, R.id.emojis_tab_1_bell, R.id.emojis_tab_1_car, R.id.emojis_tab_1_symbol};
        String[][] sets = {EmojiUtils.flowerEmoji, EmojiUtils.bellEmoji, EmojiUtils.carEmoji, EmojiUtils.symbolEmoji};
        // The cell count each tab's adapter must report, in the same order as tabs.
        int[] sizes = {110, 120, 70, 72};
        for (int i = 0; i < tabs.length; i++) {
            // Cleared so the field holds only the emoji committed from this tab.
            field.setText("");
            Utils.commonView.findViewById(tabs[i]).performClick();
            GridView grid = grid();
            assertEquals(sizes[i], grid.getAdapter().getCount());
            release(grid, 5);
            assertEquals(sets[i][5], field.getText().toString());
        }
    }

    @Test
    public void tabDeleteRemovesTheWholeEmoji() {
        Utils.commonView.findViewById(R.id.btn_emoji).performClick();
        field.setText("a");
        field.setSelection(1);
        // With the cursor after "a", cell 3 commits a people emoji; one delete must remove all of
        // its chars and leave "a".
        release(grid(), 3);
        Utils.commonView.findViewById(R.id.emojis_tab_1_delete).performClick();
        assertEquals("a", field.getText().toString());
        field.setText("");
        // Delete on an empty field leaves it empty and must not throw.
        Utils.commonView.findViewById(R.id.emojis_tab_1_delete).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void heartCellCommitsItsHeartWhenReleased() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // The adapter gets two names and 0; releasing cell 1 must commit heart_unicode[1] into the
        // field of the keyboard started in setUp.
        grid.setAdapter(new EmojiHeartAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList("emoji1", "emoji2")), 0));
        release(grid, 1);
        assertEquals(EmojiUtils.heart_unicode[1], field.getText().toString());
    }

    /**
     * Returns the first GridView child of the contents1 frame, and fails the test with an
     * AssertionError when the panel put none there.
     */
    private GridView grid() {
        ViewGroup frame = Utils.commonView.findViewById(R.id.contents1);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof GridView) {
                return (GridView) frame.getChildAt(i);
            }
        }
        throw new AssertionError("no emoji grid");
    }

    private static void release(GridView grid, int position) {
        // Builds the cell from the adapter with no recycled view and without laying out the grid.
        View cell = grid.getAdapter().getView(position, null, grid);
        assertNotNull(cell);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (0, 0) is sent, with no ACTION_DOWN before it, so the commit must
        // come from the release alone.
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
