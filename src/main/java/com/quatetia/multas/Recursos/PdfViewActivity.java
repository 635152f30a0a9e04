/*
 * Shows a downloadable document page by page. onCreate reads an Item and a resource name from the
 * intent extras, builds a CachingViewPager for linkPdf with this activity as its download
 * callback, and blocks the screen with a progress dialog. When the download ends, onFinished wraps
 * the local file in a PdfPagesAdapter, attaches the pager to the layout and dismisses the dialog;
 * onFailure dismisses the dialog, shows a toast and closes the screen. The toolbar buttons and the
 * menu item pass linkDoc and nomeArquivo to ShareHelper.executar with an action string
 * ("download", "email", "compartilhar" or "abrirEm"), and onFileSaved reports where a saved file
 * went.
 */
package com.quatetia.multas.Recursos;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.Item;

import download.ui.CachingViewPager;
import utils.AppUtils;
import pdfadapter.PdfPagesAdapter;
import sharing.ShareHelper;
import downloader.DownloadEvents;
import listeners.FileSaveListener;

import java.net.URLDecoder;

public class PdfViewActivity extends AppCompatActivity implements DownloadEvents.DownloadCallback, FileSaveListener {

    CachingViewPager viewPager;
    PdfPagesAdapter pdfAdapter;
    LinearLayout layoutPdf;

    ImageView btnEmail;
    ImageView btnBaixar, btnCompartilhar;
    /**
     * File name given to every ShareHelper action; it is set once in onCreate from the last path
     * segment of linkDoc.
     */
    String nomeArquivo;
    /**
     * Local path of the downloaded PDF, recorded when onFinished runs.
     */
    String caminhoArquivo;

    ProgressDialog progressDialog;

    /**
     * linkPdf feeds the pager's download for on-screen viewing, while linkDoc is the address
     * handed to ShareHelper for saving, emailing, sharing and opening in another app.
     */
    String linkPdf, linkDoc;

    String nomeRecurso, nomeItem;
    Item recurso;


    TextView titleText;



    private void baixarPdf() {
        // This activity is passed both as the context and as the FileSaveListener argument,
        // alongside the "download" action.
        ShareHelper.executar(PdfViewActivity.this, this, linkDoc, null, nomeArquivo, this, "download");
    }

    @Override
    public void onProgress(int percent, int total) {
    }

    @Override
    public void onFinished(String fileName, String filePath) {
        this.caminhoArquivo = filePath;

        // The pager is attached to layoutPdf only here, so no page is shown until the file exists
        // locally.
        pdfAdapter = new PdfPagesAdapter(this, filePath);
        viewPager.setAdapter(pdfAdapter);
        layoutPdf.addView(viewPager);

        System.out.println("log download " + fileName + " " + filePath);

        // The isShowing check means dismiss runs only while the dialog is still on screen.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getExtras() must be non-null and "recurso" must hold an Item; RecursoActivity puts it
        // there. If the extra is missing, recurso is null and getNomeItem below throws.
        this.recurso = (Item) getIntent().getExtras().get("recurso");
        this.nomeRecurso = getIntent().getExtras().getString("nomeRecurso");

        nomeItem = recurso.getNomeItem();
        linkPdf = recurso.getLinkPdf();
        linkDoc = recurso.getLinkDoc();

        System.out.println("link pdf " + linkPdf);
        System.out.println("link doc " + linkDoc);

        try {
            // Example: a linkDoc ending in "/Defesa%20Previa.docx" splits on "/" to that last
            // segment, which decodes to "Defesa Previa.docx". A null linkDoc, or a bad % escape
            // that makes URLDecoder throw IllegalArgumentException, falls into the catch and gives
            // "nomeRecurso - nomeItem".
            nomeArquivo = URLDecoder.decode(linkDoc.split("/")[linkDoc.split("/").length - 1], "UTF-8");
        } catch (Exception e) {
            nomeArquivo = nomeRecurso + " - " + recurso.getNomeItem();
        }

        titleText = findViewById(R.id.txtTitleActivity);
        titleText.setText(nomeItem);

        btnBaixar = findViewById(R.id.btnBaixar);
        btnEmail = findViewById(R.id.btnEmail);

        btnBaixar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baixarPdf();
            }
        });

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.executar(PdfViewActivity.this, PdfViewActivity.this, PdfViewActivity.this.linkDoc, null, PdfViewActivity.this.nomeArquivo, PdfViewActivity.this, "email");
            }
        });



        titleText = findViewById(R.id.txtTitleActivity);
        btnCompartilhar = findViewById(R.id.btnCompartilhar);

        btnCompartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.executar(PdfViewActivity.this, PdfViewActivity.this, PdfViewActivity.this.linkDoc, null, PdfViewActivity.this.nomeArquivo, PdfViewActivity.this, "compartilhar");
            }
        });

        layoutPdf = findViewById(R.id.layoutPrincipal);

        // The pager starts from linkPdf and reports back to this activity as its DownloadCallback,
        // so onFinished or onFailure ends the loading state.
        viewPager = new CachingViewPager(this, linkPdf, this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Aguarde...");
        progressDialog.setMessage("Carregando...");
        // Not cancelable, so the screen stays blocked until onFinished or onFailure
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        AppUtils.configureProgressDialog(this, progressDialog);

        // The explanation dialog opens on top of the progress dialog while the download runs.
        AppUtils.showDialog(this, "Atenção", getString(R.string.explicacao_visualizar_pdf), "Entendi", true, false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pdf_view, menu);
        return true;
    }

    @Override
    public void onFailure(Exception error) {
        if(progressDialog.isShowing())
            progressDialog.dismiss();

        Toast.makeText(PdfViewActivity.this, "Recurso indisponível no momento, por favor, tente abrir e fechar o app novamente.", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The abrir_app item asks ShareHelper to open linkDoc in another app.
        if(id == R.id.abrir_app) {
            ShareHelper.executar(PdfViewActivity.this, PdfViewActivity.this, this.linkDoc, null, nomeArquivo, PdfViewActivity.this, "abrirEm");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFileSaved() {
        AppUtils.showDialog(this, "Sucesso", "Arquivo salvo no Armazenamento Interno do seu Smartphone, no caminho:\n\n" +
                "\\Android\n" +
                "\\data\n" +
                "\\com.quatetia.multas\n" +
                "\\files\n" +
                "\\Download (o arquivo está aqui)\n\n" +
                "Você pode acessar ele através do seu App de Gerenciador de Arquivos no Smartphone ou no PC.", "Entendi", true, false);
    }
}
