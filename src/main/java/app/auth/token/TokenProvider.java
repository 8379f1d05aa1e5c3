/*
 * Supplies token information asynchronously as a Play services Task.
 */
package app.auth.token;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    Task<TokenInfo> getTokens();
}
