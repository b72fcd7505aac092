/*
 * Builds a vertical column of switches in code, one for each preference key. Each switch starts
 * from the value loaded through Utils.setStaticVariables. Every toggle writes its own key and then
 * reloads all Utils fields, so the shared flags follow the change at once.
 */
package com.lantelix.keyboard.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.lantelix.keyboard.common.Utils;

/**
 * One switch for each keyboard setting; each is saved in the default preferences under the name
 * of its Utils flag and loaded again through Utils.setStaticVariables.
 */
public class SettingFragment extends Fragment {
    /**
     * KEYS, LABELS and the values array in onCreateView are parallel by index. A new setting needs
     * an entry in all three, and its key must match the one setStaticVariables reads.
     */
    private static final String[] KEYS = {"isSoundOn", "isVibrateOn", "isPreviewEnabled", "isCapsOn",
            "isAutoSpellEnable", "SuggestionView"};
    private static final String[] LABELS = {"Key sound", "Vibration", "Key preview", "Auto capitals",
            "Spell check", "Suggestions"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reloading first makes the switches show the saved values rather than whatever is in
        // memory.
        Utils.setStaticVariables(getActivity());
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean[] values = {Utils.isSoundOn, Utils.isVibrateOn, Utils.isPreviewEnabled, Utils.isCapsOn,
                Utils.isAutoSpellEnable, Utils.SuggestionView};
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            Switch option = new Switch(getActivity());
            option.setText(LABELS[i]);
            option.setTag(key);
            // The padding is in raw pixels, not dp, so its size on screen depends on the display
            // density.
            option.setPadding(32, 32, 32, 32);
            // The checked state is set before the listener is attached, so the initial value
            // writes nothing to the preferences.
            option.setChecked(values[i]);
            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    prefs.edit().putBoolean(key, checked).apply();
                    // The reload reads every preference again, including languages and templates,
                    // after each toggle.
                    Utils.setStaticVariables(getActivity());
                }
            });
            layout.addView(option);
        }
        return layout;
    }
}
