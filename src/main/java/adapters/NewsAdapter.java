/*
 * Binds NewsItem objects to item_noticia rows. The ViewHolder looks up the three TextViews once,
 * when a row is inflated, and each bind copies the item's title, source and description into them.
 * Tapping a row calls MessageListener.showMessage with the item's link; nothing is opened here.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import java.util.List;

import app.messaging.callbacks.MessageListener;
import models.NewsItem;

/** News rows: title, source and description; a tap hands the link on. */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private final List<NewsItem> news;
    private final Context context;
    private final MessageListener listener;

    public NewsAdapter(List<NewsItem> news, Context context, MessageListener listener) {
        this.news = news;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_noticia, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsItem item = news.get(position);
        holder.title.setText(item.getTitle());
        holder.source.setText(item.getSource());
        holder.description.setText(item.getDescription());
        // The lambda captures this item, and replacing it on every bind keeps a recycled row
        // pointing at the entry it now shows.
        holder.itemView.setOnClickListener(v -> listener.showMessage(item.getLink()));
    }

    @Override
    public int getItemCount() {
        // This counts the list held by reference, so changes to it need a notify call.
        return news.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These are cached at creation so that binding during scrolling needs no findViewById.
         */
        final TextView title, source, description;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitulo);
            source = itemView.findViewById(R.id.txtFonte);
            description = itemView.findViewById(R.id.txtDescricao);
        }
    }
}
