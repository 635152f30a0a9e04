/*
 * Runs a Task, whose execute returns a value, inside a transaction.
 */
package db.transaction;

public interface TransactionRunner {
    public static interface Task<T> {
        T execute();
    }

    <T> T runInTransaction(Task<T> task);
}
