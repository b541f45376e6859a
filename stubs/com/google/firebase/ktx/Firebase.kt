// Stand-in for Firebase's Kotlin entry point (analytics back end, not served here).
package com.google.firebase.ktx

object Firebase
