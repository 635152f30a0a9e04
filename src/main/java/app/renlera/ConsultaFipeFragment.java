/*
 * Lets the user pick a category, brand, model and year from four chained spinners, loading each
 * list through the repository and finally opening the result screen with the looked-up value.
 * Picking a category requests brands, picking a brand requests models, picking a model requests
 * years, and the button requests the value. Each answer arrives in the matching on...Loaded
 * method, which fills the next list and clears the lists below it. Every list except categories
 * keeps a placeholder at position 0, which the listeners and the button treat as no choice. One
 * retryCount is shared by all requests: a failed answer resends the same request until a limit,
 * after which a message is shown, or a blocking dialog for brands.
 */
package app.renlera;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quatetia.multas.Fipe.Entidades.AnoModelo;
import com.quatetia.multas.Fipe.Entidades.Marca;
import com.quatetia.multas.Fipe.Entidades.Modelo;
import com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe;
import com.quatetia.multas.Fipe.ResultadoFipeActivity;
import com.quatetia.multas.R;

import utils.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConsultaFipeFragment extends Fragment implements FipeCallback {


    private Spinner spinnerCategoria;
    private Spinner spinnerMarca;
    private Spinner spinnerModelo;
    private Spinner spinnerAno;

    /**
     * Backing lists for the spinner adapters; they are changed in place because each adapter holds
     * this same list object.
     */
    private List<String> categorias = new ArrayList<>();
    private List<Marca> marcas = new ArrayList<>();
    private List<Modelo> modelos = new ArrayList<>();
    private List<AnoModelo> anos = new ArrayList<>();

    private ArrayAdapter adapterCategoria;
    private ArrayAdapter adapterMarca;
    private ArrayAdapter adapterModelo;
    private ArrayAdapter adapterAno;

    private ProgressDialog progressDialog;

    private Button btnConsultar;

    /**
     * Named presenter but holds the FipeRepository built with this fragment; the on...Loaded
     * methods below handle its answers.
     */
    private FipeRepository presenter;

    /**
     * Counts resends of the pending request; reset to 0 on each success and when a brand, a model
     * or the button starts a new request.
     */
    private int retryCount;


    /**
     * Replaces progressDialog with a new indeterminate dialog on each call, so the success and
     * give-up paths dismiss whichever was shown last.
     */
    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(getActivity(), "Aguarde...", "Carregando...", true);
        AppUtils.configureProgressDialog(getActivity(), progressDialog);
    }

    @Override
    public void onYearsLoaded(List<AnoModelo> anosEnviados) {

        // A null or empty list counts as failure; with retryCount starting at 0, the limit of 4
        // allows five resends, so at most six requests go out before giving up.
        if (anosEnviados != null && !anosEnviados.isEmpty()) {
            progressDialog.dismiss();
            retryCount = 0;
            anos.clear();
            // The placeholder goes back in first so index 0 stays the no-choice entry and real
            // years start at 1.
            anos.add(new AnoModelo("Selecione o ano"));
            anos.addAll(anosEnviados);
            adapterAno.notifyDataSetChanged();
            spinnerAno.setSelection(0);
        } else {
            if (retryCount <= 4) {
                retryCount += 1;
                // The resend rereads brand and model from the spinners, so it asks for whatever is
                // selected at that moment.
                presenter.loadYears(String.valueOf(marcas.get(spinnerMarca.getSelectedItemPosition()).getCodigo()), String.valueOf(modelos.get(spinnerModelo.getSelectedItemPosition()).getId()));
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Ocorreu um problema, tente novamente.", Toast.LENGTH_LONG).show();
                // Resetting the model to its placeholder lets the user pick it again; the model
                // listener ignores position 0, so this starts no request.
                spinnerModelo.setSelection(0);
            }
        }
    }

    @Override
    public void onModelsLoaded(List<Modelo> modelosEnviados) {
        if (modelosEnviados != null && !modelosEnviados.isEmpty()) {
            progressDialog.dismiss();
            retryCount = 0;
            // A new model list makes any year list stale, so years are cut back to the placeholder
            // before the models are filled.
            anos.clear();
            anos.add(new AnoModelo("Selecione o ano"));
            adapterAno.notifyDataSetChanged();
            modelos.clear();
            modelos.add(new Modelo("Selecione um modelo"));
            modelos.addAll(modelosEnviados);
            adapterModelo.notifyDataSetChanged();
            spinnerModelo.setSelection(0);
        } else {
            if (retryCount <= 4) {
                retryCount += 1;
                presenter.loadModels(String.valueOf(marcas.get(spinnerMarca.getSelectedItemPosition()).getCodigo()));
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Ocorreu um problema, tente novamente.", Toast.LENGTH_LONG).show();
                // Same give-up path as for years, but it rolls back the brand choice instead.
                spinnerMarca.setSelection(0);
            }
        }
    }

    @Override
    public void onBrandsLoaded(List<Marca> marcasEnviadas) {
        if (marcasEnviadas != null && !marcasEnviadas.isEmpty()) {
            progressDialog.dismiss();
            retryCount = 0;
            // New brands make both models and years stale, so both return to only their
            // placeholder.
            modelos.clear();
            modelos.add(new Modelo("Selecione um modelo"));
            adapterModelo.notifyDataSetChanged();
            anos.clear();
            anos.add(new AnoModelo("Selecione o ano"));
            adapterAno.notifyDataSetChanged();
            marcas.clear();
            marcas.add(new Marca("Selecione uma marca"));
            marcas.addAll(marcasEnviadas);
            adapterMarca.notifyDataSetChanged();
            spinnerMarca.setSelection(0);
        } else {
            // Brands get a higher limit than the other loads: up to nine resends, ten requests in
            // all.
            if (retryCount <= 8) {
                retryCount += 1;
                if (spinnerCategoria.getSelectedItemPosition() == 0) {
                    presenter.loadBrands("carros");
                } else if (spinnerCategoria.getSelectedItemPosition() == 1) {
                    presenter.loadBrands("motos");
                } else if (spinnerCategoria.getSelectedItemPosition() == 2) {
                    presenter.loadBrands("caminhoes");
                }
            } else {
                progressDialog.dismiss();
                // Without brands the form cannot be used, so instead of a toast a non-cancelable
                // dialog offers to recreate or close the activity; the null check skips this once
                // the fragment has no activity.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> showConnectionError());

            }
        }

    }

    private void showConnectionError() {
        // title, message, not cancelable, retry and exit buttons
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle("Sem conexão...");
        builder.setMessage("Verifique sua conexão com a internet e tente novamente.");
        builder.setCancelable(false);
        builder.setPositiveButton("Tentar novamente", (dialog, id) -> onRetryClick(dialog, id));
        builder.setNegativeButton("Sair", (dialog, id) -> onExitClick(dialog, id));

        if (!getActivity().isFinishing()) builder.show();

    }

    /**
     * Recreating the activity rebuilds this fragment's view, which resets the lists to their
     * placeholders.
     */
    private void onRetryClick(DialogInterface dialog, int id) {
        if (!getActivity().isFinishing()) getActivity().recreate();
    }

    private void onExitClick(DialogInterface dialog, int id) {
        if (!getActivity().isFinishing()) getActivity().finish();
    }

    @Override
    public void onValueLoaded(ResultadoValorFipe resultadoValorFipe) {

        // Only null counts as failure here. On success the result is tagged with the category
        // string and with the brand, model and year ids read from the current spinner positions.
        if (resultadoValorFipe != null) {
            progressDialog.dismiss();
            if (spinnerCategoria.getSelectedItemPosition() == 0) {
                resultadoValorFipe.setTipoVeiculo("carros");
            } else if (spinnerCategoria.getSelectedItemPosition() == 1) {
                resultadoValorFipe.setTipoVeiculo("motos");
            } else if (spinnerCategoria.getSelectedItemPosition() == 2) {
                resultadoValorFipe.setTipoVeiculo("caminhoes");
            }
            resultadoValorFipe.setIdMarca(String.valueOf(marcas.get(spinnerMarca.getSelectedItemPosition()).getCodigo()));
            resultadoValorFipe.setIdModelo(String.valueOf(modelos.get(spinnerModelo.getSelectedItemPosition()).getId()));
            resultadoValorFipe.setIdAno(String.valueOf(anos.get(spinnerAno.getSelectedItemPosition()).getId()));
            // With CLEAR_TOP, if ResultadoFipeActivity is already in the task, the activities
            // above it are closed.
            startActivity(new Intent(getActivity(), ResultadoFipeActivity.class).putExtra("resultadoFipe", resultadoValorFipe).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            if (retryCount <= 4) {
                retryCount += 1;
                presenter.loadFipeValue(String.valueOf(marcas.get(spinnerMarca.getSelectedItemPosition()).getCodigo()), String.valueOf(modelos.get(spinnerModelo.getSelectedItemPosition()).getId()), String.valueOf(anos.get(spinnerAno.getSelectedItemPosition()).getId()));
            } else {
                progressDialog.dismiss();
                // Unlike the list loads, giving up on the value keeps every selection, so the user
                // can press the button again.
                Toast.makeText(getActivity(), "Ocorreu um problema, tente novamente.", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragmento_consultar_fipe, container, false);
        spinnerCategoria = layout.findViewById(R.id.spncategoria);
        spinnerMarca = layout.findViewById(R.id.spnmarca);
        spinnerModelo = layout.findViewById(R.id.spnmodelo);
        spinnerAno = layout.findViewById(R.id.spnano);
        retryCount = 0;
        // The repository is created per view and given this fragment, so its answers land in the
        // on...Loaded methods above.
        presenter = new FipeRepository(this, getActivity());
        btnConsultar = layout.findViewById(R.id.btnconsultar);
        btnConsultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button starts a new request, so it resets the shared counter before anything
                // else.
                retryCount = 0;
                if (!AppUtils.isConnected(getActivity()))
                    Toast.makeText(getActivity(), "Por favor, verifique sua conexão com a internet e tente novamente", Toast.LENGTH_LONG).show();
                else {
                    // Brand, model and year must all be off their placeholder; the category needs
                    // no check because it has no placeholder.
                    if (spinnerAno.getSelectedItemPosition() != 0 && spinnerModelo.getSelectedItemPosition() != 0 && spinnerMarca.getSelectedItemPosition() != 0) {
                        presenter.loadFipeValue(String.valueOf(marcas.get(spinnerMarca.getSelectedItemPosition()).getCodigo()), String.valueOf(modelos.get(spinnerModelo.getSelectedItemPosition()).getId()), String.valueOf(anos.get(spinnerAno.getSelectedItemPosition()).getId()));


                        showProgressDialog();

                    } else
                        Toast.makeText(getActivity(), "Preencha todos os campos antes de consultar.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The order of these entries must match the position checks that map positions to
        // "carros", "motos" and "caminhoes".
        // A recreated view starts from empty lists, as the fragment keeps them.
        categorias.clear();
        marcas.clear();
        modelos.clear();
        anos.clear();
        categorias.add("Carros");
        categorias.add("Motos");
        categorias.add("Caminhões e Ônibus");
        marcas.add(new Marca("Selecione uma marca"));
        modelos.add(new Modelo("Selecione um modelo"));
        anos.add(new AnoModelo("Selecione o ano"));


        // ArrayAdapter shows each entry by its toString and keeps the list passed here, which is
        // why the loaders change these lists rather than replace them.
        adapterCategoria = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categorias);
        adapterCategoria.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoria.setAdapter(adapterCategoria);
        adapterMarca = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, marcas);
        adapterMarca.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMarca.setAdapter(adapterMarca);
        adapterModelo = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelos);
        adapterModelo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerModelo.setAdapter(adapterModelo);
        adapterAno = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, anos);
        adapterAno.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAno.setAdapter(adapterAno);
        // Category position 0 is a real choice, so unlike the other listeners this one loads on
        // every selection; it does not reset retryCount.
        spinnerCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                showProgressDialog();
                if (spinnerCategoria.getSelectedItemPosition() == 0) {
                    presenter.loadBrands("carros");

                } else if (spinnerCategoria.getSelectedItemPosition() == 1) {
                    presenter.loadBrands("motos");

                } else if (spinnerCategoria.getSelectedItemPosition() == 2) {
                    presenter.loadBrands("caminhoes");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerMarca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, also reached when onBrandsLoaded or a failed load
                // resets the spinner, so no request is made for it.
                if (position != 0) {
                    retryCount = 0;
                    showProgressDialog();
                    presenter.loadModels(String.valueOf(marcas.get(spinnerMarca.getSelectedItemPosition()).getCodigo()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerModelo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    retryCount = 0;
                    showProgressDialog();
                    // Years depend on both the brand and the model, so both ids are read from
                    // their spinners.
                    presenter.loadYears(String.valueOf(marcas.get(spinnerMarca.getSelectedItemPosition()).getCodigo()), String.valueOf(modelos.get(spinnerModelo.getSelectedItemPosition()).getId()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting a year only records the position; the button reads it when pressed.
        spinnerAno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return layout;
    }
}
