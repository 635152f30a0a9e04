package loans;

/** An institution's rates as served: monthly and yearly, in percent. */
public class Offer {

    /**
     * Filled by Gson from the JSON keys of the same names; there are no setters.
     */
    private String nome;
    private double taxaMensal;
    private double taxaAnual;

    public String getNome() {
        return nome;
    }

    public double getTaxaMensal() {
        return taxaMensal;
    }

    public double getTaxaAnual() {
        return taxaAnual;
    }
}
