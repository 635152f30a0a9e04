/*
 * Robolectric tests that drive the fuel comparison screen and the vehicle loan screen through
 * their views, as a user would. Each test types into fields and clicks a button, then feeds the
 * intent the screen started to a newly built result activity and reads its views back. The fuel
 * checks go through fuelAdvice. The loan checks build the form through loanScreen. The offers test
 * serves a rate list from a MockWebServer and passes its URL to TestSupport.writeVar before the
 * click, then checks the path the app requested.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.EtanolOuGasolina.EtanolouGasolinaActivityFullConsultas;
import com.quatetia.multas.EtanolOuGasolina.ResultadoEtanolActivityFullConsultas;
import com.quatetia.multas.FinanciamentoVeiculo.MainActivity;
import com.quatetia.multas.FinanciamentoVeiculo.ResultadoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Runs one comparison end to end on a fresh fuel screen and returns the verdict and the
     * explanation joined by " / ", so one assertion checks both texts.
     */
    private static String fuelAdvice(String etanol, String gasolina) {
        EtanolouGasolinaActivityFullConsultas screen = Robolectric.buildActivity(EtanolouGasolinaActivityFullConsultas.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtetanol)).setText(etanol);
        ((EditText) screen.findViewById(R.id.edtgasolina)).setText(gasolina);
        screen.findViewById(R.id.btncalcular).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(ResultadoEtanolActivityFullConsultas.class, next).setup().get();
        return ((TextView) result.findViewById(R.id.txtresultado)).getText() + " / " + ((TextView) result.findViewById(R.id.explicacao)).getText();
    }

    @Test
    public void fuelAdviceFromTypedPrices() {
        // The field reads digits as cents, so "345" is 3,45 and "500" is 5,00. Then 3.45 / 5.00 =
        // 0.69 advises ethanol, while 3.50 / 5.00 = 0.70 advises gasoline, so 70% is where the
        // advice flips.
        assertEquals("Abasteça com Etanol / 69% é o valor do etanol em relação à gasolina", fuelAdvice("345", "500"));
        assertEquals("Abasteça com Gasolina / 70% é o valor do etanol em relação à gasolina", fuelAdvice("350", "500"));
    }

    @Test
    public void fuelWithAnEmptyPriceOnlyWarns() {
        EtanolouGasolinaActivityFullConsultas screen = Robolectric.buildActivity(EtanolouGasolinaActivityFullConsultas.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtetanol)).setText("350");
        // Digits are formatted as cents while typed: "350" reads back as R$ 3,50, with a
        // non-breaking space after the currency sign.
        assertEquals("R$\u00a03,50", ((EditText) screen.findViewById(R.id.edtetanol)).getText().toString());
        screen.findViewById(R.id.btncalcular).performClick();
        // With the gasoline price left blank, the click only shows this toast and starts no result
        // screen.
        assertEquals("Existem campos em branco, ou com valor 0.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Builds the loan form with a "tipoConsulta" extra naming the vehicle loan, and types the raw
     * digits into the amount field, which formats them as cents.
     */
    private static MainActivity loanScreen(String typed) {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tipoConsulta", "Financiamento Veículo")).setup().get();
        ((EditText) screen.findViewById(R.id.edtvalor)).setText(typed);
        return screen;
    }

    @Test
    public void loanOffersListedWithTheirInstalments() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The server has one bank with a 1% monthly and 12% annual rate, and only this one
            // response is queued.
            server.enqueue(new MockResponse().setBody("[{\"nome\":\"Banco A\",\"taxaMensal\":1.0,\"taxaAnual\":12.0}]"));
            TestSupport.writeVar(server.url("/tx/").toString());
            MainActivity screen = loanScreen("1200000");
            ((Spinner) screen.findViewById(R.id.spnprazo)).setSelection(1);
            screen.findViewById(R.id.btnconsultar).performClick();
            // The rates are fetched off the main thread, so the test polls until an activity is
            // queued. peekNextStartedActivity leaves it in place for getNextStartedActivity to
            // take.
            TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            // The file name is appended to the URL given to writeVar.
            assertEquals("/tx/taxasfinanciamentoveiculo.json", server.takeRequest().getPath());
            Intent next = shadowOf(screen).getNextStartedActivity();
            ResultadoActivity result = Robolectric.buildActivity(ResultadoActivity.class, next).setup().get();
            RecyclerView list = result.findViewById(R.id.recycleview);
            // The RecyclerView only creates child views during layout, so the list must be laid
            // out before getChildAt(0) can return a row.
            TestSupport.laidOut(list);
            // 12.000 over 24 months at 1% a month compounded: 500 * 1.01^24 = 634.87
            TextView parcela = list.getChildAt(0).findViewById(R.id.txtparcela);
            assertEquals("R$\u00a0634,87", parcela.getText().toString());
            list.getChildAt(0).performClick();
            AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
            String msg = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
            // The interest is the total paid minus the principal: 24 × 634.87 = 15,236.88, less
            // 12,000 gives 3,236.88.
            assertTrue(msg, msg.contains("Qtd Parcelas: 24") && msg.contains("Valor do juros: R$\u00a03.236,88"));
        }
    }

    @Test
    public void loanAmountOutOfRangeIsRefused() {
        // "40000" becomes R$ 400,00, which is below the minimum, so a dialog opens and no result
        // screen is started.
        MainActivity screen = loanScreen("40000");
        screen.findViewById(R.id.btnconsultar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("O valor mínimo"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // keys past what the amount can hold are ignored
        MainActivity huge = loanScreen("12345678901234567890");
        // Only the first 15 of the 20 digits are kept, which gives 1.234.567.890.123,45.
        assertEquals("R$\u00a01.234.567.890.123,45", ((EditText) huge.findViewById(R.id.edtvalor)).getText().toString());
        huge.findViewById(R.id.btnconsultar).performClick();
        // That capped amount is still above the maximum, so the dialog names the maximum instead.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("O valor máximo"));
    }
}
