/*
 * Lists the appeal reasons that MainActivity passes as the "motivosRecorrer" Serializable extra,
 * shown in a RecyclerView through MotivosAdapter with a vertical LinearLayoutManager. The toolbar
 * arrow goes back, and the title is fixed text.
 */
package com.quatetia.multas.Recursos;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;

import adapters.MotivosAdapter;

import java.util.List;

public class MotivosRecorrerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motivos_recorrer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setTitle("Motivos para recorrer");

        // Unchecked cast: MainActivity sends an ArrayList of MotivosRecorrer; when the extra is
        // absent, null reaches the adapter.
        List<MotivosRecorrer> motivosRecorrerList = (List<MotivosRecorrer>) getIntent().getSerializableExtra("motivosRecorrer");

        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        MotivosAdapter adapter = new MotivosAdapter(motivosRecorrerList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }
}
