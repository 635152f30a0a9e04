/*
 * Shows which fuel to buy from the ethanol-to-gasoline price ratio received in the "resultado"
 * extra. Ratios below 0.7 show the ethanol message with the coretanol tint, and anything else
 * shows the gasoline message with the corgasolina tint. A second line states the ratio as a whole
 * percentage.
 */
package com.quatetia.multas.EtanolOuGasolina;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quatetia.multas.R;

import utils.AdHelper;

public class ResultadoEtanolActivityFullConsultas extends AppCompatActivity {
    TextView resultadoText;     // Camp de Texto Resultado
    TextView explicacaoText;    // Campo de Texto Explicação
    private AdHelper resultHelper;
    private boolean ready = false;


    // BackPress
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // -------------------------------------------------------------------------
    // OnCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_etanolfullconsultas);

        // ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        explicacaoText = findViewById(R.id.explicacao);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        resultHelper = new AdHelper(this);

        // ---------------------------------------------------------------------

        resultadoText = findViewById(R.id.txtresultado);

        // Defaults to 0 when the extra is absent, which falls into the ethanol branch and reports
        // 0%.
        double resultado = getIntent().getDoubleExtra("resultado", 0);

        // The comparison is strict, so a ratio of exactly 0.7 recommends gasoline.
        if(resultado < 0.7){
            resultadoText.setText("Abasteça com Etanol");
            resultadoText.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.coretanol));
        }else{
            resultadoText.setText("Abasteça com Gasolina");
            resultadoText.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.corgasolina));
        }

        // The int cast truncates rather than rounds: a ratio of 0.6875 becomes 68.75 and is shown
        // as 68%.
        explicacaoText.setText((int) (resultado * 100) + "% é o valor do etanol em relação à gasolina");

    }
}
