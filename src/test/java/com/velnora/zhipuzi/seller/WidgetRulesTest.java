/*
 * Robolectric tests that work the seller app's widgets mostly through simulated taps and check
 * what reaches their listeners or their text. Each test gets a freshly resumed Activity from
 * setUp, which serves as context and host. Buttons are found by their label with the recursive
 * findButton, so a renamed label shows up as a NullPointerException rather than as a failed
 * assertion. Callbacks are recorded into lists as strings or sets, so one equality check covers
 * both their values and their order. The swipe-menu test must attach, measure and lay out the list
 * before its rows exist as children.
 */
package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.widget.CustomNumberInputView;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.FlowLayout.FlowLayout;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagAdapter;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagFlowLayout;
import com.velnora.zhipuzi.seller.widget.FlowLayout.TagViewHolder;
import com.velnora.zhipuzi.seller.widget.IPEditText;
import com.velnora.zhipuzi.seller.widget.TimeRangePicker;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The widgets that screens hand their choices through: time range, tags, swipe menu, IP box, toolbar, amount keypad. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * Replaced before every test, so the finishing state the toolbar test leaves behind never
     * reaches another test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so widgets are built
        // against a live, resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first Button whose text matches exactly. It
     * gives null when nothing matches, so a caller chaining performClick fails with a
     * NullPointerException.
     */
    private static Button findButton(View view, String text) {
        // contentEquals compares against the CharSequence that getText returns, which need not be
        // a String.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // A Button that does not match is not a ViewGroup, so it falls through to null and its
        // siblings are still searched.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * As WaimaiZengzhiActivity uses it: createDialog(tag), listener implementing onTimeSelected,
     * pre-set "08:30-21:00"; "确定" hands back those times and the tag. "取消" hands back nothing.
     */
    @Test
    public void timeRangePickerHandsBackThePresetRangeAndTag() {
        // Each callback becomes "start|end|tag", so one list comparison checks the times, the tag
        // and that no extra call happened.
        final List<String> got = new ArrayList<>();
        TimeRangePicker picker = new TimeRangePicker();
        // Tag 3 is passed at creation and is expected back as the third field of the callback.
        AlertDialog dialog = picker.createDialog(activity, 3);
        picker.setOnDateRangeListener(new TimeRangePicker.OnDateRangeListener() {
            @Override
            public void onTimeSelected(String start, String end, int tag) {
                got.add(start + "|" + end + "|" + tag);
            }
        });
        // The range is set after the dialog and the listener exist, and the test expects the
        // confirm button to report it anyway.
        picker.setTimeRange("08:30-21:00");
        // The dialog's window decor view is the root findButton walks to reach the dialog's
        // buttons.
        View root = dialog.getWindow().getDecorView();

        // Cancel is pressed first, so the empty list shows that cancelling reported nothing before
        // confirm is tried on the same dialog.
        findButton(root, "取消").performClick();
        assertEquals(0, got.size());

        findButton(root, "确定").performClick();
        assertEquals(Arrays.asList("08:30|21:00|3"), got);
    }

    /**
     * Builds a layout of four tags. A maxSelect of 1 skips setMaxSelectCount, so the single case
     * relies on the layout's default limit. The listener is set before the adapter, and every
     * reported set is appended to changes in order.
     */
    private TagFlowLayout tags(int maxSelect, final List<Set<Integer>> changes) {
        TagFlowLayout layout = new TagFlowLayout(activity);
        if (maxSelect != 1) {
            layout.setMaxSelectCount(maxSelect);
        }
        layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                changes.add(selectPosSet);
            }
        });
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("小份", "中份", "大份", "加辣")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s);
                return tv;
            }
        });
        return layout;
    }

    /**
     * Casts the child at that position to TagViewHolder, so the test expects the layout's children
     * to be holders in adapter order.
     */
    private static boolean checked(TagFlowLayout layout, int position) {
        return ((TagViewHolder) layout.getChildAt(position)).isChecked();
    }

    /**
     * A HashSet makes the comparison ignore order, so set(0, 1) equals a reported {1, 0}.
     */
    private static Set<Integer> set(Integer... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    /** Specs (single) and tastes (maxchoose 2) as FastChooseActivity sets them up. */
    @Test
    public void tagSelectionKeepsOneOrUpToTheMax() {
        List<Set<Integer>> changes = new ArrayList<>();
        // Trace: tapping 0 reports {0}. Tapping 2 reports {2}, replacing 0. Tapping 2 again
        // reports nothing, so the history stays at two entries.
        TagFlowLayout single = tags(1, changes);
        single.getChildAt(0).performClick();
        single.getChildAt(2).performClick();
        single.getChildAt(2).performClick(); // tapping the chosen spec keeps it
        assertEquals(Arrays.asList(set(0), set(2)), changes);
        assertFalse(checked(single, 0));
        assertTrue(checked(single, 2));
        assertEquals(2, single.getSelectedPosition());

        changes.clear();
        // Trace with a limit of 2: tapping 0 gives {0} and tapping 1 gives {0, 1}. Tapping 3 is
        // refused without a callback. Tapping 0 clears it and gives {1}, then tapping 3 fits and
        // gives {1, 3}.
        TagFlowLayout multi = tags(2, changes);
        multi.getChildAt(0).performClick();
        multi.getChildAt(1).performClick();
        multi.getChildAt(3).performClick(); // third one refused
        assertEquals(Arrays.asList(set(0), set(0, 1)), changes);
        assertFalse(checked(multi, 3));
        multi.getChildAt(0).performClick(); // tapping a chosen one clears it
        multi.getChildAt(3).performClick(); // now there is room
        assertEquals(Arrays.asList(set(0), set(0, 1), set(1), set(1, 3)), changes);
        assertFalse(checked(multi, 0));
        assertTrue(checked(multi, 1) && checked(multi, 3));
    }

    /** Tapping the second menu button of the second row reports (1, that row's menu, 1). */
    @Test
    public void swipeMenuReportsRowAndButtonTapped() {
        // Every row gets a menu of two 120-wide items, "修改" at index 0 and "删除" at index 1. The
        // listener records position, index and title and returns false.
        SwipeMenuListView list = new SwipeMenuListView(activity);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                for (String title : new String[]{"修改", "删除"}) {
                    SwipeMenuItem item = new SwipeMenuItem(activity);
                    item.setTitle(title);
                    item.setWidth(120);
                    menu.addMenuItem(item);
                }
            }
        });
        final List<String> got = new ArrayList<>();
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                got.add(position + "|" + index + "|" + menu.getMenuItem(index).getTitle());
                return false;
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("可乐", "雪碧", "芬达")));
        // Attaching, then measuring and laying out at exactly 480 by 800, makes the list create
        // its row views. idleMainLooper then runs any work posted during layout, before rows are
        // read by index.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();

        // Child 1 is the second row, whose first child is expected to be the item's TextView
        // showing "雪碧".
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertEquals("雪碧", ((TextView) row.getChildAt(0)).getText().toString());
        ViewGroup menuView = null;
        // The loop keeps the last ViewGroup child of the row, which the test treats as the menu
        // view holding one view per menu item.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ViewGroup) {
                menuView = (ViewGroup) row.getChildAt(i);
            }
        }
        assertNotNull(menuView);
        // Tapping the second button of row 1 should report "1|1|删除". The next line reaches row 2's
        // menu at the fixed child index 1 and taps its first button, which should report "2|0|修改".
        menuView.getChildAt(1).performClick();
        ((ViewGroup) ((ViewGroup) list.getChildAt(2)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("1|1|删除", "2|0|修改"), got);
    }

    /** AddPrinterActivity fills the box from a saved printer and reads it back; blank means "no IP". */
    @Test
    public void ipBoxRoundTripsAndIsEmptyWhenBlank() {
        IPEditText ip = new IPEditText(activity);
        // A new box reads back as an empty string, not null.
        assertEquals("", ip.getText());
        ip.setText("192.168.1.100");
        assertEquals("192.168.1.100", ip.getText());
        ip.setText("192.168.1.5:9100"); // a saved address with its port keeps the address
        assertEquals("192.168.1.5", ip.getText());
        ip.setText("");
        assertEquals("", ip.getText());
    }

    /** With no listener the back arrow closes the screen; with one, the listener gets it instead. */
    @Test
    public void toolbarBackFinishesOnlyWithoutListener() {
        CustomToolbar toolbar = new CustomToolbar(activity);
        activity.setContentView(toolbar);
        // The back arrow is taken to be the toolbar's first child once it is attached as the
        // content view.
        View back = toolbar.getChildAt(0);

        final int[] backs = {0};
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                backs[0]++;
            }

            @Override
            public void onMenuClick() {
            }
        });
        // With a listener set, the tap is counted once and the activity is not finishing.
        back.performClick();
        assertEquals(1, backs[0]);
        assertFalse(activity.isFinishing());

        // Clearing the listener with null makes the same tap fall back to finishing the activity.
        toolbar.setCustomToolbarListener(null);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The scan-to-collect keypad keeps a money amount: a lone 0 gives way to the next digit, one point, at most two
     * decimals and eight characters; 删除 drops the last character and 清空 everything.
     */
    @Test
    public void amountKeypadKeepsAMoneyAmount() {
        // Built with null attributes; the keypad writes into the TextView handed over by
        // setNumberTextView.
        CustomNumberInputView keypad = new CustomNumberInputView(activity, null);
        TextView amount = new TextView(activity);
        keypad.setNumberTextView(amount);
        // Each row is {key label, expected amount after that key}. A "." on an empty amount is
        // ignored, and "00" on an empty amount gives "0". "0" after a lone "0" changes nothing,
        // and "7" replaces it. A second "." and a third decimal are refused. "删除" turns "7.55"
        // into "7.5" and "清空" empties it. "1" then "00" gives "100". Digits are added until
        // "10023456" reaches eight characters, and the final "7" is refused.
        String[][] presses = {
                {".", ""}, {"00", "0"}, {"0", "0"}, {"7", "7"}, {".", "7."}, {".", "7."}, {"5", "7.5"}, {"5", "7.55"},
                {"5", "7.55"}, {"删除", "7.5"}, {"清空", ""}, {"1", "1"}, {"00", "100"}, {"2", "1002"}, {"3", "10023"},
                {"4", "100234"}, {"5", "1002345"}, {"6", "10023456"}, {"7", "10023456"}};
        for (String[] press : presses) {
            // Buttons are looked up inside the keypad's own view tree by label, so a missing label
            // fails here with a NullPointerException.
            findButton(keypad, press[0]).performClick();
            // The message names the key just pressed, so a failure points to the step that broke.
            assertEquals("after " + press[0], press[1], amount.getText().toString());
        }
    }
}
