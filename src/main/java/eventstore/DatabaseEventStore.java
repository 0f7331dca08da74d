/*
 * Wraps a SQLiteDatabase and its StoreConfig, reading from the events table and writing to
 * log_event_dropped. loadEvents works on the database passed to it rather than the field, while
 * recordDropped uses the stored database. joinIds turns StoredEvent results into a parenthesised
 * id list.
 */
package eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.DropReason;
import transport.EventRecord;
import transport.TransportKey;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The event store of the transport runtime: events per backend and priority, and drop counts.
 */
public class DatabaseEventStore {
    public final StoreConfig config;
    public final SQLiteDatabase database;

    public DatabaseEventStore(StoreConfig config, SQLiteDatabase database) {
        this.config = config;
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Up to limit events of key's backend and priority, oldest first. */
    public ArrayList loadEvents(SQLiteDatabase db, TransportKey key, int limit) {
        ArrayList events = new ArrayList();
        // priority is matched by its enum ordinal, so reordering that enum changes which rows
        // match; limit is passed as the LIMIT text. The cursor is closed by try-with-resources
        // even if reading a row throws.
        try (Cursor cursor = db.query("events", new String[]{"_id", "payload"}, "backend_name = ? AND priority = ?",
                new String[]{key.backendName, String.valueOf(key.priority.ordinal())}, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                events.add(new StoredEvent(cursor.getLong(0), key, new EventRecord(cursor.getBlob(1))));
            }
        }
        return events;
    }

    /** "(4,7,9)" for the ids 4, 7 and 9. */
    public static String joinIds(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(((StoredEvent) it.next()).id);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        // reason is stored as its ordinal, as priority is in the events query.
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        database.insert("log_event_dropped", null, values);
    }
}
