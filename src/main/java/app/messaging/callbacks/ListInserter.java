/*
 * Receives a whole list of news items to insert at once.
 */
package app.messaging.callbacks;

import models.NewsItem;

import java.util.List;

public interface ListInserter {
    void insertAll(List<NewsItem> list);
}
