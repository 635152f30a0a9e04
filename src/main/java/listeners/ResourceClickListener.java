/*
 * Callback that receives the Item passed to onResourceClicked.
 */
package listeners;

import com.quatetia.multas.Recursos.Entidades.Item;

public interface ResourceClickListener {
    void onResourceClicked(Item item);
}
