/*
 * Round-trips items through FirebaseRepository under a scratch node. It does two updates, a load,
 * a delete by key and another load, then removes the node.
 */
package in.co.gallavel.datalib.service;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.tvshows.RoboTestBase;

import static org.junit.Assert.*;

public class FirebaseRepositoryTest extends RoboTestBase {

    /**
     * Field names match what update stores: item_id receives the item identifier and title
     * receives its name.
     */
    static class Entry {
        String item_id;
        String title;
    }

    private final List<Entry> loaded = new ArrayList<>();

    private void load(FirebaseRepository<Entry> repository) {
        loaded.clear();
        // The asserts after load assume this callback has run by the time load returns.
        repository.load("items", (success, list) -> {
            assertTrue(success);
            loaded.addAll(list);
        });
    }

    @Test
    public void updateLoadDelete() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("repositoryTest");
        FirebaseRepository<Entry> repository = new FirebaseRepository<>(reference, Entry.class);
        Item item = new Item();
        item.setItemIdentifier("road07");
        item.setName("Seventh");
        repository.update("items", item, "k1");
        // The same Item is changed and saved under a second key, while the first stored entry
        // keeps road07.
        item.setItemIdentifier("road08");
        repository.update("items", item, "k2");

        load(repository);
        assertEquals(2, loaded.size());
        assertEquals("road07", loaded.get(0).item_id);
        assertEquals("Seventh", loaded.get(0).title);

        repository.delete("items", item, "k2");
        load(repository);
        assertEquals(1, loaded.size());
        assertEquals("road07", loaded.get(0).item_id);
        reference.removeValue();
    }
}
