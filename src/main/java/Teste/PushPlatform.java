/*
 * Push platform kinds: UNKNOWN, or Android through Firebase.
 */
package Teste;

public enum PushPlatform {
    UNKNOWN,
    ANDROID_FIREBASE;

    PushPlatform() {}
}
