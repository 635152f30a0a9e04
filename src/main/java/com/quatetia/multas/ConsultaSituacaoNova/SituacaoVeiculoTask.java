/*
 * Runs one plate lookup off the main thread. It builds the request URL by placing the plate
 * between two stored preference values and fetches it with OkHttp. Gson parses the body into a
 * SituacaoVeiculo, and the result, or null, goes to the callback on the main thread.
 */
package com.quatetia.multas.ConsultaSituacaoNova;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class SituacaoVeiculoTask extends AsyncTask<Object, Object, SituacaoVeiculo> {

	private SituacaoCallback listener;
	String placa;
	PrefsHelper prefs;
	public SituacaoVeiculoTask(Context contexto, SituacaoCallback listener, String placa) {

		this.listener = listener;
		this.placa = placa;
		prefs = new PrefsHelper(contexto);

	}

	@Override
	protected SituacaoVeiculo doInBackground(Object... param) {
		try {
			// URL prefix and suffix are stored in the "var" preference list
			String varquery = prefs.readStringList("var").get(9);
			String varend = prefs.readStringList("var").get(10);

			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder()
					.url(varquery+ placa +varend)
					.build();
			ResponseBody result = client.newCall(request).execute().body();

			if (result != null) {
				return new Gson().fromJson(result.string(), SituacaoVeiculo.class);
			} else
				return null;

		} catch (final Exception e) {
			// Any failure, whether a missing list entry, a network error or bad JSON, ends as
			// null, which the screen shows as the unavailable alert.
			System.out.println("erro consulta: "+e.getMessage());

			e.printStackTrace();
			return null;
		}

	}

	@Override
	protected void onPostExecute(SituacaoVeiculo situacao) {
		// Runs on the main thread; when the task has been cancelled, AsyncTask skips this method,
		// so a destroyed screen gets no callback.
		listener.onSituacaoLoaded(situacao);
	}

}
