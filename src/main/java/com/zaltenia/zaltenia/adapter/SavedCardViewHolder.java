/*
 * Holds one saved-card row's checkbox, delete icon and CCV field during getView.
 */
package com.zaltenia.zaltenia.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

class SavedCardViewHolder {

    CheckBox checkBox;
    ImageView deleteIcon;
    EditText ccvField;
}
