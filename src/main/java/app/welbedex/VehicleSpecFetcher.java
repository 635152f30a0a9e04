/*
 * Scrapes vehicle data from web pages with Jsoup on AsyncTask background threads and hands each
 * result to a listener callback on the main thread. Each of the three public methods stores its
 * inputs in fields and starts one task. searchCatalog pages through a catalog listing into
 * VehicleSummary items, and loadModels reads a manufacturer's model names from a named element's
 * children. searchSpecSheet finds a spec sheet page through a web search and turns its label and
 * value table cells into grouped FichaItem entries. The site parts of every address come from the
 * "var" string list read through PrefsHelper, and every task catches its own exceptions and still
 * calls its listener with what it collected, which may be an empty list.
 */
package app.welbedex;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Keeps the inputs of the latest request of each kind in fields that the inner tasks read. Each
 * public method sets those fields first and then starts its task, and each task ends by calling
 * exactly one listener method.
 */
public class VehicleSpecFetcher {

    /**
     * Receives the spec sheet list from SpecSheetTask. Both constructors set it.
     */
    private FichaTecnicaView specListener;
    /**
     * Receives catalog results and model names. Only the three-argument constructor sets it, so
     * catalog search and model loading need that constructor; with the other one this field stays
     * null.
     */
    private ConsultaListener resultListener;

    /**
     * Manufacturer value stored by loadModels, which ModelListTask puts into the fabricante
     * parameter of the catalog URL.
     */
    private String manufacturerId;
    /**
     * Catalog search terms. searchCatalog sets them and CatalogPageTask copies them when it is
     * constructed, so later changes never reach a task that already exists.
     */
    private String manufacturer;
    private String modelName;
    private String yearFrom;
    private String yearTo;

    /**
     * Paging seeds copied into each CatalogPageTask. Both start at 1, so the first page always
     * loads and the real page count is read from it.
     */
    private int currentPage;
    private int lastPage;

    /**
     * Replaced by a fresh list before each catalog search. The task holds a reference to that list
     * and fills it.
     */
    private List<VehicleSummary> results;
    /**
     * Filled by ModelListTask and replaced by a new list at the start of each run.
     */
    private List<String> modelNames;
    /**
     * Filled by SpecSheetTask, replaced by a new list at the start of each run and handed to
     * specListener when the run ends.
     */
    private List<FichaItem> specs;

    /**
     * Search text from searchSpecSheet, placed into the search URL exactly as given, after the
     * fixed ficha+tecnica words.
     */
    private String carQuery;
    /**
     * Source of the "var" string list. Entry 15 goes into the search query and the link match, and
     * entry 16 is the prefix of every catalog URL.
     */
    private PrefsHelper remoteConfig;

    /**
     * Spec-sheet-only setup. resultListener is left null, so searchSpecSheet is the only search
     * with a listener to report to.
     */
    public VehicleSpecFetcher(FichaTecnicaView listener, Context context) {
        this.remoteConfig = new PrefsHelper(context);
        this.specListener = listener;
    }

    /**
     * Setup that serves all three searches.
     */
    public VehicleSpecFetcher(FichaTecnicaView specListener, ConsultaListener resultListener, Context context) {
        this.remoteConfig = new PrefsHelper(context);
        this.specListener = specListener;
        this.resultListener = resultListener;
    }

    /**
     * Linear scan that returns false at the first stored entry with the same type, title and
     * value. With n entries already stored, each call makes up to n comparisons.
     */
    private boolean isUnique(List<FichaItem> specs, FichaItem newSpec) {
        boolean unique = true;
        for (FichaItem existing : specs) {
            // The three strings are compared joined end to end. Example: two Motor entries titled
            // Potência CV with value 90 cv build the same string, so the second one is dropped
            // even if it came from a different label spelling.
            if ((existing.getType() + existing.getTitle() + existing.getValue()).equals(
                    newSpec.getType() + newSpec.getTitle() + newSpec.getValue())) {
                unique = false;
                break;
            }
        }
        return unique;
    }

    /**
     * Resets the result list and the paging counters, stores the terms and starts one
     * CatalogPageTask. The vehicles arrive through resultListener.onCarsLoaded.
     */
    public void searchCatalog(String fabricante, String varNome, String ANO1, String ANO2) {
        results = new ArrayList<>();
        this.manufacturer = fabricante;
        this.modelName = varNome;
        // With both counters at 1, the task fetches page 1 first. The count read on that page then
        // raises lastPage.
        this.currentPage = 1;
        this.lastPage = 1;
        this.yearFrom = ANO1;
        this.yearTo = ANO2;

        // The task copies the fields above in its field initializers, which run during this
        // constructor call. The assignments must therefore come before it.
        new CatalogPageTask().execute();
    }

    /**
     * Stores the query and starts a SpecSheetTask. The result reaches specListener.showDetails.
     */
    public void searchSpecSheet(String query) {
        this.carQuery = query;
        new SpecSheetTask().execute();
    }

    /**
     * Stores the manufacturer and starts a ModelListTask. The names reach
     * resultListener.onModelsLoaded.
     */
    public void loadModels(String fabricante) {
        this.manufacturerId = fabricante;
        new ModelListTask().execute();
    }

    // Finds the vehicle's spec sheet page through a web search and parses its spec tables
    private class SpecSheetTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Makes two requests in sequence: first a search page, then the first result link that
         * points at the spec sheet site. The tables on the second page are turned into FichaItem
         * entries.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // A fresh list on each run, so a failed or unmatched search reports an empty list
            // rather than the previous vehicle's entries.
            specs = new ArrayList<>();
            try {
                // The query is ficha tecnica, the caller's text and entry 15, joined with plus
                // signs. The request uses a 20-second timeout and a desktop browser user agent.
                Connection http = Jsoup.connect("https://google.com/search?q=ficha+tecnica+" + carQuery + "+"
                                + remoteConfig.readStringList("var").get(15))
                        .timeout(1000 * 20)
                        .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36")
                        .method(Connection.Method.GET);

                // The body bytes are decoded here as ISO-8859-1 and the resulting string is parsed
                // afterwards, so Jsoup's own charset detection is not used.
                String html = new String(http.execute().bodyAsBytes(), "ISO-8859-1");
                Element parsed = Jsoup.parse(html);

                // Every anchor with an href is a candidate. Anchors that do not match are only
                // logged.
                Elements links = parsed.select("a[href]");
                String detailUrl = null;

                for (Element link : links) {
                    // A link qualifies when its href contains entry 15 followed by
                    // .com.br/ficha-tecnica/. The first such link wins and the loop stops.
                    if (link.attr("href").contains(remoteConfig.readStringList("var").get(15) + ".com.br/ficha-tecnica/")) {
                        // Removes every /url?q= occurrence from the href, so an href made of that
                        // prefix followed by an address becomes just the address.
                        detailUrl = link.attr("href").replace("/url?q=", "");
                        break;
                    } else {
                        System.out.println("links extraidos: " + link.attr("href"));
                    }
                }

                // With no matching link, nothing more is fetched. onPostExecute still runs and
                // delivers the empty list.
                if (detailUrl == null) return null;

                System.out.println("links detalhes: " + detailUrl);

                // Uses the same timeout and user agent as the search request.
                http = Jsoup.connect(detailUrl)
                        .timeout(1000 * 20)
                        .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36")
                        .method(Connection.Method.GET);

                // The spec sheet page is decoded as UTF-8, unlike the search page and the catalog
                // pages.
                html = new String(http.execute().bodyAsBytes(), "utf-8");
                parsed = Jsoup.parse(html);

                // Every table on the page is scanned, so the same label can be met more than once.
                // isUnique keeps identical repeats out of the list.
                for (Element table : parsed.select("table")) {
                    Elements rows = table.select("tr");

                    for (int r = 0; r < rows.size(); r++) {
                        // Only td cells are examined. th cells in a row are never seen.
                        Elements cells = rows.get(r).select("td");

                        // Each label cell is followed by the cell holding its value
                        for (int c = 0; c < cells.size(); c++) {
                            // The else-if chain is tested in order, and the first matching branch
                            // wins. Labels must match exactly, including the trailing colon and
                            // the accents. After a match the loop advances by only one, so the
                            // value cell is also tested as a label on the next pass.
                            if (cells.get(c).text().equals("Marca:")) {
                                // An empty value skips only this cell. continue moves to the next
                                // cell, not to the next row.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                // The Geral group holds brand, model, version, model year and
                                // details.
                                FichaItem item = new FichaItem("Geral", "Marca", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("marca log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Modelo:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Geral", "Modelo", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Modelo log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Versão:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Geral", "Versão", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Versão log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Ano/modelo:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Geral", "Ano/modelo", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Ano/modelo log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Detalhes:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Geral", "Detalhes", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Detalhes log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Código do motor:")) {
                                // The Motor group starts here. Each label maps to a title that is
                                // the same text without the colon.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Código do motor", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Código do motor log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Instalação:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Instalação", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Instalação log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Posição:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Posição", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Posição log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Aspiração:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Aspiração", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Aspiração log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Alimentação:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Alimentação", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Alimentação log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Cilindrada:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Cilindrada", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Cilindrada log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Combustível:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Combustível", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Combustível log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Cilindros:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Cilindros", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Cilindros log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Comando de válvulas:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Comando de válvulas", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Comando de válvulas log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Válvulas por cilindro:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Válvulas por cilindro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Válvulas por cilindro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Potência:")
                                    || cells.get(c).text().equals("Potência CV:")
                                    || cells.get(c).text().equals("Potência (CV):")
                                    || cells.get(c).text().equals("Potência máxima:")
                                    || cells.get(c).text().equals("Potência em CV:")
                                    || cells.get(c).text().equals("Potência máxima em CV:")) {
                                // Six label spellings fold into the one title Potência CV.
                                // Example: Potência: 100 cv in one table and Potência máxima: 100
                                // cv in another give a single entry, while two different values
                                // give two entries.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Potência CV", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Potência log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Torque:")
                                    || cells.get(c).text().equals("Torque kgfm:")
                                    || cells.get(c).text().equals("Torque (kgfm):")
                                    || cells.get(c).text().equals("Torque máximo:")
                                    || cells.get(c).text().equals("Torque em kgfm:")
                                    || cells.get(c).text().equals("Torque máximo em kgfm:")) {
                                // Torque gets the same treatment: six spellings map to the title
                                // Torque kgfm.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Torque kgfm", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Torque log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Taxa de compressão:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Motor", "Taxa de compressão", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Taxa de compressão log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Câmbio:")) {
                                // The Transmissão group.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Transmissão", "Câmbio", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Câmbio log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Marchas:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Transmissão", "Marchas", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Marchas log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Tração:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Transmissão", "Tração", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Tração log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Código do câmbio:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Transmissão", "Código do câmbio", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Código do câmbio log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Acel. 0 a 100 km/h:")) {
                                // The Desempenho group, with acceleration and top speed.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Desempenho", "Acel. 0 a 100 km/h", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Acel. 0 a 100 km/h log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Velocidade máxima:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Desempenho", "Velocidade máxima", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Velocidade máxima log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Urbano:")) {
                                // Urbano, Rodoviário, Cidade and Estrada are kept as separate
                                // titles, so a page that uses both pairs of spellings gives four
                                // entries.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Consumo", "Urbano", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Urbano log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Rodoviário:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Consumo", "Rodoviário", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Rodoviário log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Cidade:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Consumo", "Cidade", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Cidade log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Estrada:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Consumo", "Estrada", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Estrada log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Autonomia:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Consumo", "Autonomia", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Autonomia log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Dianteira:") && !(
                                    cells.get(c + 1).text().contains("Disco")
                                            || cells.get(c + 1).text().contains("Tambor")
                                            || cells.get(c + 1).text().contains("Discos, ventilados")
                                            || cells.get(c + 1).text().contains("/"))) {
                                // Dianteira and Traseira are labels shared by suspension, brake
                                // and tyre rows, so the value decides the group. This branch
                                // treats them as suspension only when the value has no Disco, no
                                // Tambor and no slash. Example: Dianteira: Independente goes here,
                                // Dianteira: Disco ventilado falls through to a brake branch
                                // below, and Dianteira: 205/55 R16 reaches the tyre branch.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Suspensão", "Dianteira", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteira log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Traseira:") && !(
                                    cells.get(c + 1).text().contains("Disco")
                                            || cells.get(c + 1).text().contains("Tambor")
                                            || cells.get(c + 1).text().contains("Discos, ventilados")
                                            || cells.get(c + 1).text().contains("/"))) {
                                // The rear counterpart, with the same test on the value.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Suspensão", "Traseira", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseira log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Dianteiro:") && cells.get(c + 1).text().contains("Disco")
                                    || cells.get(c).text().equals("Dianteiro:") && cells.get(c + 1).text().contains("Discos, ventilados"))) {
                                // A Dianteiro: label with a disc value is stored under Freios as
                                // Dianteiro. A Dianteiro: value with neither Disco nor Tambor
                                // matches no branch and is dropped.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Dianteiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteiro log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Traseiro:") && cells.get(c + 1).text().contains("Disco")
                                    || cells.get(c).text().equals("Traseiro:") && cells.get(c + 1).text().contains("Discos, ventilados"))) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Traseiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseiro log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Dianteira:") && cells.get(c + 1).text().contains("Disco")
                                    || cells.get(c).text().equals("Dianteira:") && cells.get(c + 1).text().contains("Discos, ventilados"))) {
                                // Feminine labels with a disc value are stored under the same
                                // masculine titles, so Dianteira: Disco and Dianteiro: Disco on
                                // one page give a single entry.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Dianteiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteiro log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Traseira:") && cells.get(c + 1).text().contains("Disco")
                                    || cells.get(c).text().equals("Traseira:") && cells.get(c + 1).text().contains("Discos, ventilados"))) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Traseiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseiro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Dianteiro:") && cells.get(c + 1).text().contains("Tambor")) {
                                // Drum brakes take the same path as discs, keyed on Tambor in the
                                // value.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Dianteiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteiro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Traseiro:") && cells.get(c + 1).text().contains("Tambor")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Traseiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseiro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Dianteira:") && cells.get(c + 1).text().contains("Tambor")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Dianteiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteiro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Traseira:") && cells.get(c + 1).text().contains("Tambor")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Traseiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseiro log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Dianteiros:") && cells.get(c + 1).text().contains("Disco")
                                    || cells.get(c).text().equals("Dianteiros:") && cells.get(c + 1).text().contains("Discos, ventilados"))) {
                                // Plural labels reach the brake group only with a disc or drum
                                // value. With a slash they go to the tyre branch further down, and
                                // any other value is dropped.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Dianteiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteiro log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Traseiros:") && cells.get(c + 1).text().contains("Disco")
                                    || cells.get(c).text().equals("Traseiros:") && cells.get(c + 1).text().contains("Discos, ventilados"))) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Traseiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseiro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Dianteiros:") && cells.get(c + 1).text().contains("Tambor")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Dianteiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteiro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Traseiros:") && cells.get(c + 1).text().contains("Tambor")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Freios", "Traseiro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseiro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Assistência:")) {
                                // The Direção group.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Direção", "Assistência", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Assistência log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Diâmetro de giro:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Direção", "Diâmetro de giro", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Diâmetro de giro log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Dianteiros:") && cells.get(c + 1).text().contains("/")
                                    || cells.get(c).text().equals("Dianteira:") && cells.get(c + 1).text().contains("/"))) {
                                // Tyre sizes are recognised by a slash in the value, under either
                                // the plural or the feminine label. The brake branches come first,
                                // so a value that holds both Disco and a slash is stored as a
                                // brake.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Pneus e rodas", "Dianteiros", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Dianteiros de giro log:" + item.getValue());

                            } else if ((cells.get(c).text().equals("Traseiros:") && cells.get(c + 1).text().contains("/")
                                    || cells.get(c).text().equals("Traseira:") && cells.get(c + 1).text().contains("/"))) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Pneus e rodas", "Traseiros", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Traseiros de giro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Área frontal:")) {
                                // The Aerodinâmica group.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Aerodinâmica", "Área frontal", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Área frontal de giro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Coef. aerodinâmico:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Aerodinâmica", "Coef. aerodinâmico", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Área frontal de giro log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Comprimento:")) {
                                // The Dimensões group.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Dimensões", "Comprimento", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Comprimento log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Altura:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Dimensões", "Altura", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Altura log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Largura:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Dimensões", "Largura", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Largura log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Entre-eixos:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Dimensões", "Entre-eixos", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Entre-eixos log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Vão livre do solo:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Dimensões", "Vão livre do solo", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Vão livre do solo log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Peso:")) {
                                // The Peso e capacidades group. This is the last label tested, and
                                // any label not listed in the chain is ignored.
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Peso e capacidades", "Peso", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Peso log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Porta-malas:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Peso e capacidades", "Porta-malas", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Porta-malas log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Carga útil:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Peso e capacidades", "Carga útil", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Carga útil log:" + item.getValue());

                            } else if (cells.get(c).text().equals("Tanque combustível:")) {
                                if (cells.get(c + 1).text().isEmpty()) continue;
                                FichaItem item = new FichaItem("Peso e capacidades", "Tanque combustível", cells.get(c + 1).text());
                                if (isUnique(specs, item)) specs.add(item);
                                System.out.println("Tanque combustível log:" + item.getValue());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in either request or in parsing ends the run here. Entries found
                // before it stay in the list and are delivered.
                System.out.println("fail dom parse detalhes carro " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Runs on the main thread after doInBackground and always reports, whether the list is
            // empty or not.
            specListener.showDetails(specs);
        }
    }

    // Walks the catalog result pages and collects the listed vehicles
    private class CatalogPageTask extends AsyncTask<Void, Void, Void> {
        // Each search keeps its own terms, counters and results, so a new search leaves a running
        // one as it is.
        private final String manufacturer = VehicleSpecFetcher.this.manufacturer, modelName = VehicleSpecFetcher.this.modelName,
                yearFrom = VehicleSpecFetcher.this.yearFrom, yearTo = VehicleSpecFetcher.this.yearTo;
        private final List<VehicleSummary> results = VehicleSpecFetcher.this.results;
        private int currentPage = VehicleSpecFetcher.this.currentPage, lastPage = VehicleSpecFetcher.this.lastPage;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Fetches pages 1 through lastPage one after another and adds each vehicle row to the
         * task's list.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // The loop bound is read on each pass, so raising lastPage while on page 1 extends the
            // loop. A page that throws is skipped, and the loop goes on to the next one.
            for (; currentPage <= lastPage; currentPage++) {
                try {
                    // Entry 16 is prefixed directly to catalogo.asp. valfim, zerokm and ordem are
                    // fixed values, and the page number, years, manufacturer and model name vary.
                    Connection http = Jsoup.connect(
                                    remoteConfig.readStringList("var").get(16) + "catalogo.asp?curpage="
                                            + String.valueOf(currentPage) + "&anoini=" + yearFrom + "&anofim=" + yearTo
                                            + "&valfim=100000000&fabricante=" + manufacturer + "&varnome=" + modelName
                                            + "&zerokm=false&ordem=13")
                            .timeout(1000 * 20)
                            .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36")
                            .method(Connection.Method.GET);

                    String html = new String(http.execute().bodyAsBytes(), "ISO-8859-1");
                    Element parsed = Jsoup.parse(html);

                    System.out.println("html puro ficha tecnica: " + parsed.html());

                    // The listing is read from the fourth table on the page. If the page has fewer
                    // tables, get throws and this page is skipped.
                    Elements rows = parsed.select("table").get(3).select("tr");

                    // Row 0 is never read.
                    for (int r = 1; r < rows.size(); r++) {
                        Element row = rows.get(r);
                        Elements cells = row.select("td");

                        System.out.println("linhas " + row.html());

                        // A row counts as a vehicle only when its fourth cell contains a
                        // fichadetalhe.asp link. Other rows still reach the page-count check
                        // below.
                        if (cells.size() >= 4 && cells.get(3).html().contains("fichadetalhe.asp?codigo=")) {
                            // Both the title and the link come from the first anchor in that cell
                            // that carries both href and title.
                            String title = cells.get(3).select("a[href][title]").attr("title");
                            // The year is the inner HTML of the fourth font element in that cell.
                            // With fewer than four, the call throws and the rest of this page is
                            // skipped.
                            String year = cells.get(3).getElementsByTag("font").get(3).html();
                            String link = cells.get(3).select("a[href][title]").attr("href");

                            System.out.println("title " + cells.get(3).select("a[href][title]").attr("title"));
                            System.out.println("hyperlink " + cells.get(3).select("a[href][title]").attr("href"));
                            System.out.println("ano" + cells.get(3).getElementsByTag("font").get(3).html());

                            // Items go straight into the list, so items from earlier pages stay if
                            // a later page fails.
                            VehicleSummary item = new VehicleSummary(title, year, link);
                            results.add(item);
                        }

                        // The last row holds the page count, read once from the first page
                        if (r == rows.size() - 1 && lastPage == 1) {
                            // The third cell of the last row is split on the text de. Example:
                            // Página 1 de 7 gives the parts Página 1 and 7, and the second part,
                            // trimmed, sets lastPage to 7.
                            String[] pages = row.select("td").get(2).text().split("de");
                            // A non-numeric part throws NumberFormatException, which is caught
                            // below. lastPage then stays 1 and only page 1 is returned.
                            lastPage = Integer.valueOf(pages[1].trim());
                            System.out.println("numero de paginas " + lastPage);
                        }
                    }
                } catch (Exception e) {
                    // Failures are logged per page and do not stop the loop.
                    System.out.println("fail dom parse " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Delivers this task's own list to resultListener on the main thread.
            resultListener.onCarsLoaded(results);
        }
    }

    // Fetches the list of models for a manufacturer
    private class ModelListTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * A single request for the manufacturer's catalog page, with its model names taken from
         * one named element.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // A fresh list on each run, so each callback carries only this run's names.
            modelNames = new ArrayList<>();
            try {
                // Only the fabricante parameter is sent. The page is decoded as ISO-8859-1, like
                // the catalog pages.
                Connection http = Jsoup.connect(remoteConfig.readStringList("var").get(16)
                                + "catalogo.asp?fabricante=" + manufacturerId)
                        .timeout(1000 * 20)
                        .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36")
                        .method(Connection.Method.GET);

                String html = new String(http.execute().bodyAsBytes(), "ISO-8859-1");
                Element parsed = Jsoup.parse(html);

                // Reads the option children of the first element named "varnome". If that element
                // is missing or the fetch fails, the listener gets an empty list.
                Elements modelGroups = parsed.getElementsByAttributeValue("name", "varnome");

                // Each child becomes one entry, in document order, and duplicates are kept.
                for (Element model : modelGroups.get(0).children()) {
                    System.out.println("lst modelos " + model.html());
                    // The inner HTML is stored rather than the text, so characters that Jsoup
                    // escapes, such as an ampersand, come back as entities.
                    modelNames.add(model.html());
                }
            } catch (Exception e) {
                // A failure part way through drops the models read so far.
                modelNames.clear();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Always called, with the names or with an empty list.
            resultListener.onModelsLoaded(modelNames);
        }
    }
}
