/*
 * Lets the user type a vehicle plate and looks up its situation, using either a split pair of
 * old-style fields or a single new-style field, as chosen in a radio group. A tap on the button
 * runs consultarPlaca, which checks connectivity and field lengths, shows a blocking progress
 * dialog and starts a SituacaoVeiculoTask with this activity as its callback. The task answers
 * through onSituacaoLoaded, which closes the dialog and then either opens RetornoPlacaActivity
 * with the result or shows an alert. The progress and task fields are shared state, kept so
 * onDestroy can close the dialog and cancel a lookup that is still running.
 */
package com.quatetia.multas.ConsultaSituacaoNova;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.NovoMenuActivity;
import com.quatetia.multas.R;

import utils.AppUtils;

public class ConsultarPlacaActivity extends AppCompatActivity implements SituacaoCallback {


    private EditText placa1,placa2;

    private Button btnconsultar;

    private ProgressDialog progress;

    /**
     * Holds the lookup most recently started; each new lookup overwrites it.
     */
    private AsyncTask<Object, Object, SituacaoVeiculo> task;

    RadioGroup radioTipoPlaca;
    RadioButton radioPlacaAntiga, radioPlacaNova;
    LinearLayout layoutplacaantiga, layoutplacanova;
    EditText placanova;

    /**
     * Shows a modal alert with the given title and text and one OK button that only dismisses it;
     * every validation, connectivity and lookup failure message on this screen goes through here.
     */
    private void alerta(String titulo, String mensagem) {

        AlertDialog alerta = new AlertDialog.Builder(ConsultarPlacaActivity.this).create();
        alerta.setTitle(titulo);
        alerta.setMessage(mensagem);
        alerta.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });

        alerta.show();

    }


    private void setProgress(){

        // The final true makes the dialog indeterminate; the reference is kept in progress so
        // onSituacaoLoaded and onDestroy can dismiss it.
        progress = ProgressDialog.show(this, "Consultando...",
                "Por favor, aguarde.", true);

        AppUtils.configureProgressDialog(this, progress);

    }

    /**
     * Called by the task on the main thread with the parsed result, or null when the request or
     * parsing failed. A result counts only if it carries a non-empty plate, so a null object, a
     * null plate and an empty plate all end in the same alert.
     */
    @Override
    public void onSituacaoLoaded(SituacaoVeiculo situacaoVeiculo) {

        // The dialog is closed before either branch, so neither the next screen nor the alert
        // appears behind it.
        if (progress != null && progress.isShowing())
            progress.dismiss();

        if (situacaoVeiculo != null && situacaoVeiculo.getPlaca() != null && !situacaoVeiculo.getPlaca().equals("")) {

            Intent myIntent = new Intent(ConsultarPlacaActivity.this, RetornoPlacaActivity.class);
            // Passed whole as a Serializable extra; RetornoPlacaActivity reads it back under this
            // same key.
            myIntent.putExtra("situacaoVeiculo", situacaoVeiculo);

            ConsultarPlacaActivity.this.startActivity(myIntent);
            NovoMenuActivity.resetState();

        } else {
            alerta("Erro ao consultar", "Consulta indisponível no momento. Tente novamente mais tarde.");
        }
    }

    /**
     * Validates by trimmed length only, with no check on letters or digits. Old format: the two
     * fields must hold 3 and 4 characters and are joined with no separator, so "ABC" and "1234"
     * become "ABC1234". New format: the single field must hold exactly 7 characters, e.g.
     * "ABC1D23". The dialog is shown before the task starts, so it is already up when the callback
     * arrives.
     */
    public void consultarPlaca(){

        if (AppUtils.isConnected(getApplicationContext())) {

            // The radio state decides which fields are read, matching the layout that the group's
            // listener makes visible.
            if (radioPlacaAntiga.isChecked()) {
                if (placa1 != null && placa2 != null && placa1.getText().toString().trim().length() == 3 && placa2.getText().toString().trim().length() == 4) {
                    setProgress();
                    task = new SituacaoVeiculoTask(this, this, placa1.getText().toString().trim() + placa2.getText().toString().trim()).execute();
                } else
                    alerta("Placa Inválida", "Verifique se a placa está no formato antigo (AAA-0000) ou novo formato Mercosul (ABC1B34) e tente novamente.");
            }else{
                if (placanova != null && placanova.getText().toString().trim().length() == 7) {
                    setProgress();
                    task = new SituacaoVeiculoTask(this, this, placanova.getText().toString().trim()).execute();
                } else
                    alerta("Placa Inválida", "Verifique se a placa está no formato antigo (AAA-0000) ou novo formato Mercosul (ABC1B34) e tente novamente.");
            }



        } else
            alerta("Sem Conexão", "Verifique sua conexão com a internet e tente novamente.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consultar_placa);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        radioTipoPlaca = (RadioGroup) findViewById(R.id.radioTipoPlaca);
        radioPlacaAntiga = (RadioButton) findViewById(R.id.radioPlacaAntiga);
        radioPlacaNova = (RadioButton) findViewById(R.id.radioPlacaNova);
        layoutplacaantiga = (LinearLayout) findViewById(R.id.layoutplacaantiga);
        layoutplacanova = (LinearLayout) findViewById(R.id.layoutplacanova);
        placanova = (EditText) findViewById(R.id.placanova);


        radioTipoPlaca.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group,  int checkedId) {

                // Only one input layout is visible at a time; any checked id other than the
                // old-plate button shows the new-plate layout.
                if (checkedId == R.id.radioPlacaAntiga){

                    layoutplacaantiga.setVisibility(View.VISIBLE);
                    layoutplacanova.setVisibility(View.GONE);

                } else{

                    layoutplacaantiga.setVisibility(View.GONE);
                    layoutplacanova.setVisibility(View.VISIBLE);
                }
            }

        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        placa1 =  findViewById(R.id.placa1);

        placa2 =  findViewById(R.id.placa2);

        btnconsultar = findViewById(R.id.btnconsultar);

        btnconsultar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                consultarPlaca();
            }
        });

    }

    @Override
    public void onDestroy(){
        // A lookup still running is dropped with its dialog, so its answer reaches no closed screen.
        if (progress != null) progress.dismiss();
        if (task != null) task.cancel(true);
        super.onDestroy();

    }
}
