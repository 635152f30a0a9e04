/*
 * Sales screen for fine appeals. onCreate binds the views, reads purchased Play Store ids from
 * PrefsHelper and creates a ConfigPresenter with this activity as listener. onRecursosCarregados
 * fills the price texts and reasons button, replaces the shared list, marks bought items and hides
 * the loading layout. A nonzero diasTimer starts a one-second Handler countdown whose end date is
 * saved under "dataPromocao", so it keeps counting to the same moment across launches. onStop
 * removes the pending tick and onResume restarts it. Clicking an item opens RecursoActivity when
 * online.
 */
package com.quatetia.multas.Recursos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;
import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;
import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;

import utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.MessageListener;
import listeners.RecursoClickListener;
import presenter.ConfigPresenter;
import adapters.RecursosAdapter;

public class MainActivity extends AppCompatActivity implements RecursoClickListener, MessageListener {

    private RecyclerView recyclerView;
    private RecursosAdapter adapter;
    /**
     * Backing list shared with RecursosAdapter; it is only mutated in place so the adapter keeps
     * seeing the same instance.
     */
    private List<ListaMenuRecurso> recursos = new ArrayList<>();

    private TextView precoText;
    private TextView descricaoVenda;
    private TextView diaText;
    private TextView horaText;
    private TextView minutoText;
    private TextView segundosText;
    private TextView descricaoPreco;
    private TextView pctPromocao;
    private TextView btnRecorrer;

    private LinearLayout layoutContador;
    private LinearLayout layoutLoading;
    private LinearLayout layoutPrincipal;

    private ConfigPresenter presenter;

    private String dataLimite = "2021-06-01 10:30:00";
    private String formatoData = "yyyy-MM-dd HH:mm:ss";

    /**
     * Created with the activity on the main thread, so every countdown tick runs on the UI thread
     * and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable timerRunnable;
    /**
     * End of the promotion, reread by each tick.
     */
    Date promocaoFim;
    private PrefsHelper prefs;

    /**
     * Play Store product ids loaded from the "recursos_comprados" preference.
     */
    private ArrayList<String> recursosComprados;

    private ArrayList<MotivosRecorrer> motivos;
    ListaMenuRecurso recursoSelecionado;

    /**
     * Calendar arithmetic keeps the time of day: adding 3 days to 10:30 on one day yields 10:30
     * three days later.
     */
    private Date addDays(Date date, int dias){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, dias);
        return c.getTime();
    }

    /**
     * Sets comprado on every item whose Play Store id equals any saved id, comparing every pair.
     * It does nothing before onCreate fills recursosComprados. Each item's id must be non-null.
     */
    private void marcarComprados(){
        if(recursosComprados != null){
            for (ListaMenuRecurso item: recursos){
                for (String s: recursosComprados) {
                    if(item.getIdProdutoPlayStore().equals(s))
                        item.setComprado(true);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Zero means no countdown; the last nonzero value is kept so onResume can restart the timer.
     */
    int diasTimer = 0;

    private void iniciarContador(int dias){
        // A stored value of 0 means no saved end date, so now plus dias is used. Once a date is
        // saved, later calls ignore dias and reuse it, even when it has already passed.
        long dataSalva = Long.valueOf(prefs.readLong("dataPromocao", 0));

        if(dataSalva == 0) {
            promocaoFim = addDays(new Date(), dias);
        }
        else promocaoFim = new Date(dataSalva);

        // Atualiza o contador da promoção a cada segundo até a data final
        timerRunnable = new Runnable() {
            @Override
            public void run() {

                try {
                    // Reposts itself before doing any work, so the tick continues even when a
                    // later step throws and is caught below.
                    handler.postDelayed(this, 1000);

                    Date now = new Date();

                    if(now.after(promocaoFim)){
                        layoutContador.setVisibility(View.GONE);
                        // Removes the post queued at the top of this run, which ends the loop.
                        handler.removeCallbacks(timerRunnable);
                        return;
                    }

                    layoutContador.setVisibility(View.VISIBLE);

                    // Example: diff = 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second,
                    // shown as 01 01 01 01. %02d only sets a minimum width, so 100 days would show
                    // three digits.
                    long diff = promocaoFim.getTime() - now.getTime();

                    long diffSeconds = diff / 1000 % 60;
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffHours = diff / (60 * 60 * 1000) % 24;
                    long diffDays = diff / (24 * 60 * 60 * 1000);

                    String sDia = String.format("%02d", diffDays);
                    String sHora = String.format("%02d", diffHours);
                    String sMinuto = String.format("%02d", diffMinutes);
                    String sSegundos = String.format("%02d", diffSeconds);

                    diaText.setText(sDia);
                    horaText.setText(sHora);
                    minutoText.setText(sMinuto);
                    segundosText.setText(sSegundos);

                    prefs.writeLong("dataPromocao", promocaoFim.getTime());

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };

        // A zero delay runs the first tick on the next message loop pass instead of one second
        // later.
        handler.postDelayed(timerRunnable, 0);
    }

    private void onCompartilharClick(View v){
        AppUtils.shareApp(this);
    }

    @Override
    public void onRecursoClicked(ListaMenuRecurso recurso) {

        // A failed launch does nothing beyond printing its exception.
        try{
            if(AppUtils.isConnected(this)){
                // Remembered before launch; the item itself travels to RecursoActivity as the
                // "recurso" extra.
                recursoSelecionado = recurso;
                startActivity(
                        new Intent(MainActivity.this, RecursoActivity.class)
                                .putExtra("recurso", recurso)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                );
            }else{
                AppUtils.showDialog(
                        this,
                        "Atenção",
                        "Por favor, verifique sua conexão com a internet e tente novamente.",
                        "Entendi",
                        true,
                        false);
            }
        }catch(Exception x){ x.printStackTrace(); }
    }

    @Override
    public void onSemConexao() {

        AppUtils.showDialog(
                this,
                "Atenção",
                "Por favor, verifique sua conexão com a internet e tente novamente.",
                "Entendi",
                false,
                true);

    }

    @Override
    public void onRecursosCarregados(List<ListaMenuRecurso> list, ConfiguracoesPrecoRecurso precoRecurso, List<MotivosRecorrer> motivos) {

        // Every item gets the same drawable, replacing any background the loaded data had.
        for (ListaMenuRecurso item: list){
            item.setBackground(R.drawable.background1resize);
        }

        // Copied into an ArrayList so it can go out as a Serializable extra; a null motivos list
        // would throw here.
        this.motivos = new ArrayList<>();
        this.motivos.addAll(motivos);
        findViewById(R.id.btnMotivosRecorrer).setOnClickListener(v -> startActivity(
                new Intent(this, MotivosRecorrerActivity.class).putExtra("motivosRecorrer", this.motivos)));

        precoText.setText(precoRecurso.getValor());
        descricaoVenda.setText(precoRecurso.getFraseVenda());

        // A value of 0 hides the countdown. Any other value is remembered and starts the timer
        // with that many days when no saved date exists.
        if(precoRecurso.getDiasTimer() != 0){
            diasTimer = precoRecurso.getDiasTimer();
            iniciarContador(precoRecurso.getDiasTimer());
        }
        else layoutContador.setVisibility(View.GONE);

        descricaoPreco.setText(precoRecurso.getDescricaoValor());

            // Only the exact text "0" hides the discount label; any other text, such as "0%", is
            // shown as given.
            if(precoRecurso.getPctDesconto().equals("0")){
                pctPromocao.setVisibility(View.GONE);
            }
            else{
                pctPromocao.setText(precoRecurso.getPctDesconto());
            }

        // Clearing and refilling keeps the adapter's list instance; marcarComprados then notifies
        // again after setting the flags.
        recursos.clear();
        recursos.addAll(list);
        adapter.notifyDataSetChanged();
        marcarComprados();

        // Only a successful load hides the loading layout; onSemConexao leaves it shown.
        layoutLoading.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Finishing before the presenter is created means no load callbacks arrive for an offline
        // start.
        if(!AppUtils.isConnected(this)){
            Toast.makeText(this, "Por favor, verifique sua conexão com a internet e tente novamente.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setTitle("Recursos de multas");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        prefs = new PrefsHelper(this);

        // Written as true on every creation that passes the connectivity check.
        prefs.writeBoolean("mostrarVideoPropaganda", true);

        recursosComprados = new ArrayList<>();
        recursosComprados.addAll(prefs.readStringList("recursos_comprados"));

        recyclerView = (RecyclerView)findViewById(R.id.recyclerviewListaRecursos);

        adapter = new RecursosAdapter(recursos, this, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        precoText = (TextView)findViewById(R.id.txtPreco);
        descricaoVenda = (TextView)findViewById(R.id.txtDescricao);

        layoutContador = (LinearLayout)findViewById(R.id.layoutContador);
        diaText = (TextView)findViewById(R.id.txtDia);
        horaText = (TextView)findViewById(R.id.txtHora);
        minutoText = (TextView)findViewById(R.id.txtMinuto);
        segundosText = (TextView)findViewById(R.id.txtSegundos);
        descricaoPreco = (TextView)findViewById(R.id.txtDescricaoPreco);
        pctPromocao = (TextView)findViewById(R.id.txtPctPromocao);

        layoutLoading = (LinearLayout)findViewById(R.id.layoutLoading);
        layoutPrincipal = (LinearLayout)findViewById(R.id.layoutPrincipalPreco);

        layoutLoading.setVisibility(View.VISIBLE);

        // Created after the views that onRecursosCarregados writes to have been bound.
        presenter = new ConfigPresenter(this, this);

        btnRecorrer = findViewById(R.id.btnRecorrerMultas);

        btnRecorrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(
                        new Intent(MainActivity.this, VideoPropagandaTelaCheiaActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        );
            }
        });

        LinearLayout btnCompartilhar = findViewById(R.id.btnCompartilhar);
        btnCompartilhar.setOnClickListener(this::onCompartilharClick);
    }

    @Override
    public void onResume(){
        super.onResume();

        // diasTimer is still 0 at the first resume after onCreate, so the timer starts only once
        // data has loaded; later resumes restart what onStop removed.
        if(diasTimer != 0) iniciarContador(diasTimer);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the ticks while the screen is not visible.
        handler.removeCallbacks(timerRunnable);
    }
}
