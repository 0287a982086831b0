package in.co.gallavel.datalib.service;

import com.google.firebase.database.s;

import java.util.ArrayList;
import java.util.List;

import in.co.gallavel.datalib.api.ContentStore;
import in.co.gallavel.datalib.api.Mappable;

public class FirebaseRepository<T> implements ContentStore {
    protected com.google.firebase.database.e reference;
    /**
     * This is kept because T is erased at runtime; every child snapshot is converted to this
     * class.
     */
    private final Class<T> type;

    public FirebaseRepository(com.google.firebase.database.e reference, Class<T> type) {
        this.reference = reference;
        this.type = type;
    }

    @Override
    public void update(String category, Mappable data, String key) {
        reference.a(category).a(key).a((Object) data.toMap());
    }


    @Override
    public void load(String category, final ContentStore.LoadCallback callback) {
        reference.a(category).b(new s() {
            @Override
            public void a(com.google.firebase.database.b_2 dataSnapshot) {
                List<T> datas = new ArrayList<>();
                for (com.google.firebase.database.b_2 snapshot : dataSnapshot.g()) {
                    datas.add(snapshot.a(type));
                }

                // On success the callback gets a list, which is empty when the category has no
                // children. On failure it gets null, so callers must check the flag before using
                // the list.
                callback.onLoaded(true, datas);
            }

            @Override
            public void a(com.google.firebase.database.c_2 firebaseError) {
                callback.onLoaded(false, null);
            }
        });
    }

    @Override
    public void delete(String category, Mappable data, String key) {
        reference.b();
    }
}
