package com.welbedor.android.shared.application
