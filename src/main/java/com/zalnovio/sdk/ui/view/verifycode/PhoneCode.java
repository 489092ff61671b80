/*
 * Draws the entered code as a row of digit boxes under a transparent, number-only EditText that
 * covers the whole view and takes all taps and keys. Each text change, setText included, goes
 * through onCodeChanged, which refreshes the boxes and then tells the listener whether the code is
 * full.
 */
package com.zalnovio.sdk.ui.view.verifycode;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovio.sdk.util.Kits;

/** A code input: one box per digit over a hidden edit field; tells its listener when all digits are in. */
public class PhoneCode extends FrameLayout implements IPhoneCode {
    public EditText editText;
    private final TextView[] boxes = new TextView[Kits.VERIFY_CODE_LENGTH];
    private OnVCodeInputListener listener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            row.addView(boxes[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at the box count, so with six boxes the code can never pass six digits; the
        // filter also trims text given to setText.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxes.length)});
        // Hides the field's own text, background and cursor so only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        // Fills every box with "_" at start; no listener is set yet, so nothing is told.
        onCodeChanged("");
    }

    private void onCodeChanged(String code) {
        for (int i = 0; i < boxes.length; i++) {
            // For "123" the boxes read 1, 2, 3, _, _, _.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "_");
        }
        // A listener set later hears nothing until the next change.
        if (listener == null) return;
        // "123456" calls vCodeComplete; "123" or an emptied field calls vCodeIncomplete.
        if (code.length() == boxes.length) listener.vCodeComplete(code);
        else listener.vCodeIncomplete(code);
    }

    @Override
    public void setText(String text) {
        // Goes through the EditText, so the watcher updates the boxes and the listener as for
        // typed input.
        editText.setText(text);
    }

    @Override
    public void setOnVCodeCompleteListener(OnVCodeInputListener listener) {
        this.listener = listener;
    }
}
