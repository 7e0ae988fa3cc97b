// Stand-in for CanDialog's CanDialogInterface: the click callback of buttons and list items.
package com.canyinghao.candialog;

public interface CanDialogInterface {

    interface OnClickListener {
        // checkItem: item index, or DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE for buttons;
        // text: the item or button text; checkItems: always null (no multi-choice lists here).
        void onClick(CanDialog dialog, int checkItem, CharSequence text, boolean[] checkItems);
    }
}
