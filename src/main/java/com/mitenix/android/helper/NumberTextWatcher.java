/*
 * Rewrites an EditText as whole US dollars on every change. The text is stripped of "$" and
 * commas, parsed, formatted with no fraction digits, and written back with the cursor at the end.
 * current holds the last text written, and the listener is detached while writing, so the
 * watcher's own setText does not start another round.
 */
package com.mitenix.android.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Handler use to format the number as a US currency value without fraction digits.
 */

public class NumberTextWatcher implements TextWatcher {

    /**
     * The last text written into the field; a change equal to it is skipped.
     */
    private String current = "";
    private final EditText currency;

    public NumberTextWatcher(EditText editText) {
        currency = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {
            if (!s.toString().equals(current)) {
                // Detached while calling setText, which would otherwise re-enter this method.
                currency.removeTextChangedListener(this);
                Log.e("TAG","currency "+currency);
                // Typing "5" after "$1,234" gives "$1,2345", which is cleaned to "12345" and shown
                // as "$12,345".
                String cleanString = s.toString().replaceAll("[$,]", "");

                Log.e("TAG", "cleanString "+cleanString);
                if (cleanString.length() > 0) {
                    try {
                        double parsed;
                        parsed = Double.parseDouble(cleanString);

                        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
                        // With no fraction digits the value is rounded half-even: "12.5" shows as
                        // "$12" and "13.5" as "$14".
                        formatter.setMaximumFractionDigits(0);
                        String formatted = formatter.format((parsed));

                        current = formatted;
                    } catch (Exception e) {
                        // Unparseable text such as "12a" leaves current unchanged, so setText
                        // restores the previous value.
                        e.printStackTrace();
                    }
                } else {
                    // An empty or symbols-only entry clears the field.
                    current = cleanString;
                }
                currency.setText(current);
                currency.setSelection(current.length());

                currency.addTextChangedListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
