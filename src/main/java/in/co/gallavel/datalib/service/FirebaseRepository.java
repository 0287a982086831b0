/*
 * Stores and reads Firebase Realtime Database records at reference/category/key. update and delete
 * each address a single child node, while load reads a whole category once, turns each child into
 * the class given to the constructor and reports the result through ContentStore.LoadCallback.
 */
package in.co.gallavel.datalib.service;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import in.co.gallavel.datalib.api.ContentStore;
import in.co.gallavel.datalib.api.Mappable;

public class FirebaseRepository<T> implements ContentStore {
    protected DatabaseReference reference;
    private final Class<T> type;

    public FirebaseRepository(DatabaseReference reference, Class<T> type) {
        this.reference = reference;
        this.type = type;
    }

    @Override
    public void update(String category, Mappable data, String key) {
        // setValue replaces the entire node at this key with the map's contents.
        reference.child(category).child(key).setValue(data.toMap());
    }


    @Override
    public void load(String category, final ContentStore.LoadCallback callback) {
        // A single-value listener fires once and is then removed, so later changes to the category
        // do not call the callback again.
        reference.child(category).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A category with no children still reports success, with an empty list.
                List<T> datas = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    datas.add(snapshot.getValue(type));
                }

                callback.onLoaded(true, datas);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                // Failure is reported with a null list, so the callback must check the flag before
                // using the data.
                callback.onLoaded(false, null);
            }
        });
    }

    @Override
    public void delete(String category, Mappable data, String key) {
        reference.child(category).child(key).removeValue();
    }
}
