// Stand-in for Google sign-in's GoogleSignIn: a sign-in service is not rebuilt. The result intent
// of the sign-in screen carries the account as the string extras "displayName" and "email"; an
// intent with an e-mail signs that account in, any other gives a failed Task with
// ApiException(SIGN_IN_REQUIRED). The signed-in account is kept in the app's own SharedPreferences
// ("GoogleSignIn", reached through the context handed to getClient or getLastSignedInAccount), so
// it outlives the process until signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final String EXTRA_DISPLAY_NAME = "displayName";
    private static final String EXTRA_EMAIL = "email";

    /** The storage of the app that last handed a context in. */
    private static SharedPreferences storage;

    private GoogleSignIn() {
    }

    static SharedPreferences storage(Context context) {
        storage = context.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE);
        return storage;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(storage(activity));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences account = storage(context);
        String email = account.getString(EXTRA_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(account.getString(EXTRA_DISPLAY_NAME, null), email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        storage.edit().putString(EXTRA_DISPLAY_NAME, data.getStringExtra(EXTRA_DISPLAY_NAME))
                .putString(EXTRA_EMAIL, data.getStringExtra(EXTRA_EMAIL)).commit();
        return Tasks.forResult(new GoogleSignInAccount(
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL)));
    }
}
