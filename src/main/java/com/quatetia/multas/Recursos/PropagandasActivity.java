/*
 * Promotional screen whose title, description and button text come from remote configuration.
 * onCreate blanks the three texts and creates a ConfigPresenter with this activity as its
 * MessageListener, and onRecursosCarregados later fills them from the ConfiguracoesPrecoRecurso it
 * receives. A tap anywhere on the main layout opens MainActivity with CLEAR_TOP and NEW_TASK
 * flags.
 */
package com.quatetia.multas.Recursos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;
import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;

import java.util.List;

import listeners.MessageListener;
import presenter.ConfigPresenter;

public class PropagandasActivity extends AppCompatActivity implements MessageListener {

    private LinearLayout layoutPrincipal;

    private TextView titulo, btnEntrar, descricao;

    @Override
    public void onSemConexao() {

    }

    @Override
    public void onRecursosCarregados(List<ListaMenuRecurso> listaMenuRecurso, ConfiguracoesPrecoRecurso precoRecurso, List<MotivosRecorrer> motivosRecorrer) {
        titulo.setText(precoRecurso.getTituloPropaganda());
        descricao.setText(precoRecurso.getDescricaoPropaganda());
        btnEntrar.setText(precoRecurso.getTextoBtnEntrarPropaganda());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progandas);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        titulo = findViewById(R.id.txtTitulo);
        btnEntrar = findViewById(R.id.btnEntrar);
        descricao = findViewById(R.id.txtDescricao);
        layoutPrincipal = findViewById(R.id.layoutPrincipal);

        layoutPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropagandasActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        // Cleared so the layout's placeholder text does not show before the presenter answers.
        titulo.setText("");
        btnEntrar.setText("");
        descricao.setText("");

        // The presenter is not kept in a field; its results reach this activity through the
        // listener argument.
        new ConfigPresenter(this, this);
    }
}
