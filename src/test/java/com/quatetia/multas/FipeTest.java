/*
 * Robolectric tests for the FIPE price lookup. A dispatcher answers the brand, model, year and
 * value endpoints by path suffix. The cascade test picks each spinner in turn, opens the result,
 * the photo search and its browser menu, then saves a favourite with Sugar ORM, lists it, reopens
 * it and deletes it. A second test detaches and reattaches the form fragment, and the last serves
 * an empty brand list and counts the requests made before the no-connection dialog. The brands
 * field is read on each request, so a test can change it before building the screen.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;
import com.quatetia.multas.Fipe.Entidades.CarroFavorito;
import com.quatetia.multas.Fipe.FipeActivity;
import com.quatetia.multas.Fipe.FotosFipeActivity;
import com.quatetia.multas.Fipe.ResultadoFipeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FipeTest {

    /**
     * In the result list, Valor is row 0 and CodigoFipe is row 6.
     */
    static final String VALUE = "{\"Valor\":\"R$ 30.000,00\",\"Marca\":\"Fiat\",\"Modelo\":\"Uno Vivace\",\"AnoModelo\":\"2014\",\"Combustivel\":\"Gasolina\",\"CodigoFipe\":\"001267-0\",\"MesReferencia\":\"maio de 2024\"}";
    private MockWebServer server;
    private String brands = "[{\"codigo\":\"21\",\"nome\":\"Fiat\"}]";

    @Before
    public void serve() throws IOException {
        // Retrofit answers on the main thread only on Dalvik: its platform is picked as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        // Creating the builder here makes that choice while the property reads Dalvik. The real VM
        // name is put back right after.
        System.setProperty("java.vm.name", vm);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/carros/marcas")) return new MockResponse().setBody(brands);
                if (path.endsWith("/marcas/21/modelos")) return new MockResponse().setBody("{\"modelos\":[{\"codigo\":\"4828\",\"nome\":\"Uno Vivace\"}]}");
                if (path.endsWith("/modelos/4828/anos")) return new MockResponse().setBody("[{\"codigo\":\"2014-1\",\"nome\":\"2014 Gasolina\"}]");
                if (path.endsWith("/carros/marcas/21/modelos/4828/anos/2014-1")) return new MockResponse().setBody(VALUE);
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Routes are matched by suffix, so the server root can be any prefix the app adds paths
        // to.
        TestSupport.writeVar(server.url("/").toString());
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * Waits until the spinner holds two items, the one served entry plus the item at position 0,
     * then selects the served entry.
     */
    private static void choose(FipeActivity screen, int spinner) {
        Spinner s = screen.findViewById(spinner);
        TestSupport.waitFor(() -> s.getCount() == 2);
        s.setSelection(1);
    }

    @Test
    public void cascadeToTheResultItsImagesAndAFavouriteListedReopenedAndDeleted() {
        FipeActivity lookup = Robolectric.buildActivity(FipeActivity.class).setup().visible().get();
        choose(lookup, R.id.spnmarca);
        choose(lookup, R.id.spnmodelo);
        choose(lookup, R.id.spnano);
        lookup.findViewById(R.id.btnconsultar).performClick();
        TestSupport.waitFor(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        ResultadoFipeActivity screen = Robolectric.buildActivity(ResultadoFipeActivity.class, shadowOf(lookup).getNextStartedActivity()).setup().get();
        RecyclerView rows = TestSupport.laidOut(screen.findViewById(R.id.recyclerView));
        assertEquals("R$ 30.000,00", ((TextView) rows.getChildAt(0).findViewById(R.id.txtitem)).getText().toString());
        assertEquals("001267-0", ((TextView) rows.getChildAt(6).findViewById(R.id.txtitem)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.btnImages).performClick();
        Intent images = shadowOf(screen).getNextStartedActivity();
        assertEquals(FotosFipeActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("2014", images.getStringExtra("ano"));
        FotosFipeActivity photos = Robolectric.buildActivity(FotosFipeActivity.class, images).setup().get();
        // The image search query is the model and the year joined with plus signs.
        String search = "https://www.google.com/search?q=Uno+Vivace+2014&tbm=isch&bih=564&biw=1252";
        assertEquals(search, shadowOf((android.webkit.WebView) photos.findViewById(R.id.webview)).getLastLoadedUrl());
        shadowOf(photos).clickMenuItem(R.id.abrir_navegador);
        // The menu item opens that same URL outside the app as the intent's data.
        assertEquals(search, shadowOf(photos).getNextStartedActivity().getDataString());

        rows.getChildAt(0).findViewById(R.id.btnFavoritar).performClick();
        // Favouriting stores one CarroFavorito row.
        assertEquals(1, SugarRecord.count(CarroFavorito.class));
        FipeActivity fipe = Robolectric.buildActivity(FipeActivity.class).setup().visible().get();
        ((ViewPager) fipe.findViewById(R.id.container)).setCurrentItem(1);
        // Page 1 of the pager holds the favourites list. Its fragment view appears only after the
        // page change, hence the wait.
        TestSupport.waitFor(() -> fipe.findViewById(R.id.recyclerView) != null);
        RecyclerView favourites = TestSupport.laidOut(fipe.findViewById(R.id.recyclerView));
        assertEquals("Uno Vivace", ((TextView) favourites.getChildAt(0).findViewById(R.id.txtmodelo)).getText().toString());
        favourites.getChildAt(0).findViewById(R.id.layoutitem).performClick();
        TestSupport.waitFor(() -> shadowOf(fipe).peekNextStartedActivity() != null);
        // Reopening a favourite rebuilds the result with vehicle type "carros".
        assertEquals("carros", ((com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe) shadowOf(fipe).getNextStartedActivity().getSerializableExtra("resultadoFipe")).getTipoVeiculo());
        // Deleting removes both the stored row and the adapter item, as the two counts below show.
        TestSupport.laidOut(favourites).getChildAt(0).findViewById(R.id.btnExcluir).performClick();
        assertEquals(0, SugarRecord.count(CarroFavorito.class));
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    @Test
    public void rebuiltLookupViewListsEachCategoryOnceAndLoadsTheBrandsAgain() {
        FipeActivity lookup = Robolectric.buildActivity(FipeActivity.class).setup().visible().get();
        choose(lookup, R.id.spnmarca);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>".
        // Detach and attach destroy and recreate the form's view without a new fragment.
        Fragment form = lookup.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
        lookup.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        lookup.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
        // Still three categories after the rebuild, so the recreated view does not add them again.
        assertEquals(3, ((Spinner) lookup.findViewById(R.id.spncategoria)).getCount());
        choose(lookup, R.id.spnmarca);
        choose(lookup, R.id.spnmodelo);
    }

    @Test
    public void emptyBrandListEndsInTheNoConnectionDialog() {
        brands = "[]";
        Robolectric.buildActivity(FipeActivity.class).setup().visible();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Verifique sua conexão com a internet e tente novamente.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The screen made ten brand requests before showing the dialog.
        assertEquals(10, server.getRequestCount());
    }
}
