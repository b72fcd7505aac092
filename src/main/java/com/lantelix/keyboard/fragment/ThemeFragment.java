/*
 * Lists fourteen rows labelled "Theme 1" to "Theme 14". A tapped row's position becomes the theme
 * number. It is saved to the preferences and also set on Utils.selectedThemeNo, so readers in the
 * same process see it without a reload.
 */
package com.lantelix.keyboard.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lantelix.keyboard.common.Utils;

import java.util.ArrayList;

/**
 * The keyboard themes 0 to 13; a tap saves "theme_no", which the keyboard's next input view uses.
 */
public class ThemeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> themes = new ArrayList<>();
        // Labels count from 1 and positions from 0, so the row labelled "Theme 1" stores 0 and the
        // row labelled "Theme 14" stores 13.
        for (int i = 1; i <= 14; i++) {
            themes.add("Theme " + i);
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, themes));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // apply writes to disk asynchronously. Setting the Utils field directly means
                // readers in this process do not depend on that write.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("theme_no", position).apply();
                Utils.selectedThemeNo = position;
                Toast.makeText(getActivity(), "Theme " + (position + 1) + " applied", Toast.LENGTH_SHORT).show();
            }
        });
        return list;
    }
}
