// Stand-in for Firebase App Indexing (see Indexable.java): keeps the actions that are started and not yet
// ended; each call succeeds.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final List<String> started = new ArrayList<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> start(Action action) {
        started.add(action.getType() + " " + action.getUrl());
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> end(Action action) {
        started.remove(action.getType() + " " + action.getUrl());
        return Tasks.forResult(null);
    }
}
