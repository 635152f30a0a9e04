/*
 * Money helpers in Brazilian reais: one formats a double for display, the other reads typed text
 * back through AppUtils.
 */
package loans;

import java.text.NumberFormat;
import java.util.Locale;

import utils.AppUtils;

public class MoneyUtils {

    /** 634.1 gives "R$ 634,10". */
    public static String formatCurrency(double value) {
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(value);
    }

    public static double parseCurrency(String text) {
        // "R$ 1.234,56" keeps "1234,56", becomes "1234.56" and reads as 1234.56.
        return AppUtils.parseCurrency(text);
    }
}
