/*
 * Estimates a vehicle tax from a money amount typed by the user and a vehicle type picked in a
 * spinner. onCreateView attaches a CurrencyTextWatcher to the amount field, fills the spinner from
 * a fixed list of type labels and sets a button handler. That handler checks the amount, disables
 * the spinner and calls calculateTax. calculateTax picks a rate from the selected label, applies
 * it, formats the result in Brazilian number style and shows it in a dialog, then re-enables the
 * spinner. The pause, resume and destroy callbacks forward to adView when it is set.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quatetia.multas.R;
import com.google.android.gms.ads.AdView;

import utils.AppUtils;
import utils.CurrencyTextWatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class IpvaCalculatorFragment extends Fragment {

    private AdView adView;
    private View rootView;
    private EditText valueInput;
    private Spinner vehicleTypeSpinner;
    private Button calcButton;

    private void calculateTax() {
        // Rate in percent: cars 3%, trucks/boats/aircraft 1.5%, everything else 2%
        double percentage = 1.5;
        // Rates are chosen by exact string match against the labels added in onCreateView.
        // Renaming a label there without changing it here moves that type into the 2% default; for
        // example "Moto" and "Outros" match neither test and get 2%.
        if (vehicleTypeSpinner.getSelectedItem().equals("Carro Gasolina/Flex/Diesel") ||
                vehicleTypeSpinner.getSelectedItem().equals("Carro Álcool/Elétrico/Gás")) {
            percentage = 3;
        } else if (!vehicleTypeSpinner.getSelectedItem().equals("Caminhão")
                && !vehicleTypeSpinner.getSelectedItem().equals("Barco")
                && !vehicleTypeSpinner.getSelectedItem().equals("Aeronave")) {
            percentage = 2;
        }
        // The field's text is turned back into a number by AppUtils.parseCurrency. Example: 50000
        // with "Moto" gives 50000 × (2 / 100) = 1000.
        double valueToCalculate = AppUtils.parseCurrency(valueInput.getText().toString());
        double result = valueToCalculate * (percentage / 100);
        Locale ptBr = new Locale("pt", "BR");
        // pt-BR symbols use '.' for grouping and ',' for decimals, so 1000 is shown as "1.000,00".
        String formatedResult = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(ptBr)).format(result);
        System.out.println( formatedResult);
        AppUtils.showDialog(getActivity(), "Resultado", "Preço estimado do IPVA:\n\nR$ " + formatedResult, "Ok", true, false);
        // Undoes the setEnabled(false) that the click handler applies just before calling this
        // method.
        vehicleTypeSpinner.setEnabled(true);
    }

    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.tab_calculadora_fragment, container, false);
        valueInput = (EditText) rootView.findViewById(R.id.edtfipe);
        valueInput.addTextChangedListener(new CurrencyTextWatcher(valueInput, "BRL"));
        // This order is the spinner's order. The two car labels and "Caminhão", "Barco" and
        // "Aeronave" must stay spelled exactly as calculateTax compares them.
        final List<String> vehicleTypes = new LinkedList<>(Arrays.asList("Carro Gasolina/Flex/Diesel",
                "Carro Álcool/Elétrico/Gás", "Moto", "Ônibus", "Micro-ônibus",
                "Caminhão", "Máquina Terraplanagem", "Trator", "Barco", "Aeronave", "Outros"));
        vehicleTypeSpinner = (Spinner) rootView.findViewById(R.id.spn);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item);
        adapter.addAll(vehicleTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vehicleTypeSpinner.setAdapter(adapter);
        calcButton = (Button) rootView.findViewById(R.id.btncalcular);
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueInput.getText().toString();
                // Empty text, or an amount that parses to zero or less, shows a toast instead and
                // leaves the spinner enabled.
                if (!value.isEmpty() && AppUtils.parseCurrency(value) > 0) {
                    // The spinner stays disabled while the tax is computed, and calculateTax turns
                    // it back on at its end.
                    vehicleTypeSpinner.setEnabled(false);
                    calculateTax();
                } else {
                    Toast.makeText(getContext(), "Valor do veículo em branco", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
