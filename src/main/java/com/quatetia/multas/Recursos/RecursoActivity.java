/*
 * Lists the items of one resource, a ListaMenuRecurso taken from the intent, in a RecyclerView
 * through an ItemAdapter, with this activity as the click listener. A click stores the item in
 * itemSelecionado and opens PdfViewActivity. Below Android 13 it first asks for storage read and
 * write permission, and onRequestPermissionsResult carries on with the stored item. The support
 * button composes a mailto email that carries a service number, and the share button calls
 * AppUtils.shareApp.
 */
package com.quatetia.multas.Recursos;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.Item;
import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;

import java.util.Date;
import java.util.List;

import utils.AppUtils;
import listeners.FileSaveListener;
import listeners.ResourceClickListener;
import adapters.ItemAdapter;

public class RecursoActivity extends AppCompatActivity implements FileSaveListener, ResourceClickListener {

    RecyclerView recyclerView;
    List<Item> itens;
    ItemAdapter adapter;

    TextView btnSuporte;

    /**
     * Absolute path of the app's external Download folder, filled in by onFileSaved.
     */
    private String caminhoSalvo;

    /**
     * Holds the clicked item between requestPermissions and onRequestPermissionsResult, which has
     * no other way to know which item to open.
     */
    Item itemSelecionado;

    private ListaMenuRecurso recurso;

    private String codificar(String texto) {
        try {
            // With Base64.DEFAULT the output ends with a newline. If the encoding fails, the fixed
            // text "erroconvert" is returned instead.
            return Base64.encodeToString(texto.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            return "erroconvert";
        }

    }

    public void enviarEmail(String[] emails, String assunto) {
        try {
            // Only the first address is used; an empty array throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into a toast.
            String email = emails[0];

            String corpo = "Digite abaixo sua dúvida ou problema:\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "Seu número de atendimento (não apague ou altere esse número)\n" + String.valueOf(new Date().getTime()) + codificar("com.quatetia.multas.recursos");

            // Uri.encode escapes the spaces, line breaks and accented letters so subject and body
            // survive inside the mailto query.
            String uri = "mailto:" + email + "?&subject=" + Uri.encode(assunto) + "&body=" + Uri.encode(corpo);
            Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse(uri));
            // If no app can handle the mailto intent, startActivity throws, and the catch shows
            // the exception message.
            startActivity(emailIntent);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    private void onCompartilharClick(View view) {
        AppUtils.shareApp(RecursoActivity.this);
    }

    @Override
    public void onResourceClicked(Item item) {
        itemSelecionado = item;

        // From Android 13 (TIRAMISU) on, the storage check is skipped and the viewer opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startActivity(new Intent(this, PdfViewActivity.class).putExtra("recurso", item).putExtra("nomeRecurso", recurso.getNomeRecurso()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }

        // If either permission is missing, both are requested under code 1, the same code
        // onRequestPermissionsResult checks for.
        if (ContextCompat.checkSelfPermission(RecursoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(RecursoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(RecursoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        } else {
            startActivity(new Intent(this, PdfViewActivity.class).putExtra("recurso", item).putExtra("nomeRecurso", recurso.getNomeRecurso()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recurso);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Same "recurso" extra key as in PdfViewActivity, but here it holds a ListaMenuRecurso.
        this.recurso = (ListaMenuRecurso) getIntent().getExtras().get("recurso");
        setTitle(recurso.getNomeRecurso());

        recyclerView = findViewById(R.id.recyclerview);
        itens = recurso.getItems();

        adapter = new ItemAdapter(itens, this, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        btnSuporte = findViewById(R.id.btnSuporteTxt);
        btnSuporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarEmail(new String[]{"suporte@apoio.example"}, "Suporte Recurso - " + recurso.getNomeRecurso());
            }
        });

        findViewById(R.id.btnCompartilhar).setOnClickListener((view) -> onCompartilharClick(view));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1) {
            // Only grantResults[0] decides, which is the write permission by its place in the
            // request array. An empty result, such as after an interrupted request, goes to the
            // denial dialog.
            if(grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, PdfViewActivity.class).putExtra("recurso", itemSelecionado).putExtra("nomeRecurso", recurso.getNomeRecurso()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }else {
                AppUtils.showDialog(this, "Atenção", "Você negou a permissão de download do arquivo na memória do seu smartphone. Não será possível ter acesso ao recurso sem essa permissão. Clique para tentar novamente.", "Entendi", true, false);
            }
        }
    }

    @Override
    public void onFileSaved() {
        // ShareHelper saves a download in the app's files/Download folder.
        caminhoSalvo = getExternalFilesDir("Download").getAbsolutePath();
        AppUtils.showDialog(this, "Sucesso", "Arquivo salvo em:\n\n" + caminhoSalvo + "\n\n", "Ok", true, false);
    }
}
