package adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.messaging.callbacks.ListCallback;
import models.AppInfo;

/**
 * The "Mais apps" list: a header row, the apps (a tap hands the package on), or, in place of a
 * missing list, a row that asks for a reload.
 */
public class AppMenuAdapter extends TextRowAdapter<AppInfo> {

    private final ListCallback listener;

    public AppMenuAdapter(List<AppInfo> apps, ListCallback listener, Context context) {
        super(apps, context);
        this.listener = listener;
    }

    @Override
    protected void bind(View row, TextView text, AppInfo app) {
        // A null entry stands for a list that failed to load; its tap sends "reload" instead of a
        // package name.
        if (app == null) {
            text.setText("Não foi possível carregar a lista. Toque para tentar novamente.");
            row.setOnClickListener(v -> listener.onAppClick("reload"));
        } else if (app.getPackageName() == null) {
            text.setText("Mais apps");
            // Clears any listener left on a recycled app row, so the header row does nothing on
            // tap.
            row.setOnClickListener(null);
        } else {
            text.setText("s".equals(app.getNew()) ? app.getName() + " (novo)" : app.getName());
            row.setOnClickListener(v -> listener.onAppClick(app.getPackageName()));
        }
    }
}
