// A plain stand-in for the Google sign-in client (Play services base), under the name the launcher uses: the options an
// API client is created with (GoogleSignInOptions is one).
package Teste;

public interface ApiOptions {
}
