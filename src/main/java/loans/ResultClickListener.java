/*
 * Receives the LoanResult of the row tapped in LoanResultAdapter.
 */
package loans;

public interface ResultClickListener {
    void onResultClick(LoanResult loanResult);
}
