/*
 * Keeps one process-wide store over the private com.google.android.gms.signin preferences file and
 * reads the saved default Google sign-in account from it. getInstance creates the store lazily
 * under a static lock, and each string read takes the instance lock.
 */
package auth.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

import text.StringLengths;

/**
 * Storage for Google Sign In.
 */
public class SignInStorage {
    public static final Lock staticLock = new ReentrantLock();
    @GuardedBy("sLk")
    public static SignInStorage instance;

    public final Lock lock = new ReentrantLock();
    @GuardedBy("mLk")
    public final SharedPreferences prefs;

    @RecentlyNonNull
    public static SignInStorage getInstance(@RecentlyNonNull Context context) {
        Objects.requireNonNull(context, "null reference");

        // The null check and the creation both happen under staticLock, so concurrent first calls
        // share one instance. The application context is stored, so the singleton does not keep
        // the caller's own context.
        staticLock.lock();
        try {
            if (instance == null) {
                instance = new SignInStorage(context.getApplicationContext());
            }
            return instance;
        } finally {
            staticLock.unlock();
        }
    }

    public SignInStorage(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /** Gets straightforward key-value entries of strings. */
    public final String readString(String key) {
        lock.lock();
        try {
            // Returns null for a key that has never been written.
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    @RecentlyNullable
    public GoogleSignInAccount getDefaultSignInAccount() {
        // The default entry holds only an identifier; the account JSON sits under a second key
        // built from it.
        final String defaultAccount = readString("defaultGoogleSignInAccount");
        if (TextUtils.isEmpty(defaultAccount)) {
            // There is no default account. Return now.
            return null;
        }

        // The key joins googleSignInAccount, a colon and the identifier read above.
        final String defaultAccountKey = new StringBuilder(StringLengths.plus(defaultAccount, 20))
                .append("googleSignInAccount").append(":").append(defaultAccount).toString();
        final String defaultAccountJson = readString(defaultAccountKey);
        if (defaultAccountJson == null) {
            // Default account is missing. Return now.
            return null;
        }

        // A JSONException from GoogleSignInAccount.A is treated like a missing account and yields
        // null.
        try {
            return GoogleSignInAccount.A(defaultAccountJson);
        } catch (JSONException e) {
            // If unable to load out account from JSON - return null.
        }
        return null;
    }
}
