/*
 * Compares an ethanol price against a gasoline price typed into two currency-formatted fields and
 * opens ResultadoEtanolActivityFullConsultas with their ratio. The work happens in the Calcular
 * click listener set up in onCreate. It rejects blank or non-positive input with a toast.
 * Otherwise it parses both fields through AppUtils.parseCurrency, divides ethanol by gasoline and
 * sends the quotient as the "resultado" extra.
 */
package com.quatetia.multas.EtanolOuGasolina;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;

import utils.AppUtils;
import utils.CurrencyTextWatcher;

public class EtanolouGasolinaActivityFullConsultas extends AppCompatActivity {
    private EditText etanolField;   // Campo Preço Etanol
    private EditText gasolinaField; // Campo Preço Gasolina
    private Button calcularButton;  // Botão Calcular

    // -------------------------------------------------------------------------

    private void clearFields() {
    }

    // -------------------------------------------------------------------------
    // OnCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etanolou_gasolinafullconsultas);

        // ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Voltar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // ---------------------------------------------------------------------

        etanolField = findViewById(R.id.edtetanol);
        // The watcher is given its own field and the code "BRL"; the click handler reads the text
        // back with AppUtils.parseCurrency rather than parsing it directly.
        etanolField.addTextChangedListener(new CurrencyTextWatcher(etanolField, "BRL"));

        gasolinaField = findViewById(R.id.edtgasolina);
        gasolinaField.addTextChangedListener(new CurrencyTextWatcher(gasolinaField, "BRL"));

        // ---------------------------------------------------------------------

        calcularButton = findViewById(R.id.btncalcular);
        calcularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any blank field, or any parsed value not above zero, shows the toast; writing
                // the test as !(x > 0) also rejects NaN, and it guarantees that the gasoline
                // divisor below is positive.
                if(etanolField.getText().toString().trim().isEmpty() || gasolinaField.getText().toString().trim().isEmpty() || !(AppUtils.parseCurrency(gasolinaField.getText().toString().trim()) > 0) || !(AppUtils.parseCurrency(etanolField.getText().toString().trim()) > 0)) {
                    Toast.makeText(getApplicationContext(),"Existem campos em branco, ou com valor 0.",Toast.LENGTH_LONG).show();
                }else {
                    double gasolina = AppUtils.parseCurrency(gasolinaField.getText().toString().trim());
                    double etanol = AppUtils.parseCurrency(etanolField.getText().toString().trim());

                    // Example: ethanol 3.50 and gasoline 5.00 give 0.7, which the result screen
                    // treats as the gasoline case because it picks ethanol only below 0.7.
                    double resultado = etanol / gasolina;

                    startActivity(new Intent(getBaseContext(), ResultadoEtanolActivityFullConsultas.class)
                            .putExtra("resultado", resultado));

                    clearFields();
                }

            }
        });
    }
}
