package utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Keeps a field formatted as money while typing: the digits are cents, "123456" shows "R$ 1.234,56". */
public class CurrencyTextWatcher implements TextWatcher {

    private final EditText field;
    private final NumberFormat format;
    private boolean editing;

    public CurrencyTextWatcher(EditText field, String currencyCode) {
        this.field = field;
        this.format = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        // Only the currency changes; the pt-BR locale keeps "." for thousands and "," for
        // decimals.
        this.format.setCurrency(Currency.getInstance(currencyCode));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below fires this watcher again, and the flag stops that nested call from
        // formatting twice.
        if (editing) return;
        String digits = s.toString().replaceAll("[^0-9]", "");
        // 15 digits of cents are the most that a double holds exactly; further keys are ignored.
        if (digits.length() > 15) digits = digits.substring(0, 15);
        editing = true;
        // The digits are cents, so "5" gives "R$ 0,05".
        String text = digits.isEmpty() ? "" : format.format(Long.parseLong(digits) / 100.0);
        field.setText(text);
        // The caret goes to the end because the formatted text's length differs from what was
        // typed.
        field.setSelection(text.length());
        editing = false;
    }
}
