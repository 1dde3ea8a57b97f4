// Stand-in for Google sign-in's GoogleSignInClient: a sign-in service is not rebuilt; its sign-in
// intent has the action "com.google.android.gms.auth.GOOGLE_SIGN_IN", and signOut forgets the
// signed-in account kept in the app's storage.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final SharedPreferences storage;

    GoogleSignInClient(SharedPreferences storage) {
        this.storage = storage;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        storage.edit().clear().commit();
        return Tasks.forResult(null);
    }
}
