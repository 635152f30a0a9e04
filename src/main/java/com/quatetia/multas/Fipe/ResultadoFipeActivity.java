/*
 * Shows the details of one FIPE lookup result as a vertical list. onCreate takes the
 * ResultadoValorFipe passed as the "resultadoFipe" extra and sets its favoritado flag by scanning
 * saved CarroFavorito records for the same FIPE code. It then turns seven fields into
 * FipeItemAdapter label/value rows and hands the rows and the result to FipeResultAdapter. The
 * favorite check has to run before the adapter is built, because the adapter receives the same
 * result object.
 */
package com.quatetia.multas.Fipe;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.Fipe.Entidades.CarroFavorito;
import com.quatetia.multas.Fipe.Entidades.FipeItemAdapter;
import com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe;
import com.quatetia.multas.R;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.renlera.FipeResultAdapter;

public class ResultadoFipeActivity extends AppCompatActivity {

	private RecyclerView recyclerView;
	private FipeResultAdapter adapter;
	private ResultadoValorFipe resultado;
	/**
	 * Filled once in onCreate with seven rows.
	 */
	private List<FipeItemAdapter> items = new ArrayList<>();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_resultado_fipe);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The extra must be present; it comes back as the Serializable object from the launching
		// intent and is cast to ResultadoValorFipe.
		resultado = (ResultadoValorFipe) getIntent().getExtras().get("resultadoFipe");

		// mark the result as favorite when its FIPE code is already saved
		Iterator<CarroFavorito> it = SugarRecord.listAll(CarroFavorito.class).iterator();
		while (it.hasNext()) {
			// equals is called on each stored code, so stored codes must be non-null; a result
			// whose FIPE code is null never matches.
			if (it.next().getCodigoFipe().equals(resultado.getFipeCodigo())) {
				resultado.setFavoritado(true);
				break;
			}
		}

		// The order of these adds is the display order, with price first and FIPE code last.
		items.add(new FipeItemAdapter("Preço", resultado.getPreco()));
		items.add(new FipeItemAdapter("Modelo", resultado.getVeiculo()));
		items.add(new FipeItemAdapter("Marca", resultado.getMarca()));
		items.add(new FipeItemAdapter("Ano Modelo", resultado.getAnoModelo()));
		items.add(new FipeItemAdapter("Combustível", resultado.getCombustivel()));
		items.add(new FipeItemAdapter("Mês Referência", resultado.getReferencia()));
		items.add(new FipeItemAdapter("Código Fipe", resultado.getFipeCodigo()));

		adapter = new FipeResultAdapter(items, this, resultado);
		recyclerView.setAdapter(adapter);
	}
}
