package com.lantelix.keyboard.activities;

/**
 * The app's home after onboarding: the same sections as MainActivityWithFragment.
 */
public class HomeActivity extends MainActivityWithFragment {
}
