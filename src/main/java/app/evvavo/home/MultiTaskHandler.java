/*
 * Bundles four separate jobs behind one class, each working on the first and second objects given
 * to the constructor: moving a group of files into a folder, loading a batch of stored events with
 * their metadata, cancelling an animator, and running a database task for an event uploader. Only
 * execute reads kind; the other methods cast first and second to their own types, so the caller
 * must pair the right objects with the interface the instance is used through, or a
 * ClassCastException follows.
 */
package app.evvavo.home;

import android.animation.Animator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.standin.SpecialEffectsOperation;

import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.YunTuFilesDataStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import app.files2.StringIds;
import cancel.CancelListener;
import app.popup.ItemHelper;
import eventstore.DatabaseEventStore;
import eventstore.DatabaseFunction;
import eventstore.EventMetadata;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import guard.GuardedTask;
import metrics.DropReason;
import priority.EventPriority;
import transport.EventRecord;
import transport.TransportKey;
import upload.EventUploader;

public final class MultiTaskHandler implements StringFilter, CancelListener, GuardedTask, DatabaseFunction {
    /**
     * Chooses the branch in execute: 2 deletes events by id, and every other value records
     * dropped-event counts.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Moves every LocalFile in second into the folder at folderPath. Returns true once that folder
     * exists, even if some files did not move.
     */
    @Override
    public boolean accept(String folderPath) {
        HomeActivity homeActivity = (HomeActivity) first;
        // The picker screen is popped first, so it closes on every outcome, including the early
        // false returns.
        homeActivity.getSupportFragmentManager().popBackStack();
        if (folderPath.isEmpty()) {
            return false;
        }
        ArrayList files = (ArrayList) second;
        if (files.isEmpty()) {
            return false;
        }
        File file = new File(folderPath);
        if (!file.exists()) {
            return false;
        }
        // Maps each moved file to its new location; files already present at the target are skipped
        HashMap moved = new HashMap();
        Iterator it = files.iterator();
        while (it.hasNext()) {
            LocalFile localFile = (LocalFile) it.next();
            File target = new File(file.getAbsolutePath(), localFile.getName());
            // A name clash skips this file; it stays where it is and counts as not moved.
            if (!target.exists()) {
                if (localFile.renameTo(target)) {
                    moved.put(localFile, new LocalFile(target.toURI()));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Path path = localFile.toPath();
                    Path targetPath = target.toPath();
                    try {
                        // ATOMIC_MOVE makes Files.move throw an IOException when the move cannot
                        // be atomic, as across file systems, so such files are logged and left in
                        // place instead of copied.
                        SystemCompat.moveFile(path, targetPath, new CopyOption[]{StandardCopyOption.ATOMIC_MOVE});
                        moved.put(localFile, new LocalFile(target.toURI()));
                    } catch (IOException e) {
                        Log.d("HomeActivity", "moveFiles: " + e.getMessage());
                    }
                }
            }
        }
        YunTuFilesDataStore dataStore = homeActivity.fileViewModel.fileStore;
        for (LocalFile oldFile : (Set<LocalFile>) moved.keySet()) {
            LocalFile newFile = (LocalFile) moved.get(oldFile);
            // Each moved file takes its old slot in the store, which keeps the list order; moved
            // files absent from the store are skipped.
            int index = dataStore.files.indexOf(oldFile);
            if (index < 0) {
                continue;
            }
            dataStore.files.remove(oldFile);
            dataStore.files.add(index, newFile);
        }
        // Saved and dispatched once, after all replacements.
        dataStore.save();
        dataStore.dispatchFiles();
        ItemHelper fileCollection = homeActivity.fileViewModel.browser;
        // Every requested file found in the browser list is removed, whether or not it moved, and
        // listeners are notified once after the loop.
        for (LocalFile requested : (ArrayList<LocalFile>) files) {
            if (!((ArrayList) fileCollection.primary).contains(requested)) {
                continue;
            }
            ((ArrayList) fileCollection.primary).remove(requested);
        }
        fileCollection.notifyListeners();
        // The message gets the requested count, the moved count and their difference; for 5
        // requested and 3 moved it receives 5, 3 and 2.
        Toast.makeText(homeActivity, String.format(homeActivity.getString(StringIds.move_file_info), Integer.valueOf(files.size()), Integer.valueOf(moved.size()), Integer.valueOf(files.size() - moved.size())), Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        DatabaseEventStore eventStore = (DatabaseEventStore) this.first;
        StoreConfig storeConfig = eventStore.config;
        TransportKey transportKey = (TransportKey) this.second;
        // Loads up to batchSize events for the key's own priority first.
        ArrayList events = eventStore.loadEvents(database, transportKey, storeConfig.batchSize);
        // Fill the rest of the batch with events of the other priorities
        for (EventPriority priority : EventPriority.values()) {
            if (priority != transportKey.priority) {
                int size = events.size();
                // Each further priority gets only the space left: with batchSize 10 and 7 events
                // loaded, the next priority may add at most 3, and a full batch ends the loop.
                int room = storeConfig.batchSize - size;
                if (room <= 0) {
                    break;
                }
                String backendName = transportKey.backendName;
                // A null backend name or priority stops the load with a NullPointerException
                // naming the field.
                if (backendName == null) {
                    throw new NullPointerException("Null backendName");
                }
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                events.addAll(eventStore.loadEvents(database, new TransportKey(backendName, transportKey.extras, priority), room));
            }
        }
        HashMap hashMap = new HashMap();
        // Lists every loaded id, such as event_id IN (4,9,12), with commas only between ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long j = query.getLong(0);
                // Rows are grouped into one set per event id, with the set created on the first
                // row for that id.
                Set set = (Set) hashMap.get(Long.valueOf(j));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(j), set);
                }
                set.add(new EventMetadata(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // Attach the loaded metadata to each event
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            // Events with no metadata rows are left as loaded; the others are rebuilt with each
            // name and value added.
            if (hashMap.containsKey(Long.valueOf(storedEvent.id))) {
                com.google.android.datatransport.runtime.standin.EventBuilder builder = storedEvent.event.toBuilder();
                long id = storedEvent.id;
                for (EventMetadata metadata : (Set<EventMetadata>) hashMap.get(Long.valueOf(id))) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                EventRecord event = builder.build();
                // Replacing in place keeps the batch in its loaded order, with the same id and
                // context.
                listIterator.set(new StoredEvent(id, storedEvent.context, event));
            }
        }
        return events;
    }

    @Override
    public void cancelAnimator() {
        // first must be the Animator and second the operation it belongs to, which appears only in
        // the log message.
        SpecialEffectsOperation operation = (SpecialEffectsOperation) second;
        Animator animator = (Animator) first;
        // end() jumps the animator to its final values rather than stopping where it is. The
        // message is logged only when FragmentManager is loggable at VERBOSE.
        animator.end();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 2:
                DatabaseEventStore eventStore = (DatabaseEventStore) ((EventUploader) this.first).eventStore;
                Iterable iterable = (Iterable) this.second;
                // An empty id list skips the statement, so no DELETE runs with nothing to remove.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + DatabaseEventStore.joinIds(iterable);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            default:
                EventUploader uploader = (EventUploader) this.first;
                // Each entry pairs a key string with an Integer count, recorded as dropped under
                // the invalid payload reason; an empty map records nothing.
                Iterator it = ((HashMap) this.second).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    long intValue = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((DatabaseEventStore) uploader.metricsStore).recordDropped(intValue, reason, key);
                }
                return null;
        }
    }
}
