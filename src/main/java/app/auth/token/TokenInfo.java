/*
 * Describes a token as its string value plus a numeric expiration.
 */
package app.auth.token;

public interface TokenInfo {
    String getTokenString();

    long getExpiration();

}
