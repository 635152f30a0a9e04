/*
 * Lets the user pick a state from a spinner and opens a query screen for it; it also has buttons
 * for a resources screen and a store page. buildStates supplies a fixed list of StateEntry
 * records, each a name and URL, some with a third flag argument. stateNames turns them into
 * spinner labels in the same order, so a spinner position indexes straight into states. When
 * connected, the consult button shows a progress dialog and opens ConsultaMultasActivity with the
 * chosen state name. If the host intent carries a "btnComprarRecursos" settings object, it is
 * forwarded too and also fills the promotional title, description and button texts. The lifecycle
 * callbacks forward to adView when it is set, and onResume re-enables the state spinner.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quatetia.multas.MultasAtualizadas.ConsultaMultasActivity;
import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.MainActivity;
import com.google.android.gms.ads.AdView;

import models.ConsultaParams;
import models.StateEntry;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleQueryFragment extends Fragment {

    private AdView adView;
    /**
     * These texts are filled from the "btnComprarRecursos" extra when the host intent has it.
     */
    private TextView titleText, descriptionText, buttonText;
    private LinearLayout adContainer, resourcesButton;
    View rootView;
    ProgressDialog progressDialog;
    Button consultButton;
    /**
     * Built in onCreateView. Its order must match the spinner entries because selections are
     * looked up by position.
     */
    private List<StateEntry> states;
    private Spinner stateSpinner;
    ArrayAdapter<String> adapter;

    /**
     * Maps each entry to its name and keeps the order. For example, "Acre" at index 0 of states
     * becomes spinner position 0.
     */
    private List<String> stateNames() {
        List<String> names = new ArrayList<>();
        for (StateEntry currentState : states) {
            names.add(currentState.getName());
        }
        return names;
    }

    /**
     * Lists 27 entries sorted by state name. Where a third argument ("" or "nao") is given, it is
     * the flag that openResultActivity later copies; the other entries use the two-argument
     * constructor.
     */
    private List<StateEntry> buildStates() {
        List<StateEntry> currentStates = new ArrayList<>();
        currentStates.add(new StateEntry("Acre", "https://www.detran.ac.gov.br/site/apps/veiculo/consulta/filtro-consulta-veiculo.jsp"));
        currentStates.add(new StateEntry("Alagoas", "https://www.detran.al.gov.br/veiculos/consulta-veiculo/menu_lateral"));
        currentStates.add(new StateEntry("Amapá", "https://www.detran.ap.gov.br/detranap/veiculo/consulta-de-veiculos/"));
        currentStates.add(new StateEntry("Amazonas", "https://servicos2.detran.am.gov.br/detranWeb/veiculo/situacao"));
        currentStates.add(new StateEntry("Bahia", "https://www.servicos.detran.ba.gov.br/pages/consultaveiculo/consultaveiculoindex.xhtml"));
        currentStates.add(new StateEntry("Ceará", "https://portal.detran.ce.gov.br/index.php/completa"));
        currentStates.add(new StateEntry("Distrito Federal", "https://www.detran.df.gov.br/consultar-veiculo.html"));
        currentStates.add(new StateEntry("Espírito Santo", "https://sitedetran.es.gov.br/NovoConsultaVeiculoES.asp"));
        currentStates.add(new StateEntry("Goiás", "https://www.detran.go.gov.br/psw/#/servico/consultaVeiculo.html%3Fr=0.32413956513622444", ""));
        currentStates.add(new StateEntry("Maranhão", "https://www.detran.ma.gov.br/#"));
        currentStates.add(new StateEntry("Mato Grosso", "https://www.mt.gov.br/-/193455-consulta-veiculo-online-"));
        currentStates.add(new StateEntry("Mato Grosso do Sul", "https://www.detran.ms.gov.br/veiculos-2/consulta-debitos-de-veiculos/"));
        currentStates.add(new StateEntry("Minas Gerais", "https://www.detran.mg.gov.br/veiculos/situacao-do-veiculo/consulta-a-situacao-do-veiculo", "nao"));
        currentStates.add(new StateEntry("Pará", "https://www.detran.pa.gov.br/sistransito/detran-web/servicos/veiculos/indexRenavam.jsf"));
        currentStates.add(new StateEntry("Paraíba", "https://www.detran.pb.gov.br/"));
        currentStates.add(new StateEntry("Paraná", "https://www.detran.pr.gov.br/", ""));
        currentStates.add(new StateEntry("Pernambuco", "https://www.detran.pe.gov.br/index.php?option=com_content&view=article&id=396&Itemid=15"));
        currentStates.add(new StateEntry("Piauí", "https://webas.sefaz.pi.gov.br/clvn/"));
        currentStates.add(new StateEntry("Rio de Janeiro", "https://www.detran.rj.gov.br/_monta_aplicacoes.asp?cod=11&tipo=consulta_multa"));
        currentStates.add(new StateEntry("Rio Grande do Norte", "https://www2.detran.rn.gov.br/externo/consultarveiculo.asp"));
        currentStates.add(new StateEntry("Rio Grande do Sul", "https://www.detran.rs.gov.br/consulta-veiculos"));
        currentStates.add(new StateEntry("Rondônia", "https://consulta.detran.ro.gov.br/CentralDeConsultasInternet/Software/ViewConsultaVeiculos.aspx"));
        currentStates.add(new StateEntry("Roraima", "https://www.rr.getran.com.br/site/apps/veiculo/filtroplacarenavam-consultaveiculo.jsp"));
        currentStates.add(new StateEntry("Santa Catarina", "https://www.detran.sc.gov.br/"));
        currentStates.add(new StateEntry("São Paulo", "https://www.ipva2.fazenda.sp.gov.br/IPVANET_Consulta/Consulta.aspx", "nao"));
        currentStates.add(new StateEntry("Sergipe", "https://seguro.detran.se.gov.br/portal/?pg=cons_veiculo", "nao"));
        currentStates.add(new StateEntry("Tocantins", "https://internet.detran.to.gov.br/PreConsultaDebitosVeiculo.asp"));
        return currentStates;
    }

    private void showProgress() {
        // The dialog is indeterminate. It is kept in a field so openResultActivity can dismiss it
        // after starting the next screen.
        progressDialog = ProgressDialog.show(getContext(), "", "Aguarde, consultando...", true);
        AppUtils.configureProgressDialog(getActivity(), progressDialog);
    }

    private void openResultActivity() {

        ConsultaParams params = new ConsultaParams();
        // The spinner position indexes states directly; this relies on stateNames keeping the same
        // order.
        params.setFlag(states.get(stateSpinner.getSelectedItemPosition()).getFlag());
        params.setUrl(states.get(stateSpinner.getSelectedItemPosition()).getUrl());

        // Both branches put the selected label under "estado". The first also passes the host's
        // "btnComprarRecursos" extra on as a ConfiguracoesPrecoRecurso.
        Intent intent =
                getActivity().getIntent().hasExtra("btnComprarRecursos") ?
                new Intent(getActivity(), ConsultaMultasActivity.class).putExtra("estado", (String) stateSpinner.getSelectedItem())
                        .putExtra("btnComprarRecursos", (ConfiguracoesPrecoRecurso) getActivity().getIntent().getExtras().get("btnComprarRecursos")) :
                new Intent(getActivity(), ConsultaMultasActivity.class).putExtra("estado", (String) stateSpinner.getSelectedItem());
        // With CLEAR_TOP, if ConsultaMultasActivity is already in the task, the activities above
        // it are closed instead of stacking a new copy.
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // The dialog is dismissed right after startActivity returns, so it covers only the launch
        // call.
        progressDialog.dismiss();
    }

    /**
     * Same two-step store link as elsewhere: the market: URI first, then the https page if no app
     * handles it.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cpfsituacao")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.cpfsituacao")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.tab_consultar_fragment, container, false);
        // The states are built before the adapter so that stateNames has entries to return.
        states = buildStates();
        stateSpinner = (Spinner) rootView.findViewById(R.id.spn);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item);
        adapter.addAll(stateNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(adapter);
        consultButton = (Button) rootView.findViewById(R.id.btnconsultar);
        consultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only a toast is shown; no dialog appears and no activity
                // is started.
                if(AppUtils.isConnected(getActivity())) {
                    showProgress();
                    openResultActivity();
                } else {
                    Toast.makeText(getActivity(), "Por favor, verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
                }
            }
        });
        LinearLayout consultarCpf = (LinearLayout) rootView.findViewById(R.id.consultarcpf);
        consultarCpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });

        titleText = (TextView) rootView.findViewById(R.id.txtTitulo);
        buttonText =(TextView) rootView.findViewById(R.id.btnEntrar);
        descriptionText = (TextView) rootView.findViewById(R.id.txtDescricao);

        resourcesButton = (LinearLayout) rootView.findViewById(R.id.btnRecursos);
        resourcesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with the same NEW_TASK and CLEAR_TOP flags used for the query
                // screen.
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        // Without this extra, the three texts keep whatever the layout sets.
        if (getActivity().getIntent().hasExtra("btnComprarRecursos")) {
            ConfiguracoesPrecoRecurso btnComprarRecursos = (ConfiguracoesPrecoRecurso) getActivity().getIntent().getExtras()
                    .get("btnComprarRecursos");
            titleText.setText(btnComprarRecursos.getTituloPropaganda());
            descriptionText.setText(btnComprarRecursos.getDescricaoPropaganda());
            buttonText.setText(btnComprarRecursos.getTextoBtnEntrarPropaganda());
        }

        adContainer = (LinearLayout) rootView.findViewById(R.id.adView);
        // The ad container is hidden every time the view is created.
        adContainer.setVisibility(View.GONE);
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
        // stateSpinner is assigned in onCreateView, which runs before onResume for a fragment that
        // has a view, so it is set by the time this line runs.
        stateSpinner.setEnabled(true);
    }
}
