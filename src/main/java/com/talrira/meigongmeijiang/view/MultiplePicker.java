/*
 * Shows a titled dialog of checkable strings and, when the positive button is pressed, hands the
 * listener the number of ticked strings and the strings themselves in list order. The checked
 * array is shared by two parties: the dialog reads it for the starting ticks, and the tick
 * callback writes into it. Because of that, ticks made during one show() are still ticked the next
 * time show() is called on the same instance. Cancelling calls nothing.
 */
package com.talrira.meigongmeijiang.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog to tick several entries of a list. On "确定" the listener gets the number of ticked
 * entries and the ticked entries in list order.
 */
public class MultiplePicker {

    private Activity activity;
    private ArrayList<String> items;
    /**
     * One flag per entry, sized from items at construction; index i belongs to items.get(i).
     */
    private boolean[] checked;
    private OnItemPickListener onItemPickListener;

    public MultiplePicker(Activity activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
        this.checked = new boolean[items.size()];
    }

    public void setOnItemPickListener(OnItemPickListener onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("请选择")
                .setMultiChoiceItems(items.toArray(new String[0]), checked,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checked[which] = isChecked;
                            }
                        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilt on each confirm by scanning the flags in index order. For
                        // example, ticks on entries 2 and 0 give [item0, item2] with count 2. With
                        // nothing ticked, the listener is still called, with 0 and an empty list.
                        List<String> picked = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                picked.add(items.get(i));
                            }
                        }
                        // Without a listener, confirming only closes the dialog.
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(picked.size(), picked);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnItemPickListener {
        void onItemPicked(int count, List<String> items);
    }
}
