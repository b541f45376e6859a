// Stand-in for Firebase Installations (sign-in back end, not served here).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
