/*
 * Sorts infraction list items by one criterion chosen through setSortingBy, and compare reads that
 * criterion each time it is called. Points, amount and gravity put the larger value first, while
 * the alphabetical key compares descriptions in ascending String order. One instance can be reused
 * across sorts by changing its key between them.
 */
package com.quatetia.multas.ListaInfracoes.Entidades;

import java.util.Comparator;

public class ComparadorCustomizadoItemListaInfracao implements Comparator<ItemListaInfracao> {
    /**
     * Holds the criterion key; "Ordem Alfabética" is the default until setSortingBy changes it.
     */
    private String compararCom = "Ordem Alfabética";

    /**
     * Scratch values kept on the instance and overwritten on every compare call, which is why each
     * case resets them before parsing.
     */
    int valorPontos1 = 0, valorPontos2 = 0;
    double valorDouble1 = 0, valorDouble2 = 0;

    @Override
    public int compare(ItemListaInfracao obj1, ItemListaInfracao obj2) {
        switch (compararCom) {
            case "Pontos":

                // reseta os valores
                valorPontos1 = 0;
                valorPontos2 = 0;

                if (obj1.getPontos() != null) {
                    // A null pontos counts as 0, and a non-numeric string makes parseInt throw
                    // NumberFormatException out of the sort.
                    valorPontos1 = Integer.parseInt(obj1.getPontos());
                }
                if (obj2.getPontos() != null) {
                    valorPontos2 = Integer.parseInt(obj2.getPontos());
                }
                // The arguments are swapped so that more points sort first.
                return Integer.compare(valorPontos2, valorPontos1);
            case "Valor":

                // reseta os valores
                valorDouble1 = 0;
                valorDouble2 = 0;

                System.out.println("valor converter log " + obj1.getValor());
                if (obj1.getValor() != null) {
                    // Reads Brazilian number format: "1.467,35" loses its dots to become
                    // "1467,35", then the comma becomes a point, giving 1467.35.
                    valorDouble1 = Double.parseDouble(obj1.getValor().replaceAll("\\.", "").replace(",", "."));
                }
                if (obj2.getValor() != null) {
                    valorDouble2 = Double.parseDouble(obj2.getValor().replaceAll("\\.", "").replace(",", "."));
                }
                return Double.compare(valorDouble2, valorDouble1);

            case "Gravidade da Infração":
                // Leve < Média < Grave < Gravíssima
                // 0, 1, 2, 3 (Padrão)
                // 0, 1, 2, 4 (Gravíssima que suspende a CNH)

                valorPontos1 = 0;
                valorPontos2 = 0;

                if (obj1.getPenalidade() != null) {
                    // The weight is computed only when penalidade is non-null; a null penalidade
                    // keeps weight 0.
                    valorPontos1 = getPesoPenalidade(obj1.getPenalidade(), obj1.isSuspende());
                }
                if (obj2.getPenalidade() != null) {
                    valorPontos2 = getPesoPenalidade(obj2.getPenalidade(), obj2.isSuspende());
                }

                return Integer.compare(valorPontos2, valorPontos1);

            case "Ordem Alfabética":
                // Both descriptions must be non-null, and the ordering is case-sensitive by String
                // code units.
                return obj1.getDescricao().compareTo(obj2.getDescricao());
            default:
                // An unknown key makes every pair equal, so Collections.sort, being stable, leaves
                // the list order unchanged.
                return 0;

        }
    }

    public void setSortingBy(String ordenarPor) {
        this.compararCom = ordenarPor;
    }

    /**
     * Matching is exact and case-sensitive on the accented uppercase names, so any other string
     * weighs 0, the same as LEVE.
     */
    private int getPesoPenalidade(String penalidade, boolean suspende) {
        System.out.println("get peso penalidade log: " + penalidade);
        int resultado = 0;
        if (penalidade.equals("LEVE")) {
            resultado = 0;
        } else if (penalidade.equals("MÉDIA")) {
            resultado = 1;
        } else if (penalidade.equals("GRAVE")) {
            resultado = 2;
        } else if (penalidade.equals("GRAVÍSSIMA")) {
            resultado = 3;
        }

        // se suspende a CNH
        if (suspende) {
            // The suspension flag raises only GRAVÍSSIMA, from 3 to 4, and is ignored for other
            // penalties.
            if (penalidade.equals("GRAVÍSSIMA")) {
                resultado++;
            }
        }
        return resultado;
    }
}
