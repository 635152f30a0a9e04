/*
 * Shows a list of vehicle summaries as rows built from layout_carros_fichatecnica. getItemViewType
 * returns 1 for every position, so each row takes the inflating branch of onCreateViewHolder. Each
 * bound row shows the adapter's single brand string with the car's model and year. A click on a
 * row passes that row's VehicleSummary to FichaTecnicaView.onCarClicked. A null list counts as
 * zero rows.
 */
package app.welbedex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import java.util.ArrayList;
import java.util.List;

public class CarrosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VehicleSummary> cars;
    Context context;
    FichaTecnicaView listener;
    /**
     * The same brand text is shown on every row.
     */
    String brand;



    public CarrosAdapter(List<VehicleSummary> cars, Context context, FichaTecnicaView listener, String brand) {
        new ArrayList<>();
        this.context = context;
        this.cars = cars;
        this.listener = listener;
        this.brand = brand;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carros_fichatecnica, parent, false);
            return new CarrosAdapter.CarViewHolder(view);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder.getItemViewType()==1){

            CarViewHolder viewHolder = (CarViewHolder) holder;
            // The car read here is captured by the click listener, so each click reports the car
            // that was bound to the row.
            VehicleSummary car = cars.get(position);

            // Every row gets the same drawable; the icon does not depend on the car.
            int resId = R.drawable.carrofipeicon;
            viewHolder.icon.setImageResource(resId);

            // Rebinding a recycled holder sets a new listener that replaces the one from its
            // earlier position.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCarClicked(car);
                }
            });

            viewHolder.brandText.setText(brand);
            viewHolder.modelText.setText(car.getModel());
            // getYear returns a String, so this calls the CharSequence setText, not the overload
            // that takes a resource id.
            viewHolder.yearText.setText(car.getYear());

        }


    }

    /**
     * Looks up the three text fields, the clickable layout and the icon once, when the holder is
     * created.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder {
        public TextView brandText;
        public TextView modelText;
        public TextView yearText;
        public LinearLayout itemLayout;
        public ImageView icon;
        public CarViewHolder(View view) {
            super(view);
            brandText = view.findViewById(R.id.txtmarca);
            modelText = view.findViewById(R.id.txtmodelo);
            yearText = view.findViewById(R.id.txtano);
            itemLayout = view.findViewById(R.id.layoutitem);
            icon = view.findViewById(R.id.imageIcon);

        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so RecyclerView asks for no rows.
        return cars == null ? 0 : cars.size();
    }

    @Override
    public int getItemViewType(int position){
        // Only one row type exists; 1 matches the checks in onCreateViewHolder and
        // onBindViewHolder.
        return 1;
    }
}
