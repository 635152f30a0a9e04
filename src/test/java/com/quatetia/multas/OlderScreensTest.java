/*
 * Exercises the older splash, menu, app-list and query-result screens. The splash helper reads the
 * two intents a SplashActivity starts: the menu, then an optional store page. The menu test serves
 * a store page that reports a version and walks every button of the menu layout in order. The
 * app-list test registers a browser for the web store URL. The result helpers build
 * ResultadoActivity with a ConsultaParams whose flag chooses between loading in the app and
 * handing off to the browser.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import models.AppInfo;
import models.ConsultaParams;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /** The store page opened for "tipo", or null; the menu opens after it either way. */
    private static String splash(String tipo) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("tipo", tipo)).setup().get();
        // The menu is started first, so it is consumed before the optional store intent is read.
        assertEquals(NovoMenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Intent store = shadowOf(splash).getNextStartedActivity();
        // A null next intent means tipo led to no store page.
        return store == null ? null : store.getDataString();
    }

    @Test
    public void oldSplashRoutesByTipoAndOpensTheMenu() {
        // update opens the app's own store page, and a package name such as com.outro.app opens
        // that package's page. news opens nothing besides the menu.
        assertEquals("market://details?id=com.quatetia.multas", splash("update"));
        assertEquals("market://details?id=com.outro.app", splash("com.outro.app"));
        assertNull(splash("news"));
    }

    @Test
    public void oldMenuHandlersOpenTheirScreens() throws Exception {
        // try-with-resources shuts the server down at the end of the block, even when an assertion
        // fails.
        try (MockWebServer store = TestSupport.httpsServer()) {
            // The store page puts 2.0 in its softwareVersion element, and the menu answers with an
            // update dialog.
            store.enqueue(new MockResponse().setBody("<div itemprop=\"softwareVersion\"> 2.0 </div>"));
            MenuPrincipalActivity menu = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Existe uma nova versão disponível, clique aqui para atualizar!", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The store intent appears asynchronously after the click, so the test waits for it.
            TestSupport.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
            assertEquals("market://details?id=com.quatetia.multas", shadowOf(menu).getNextStartedActivity().getDataString());

            // The buttons are the direct children of the content view's root LinearLayout, in
            // layout order.
            LinearLayout buttons = (LinearLayout) ((android.view.ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
            StringBuilder opened = new StringBuilder();
            // Each button adds its short class name (or action), then /item when present, then a
            // space, so both the order and the number of buttons are checked.
            for (int i = 0; i < buttons.getChildCount(); i++) {
                ((Button) buttons.getChildAt(i)).performClick();
                Intent next = shadowOf(menu).getNextStartedActivity();
                opened.append(next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName())
                        .append(next.hasExtra("item") ? "/" + next.getStringExtra("item") : "").append(' ');
            }
            assertEquals(".MainTabbedActivity/ipva .MainTabbedActivity/consulta .NewsActivity .PerguntasActivity .MenuAppsActivity "
                    + Intent.ACTION_CHOOSER + " ", opened.toString());
        }
    }

    @Test
    public void appWithoutAStoreAppOpensItsWebStorePage() {
        // The app carries only the short package name outro, and the expected web URL shows the
        // screen turns it into com.quatetia.outro.
        AppInfo app = new AppInfo("Outro");
        app.setPackageName("outro");
        MenuAppsActivity screen = Robolectric.buildActivity(MenuAppsActivity.class, new Intent().putExtra("menuapps", new ArrayList<>(Collections.singletonList(app)))).setup().get();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quatetia.outro"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "navegador";
        browser.activityInfo.name = "Navegador";
        // Only a browser is registered for the web URL, and checkActivities makes starting an
        // intent that nothing resolves fail. So the store-app link cannot open, and the web page
        // is opened instead.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(screen.getApplication()).checkActivities(true);
        // laidOut returns the list it lays out, so its first row can be clicked directly.
        TestSupport.laidOut(screen.findViewById(R.id.menuList)).getChildAt(0).performClick();
        assertEquals(web.getDataString(), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /**
     * Builds the result screen for São Paulo with a params object carrying the given flag and a
     * fixed URL.
     */
    private static ResultadoActivity resultado(String flag) {
        ConsultaParams params = new ConsultaParams();
        params.setFlag(flag);
        params.setUrl("https://detran.example/consulta");
        return Robolectric.buildActivity(ResultadoActivity.class, new Intent().putExtra("estado", "São Paulo").putExtra("link", params)).setup().get();
    }

    /**
     * Returns the status text of the first result row, after laying out the list.
     */
    private static TextView status(ResultadoActivity screen) {
        RecyclerView list = screen.findViewById(R.id.lstconsultar);
        TestSupport.laidOut(list);
        return list.getChildAt(0).findViewById(R.id.txtStatus);
    }

    @Test
    public void queryResultOpensInTheAppOrInTheBrowser() {
        // An empty flag loads the URL straight into the screen's WebView.
        ResultadoActivity inApp = resultado("");
        assertEquals("https://detran.example/consulta", shadowOf((WebView) inApp.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Carregando a consulta...", status(inApp).getText().toString());

        // The flag nao shows a browser notice instead, and the row's action button starts a view
        // intent for the same URL.
        ResultadoActivity browser = resultado("nao");
        assertEquals("Esta consulta abre no navegador.", status(browser).getText().toString());
        ((android.view.View) status(browser).getParent()).findViewById(R.id.btnAcao).performClick();
        assertEquals("https://detran.example/consulta", shadowOf(browser).getNextStartedActivity().getDataString());
        // The title ends with the state name.
        assertTrue(browser.getTitle().toString().endsWith("São Paulo"));
    }
}
