/*
 * Shows the selectable keyboard languages in a list through LangAdapter. Before building the view
 * it loads the saved language state into Utils. If no languages are saved, it seeds three English
 * layouts and pushes them through Utils.setLangAdapter. The names passed to the adapter come from
 * a fixed list, rebuilt on every view creation.
 */
package com.lantelix.keyboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.adapter.LangAdapter;
import com.lantelix.keyboard.common.Utils;

import java.util.ArrayList;

public class LanguageFragment extends Fragment {

    private ListView langlist;
    private ArrayList<String> langs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_language, null);

        langlist = view.findViewById(R.id.lvLangForActivityLang);
        // The saved list first, as when this screen is restored in a new process.
        Utils.setStaticVariables(getActivity());
        if (Utils.langueges.size() <= 0) {
            // Each seeded entry is a name, a dot and that name's position in the list addLanguages
            // builds: English at 0, English(AZERTY) at 1 and English(QWERTZ) at 2.
            Utils.langueges.add("English.0");
            Utils.langueges.add("English(AZERTY).1");
            Utils.langueges.add("English(QWERTZ).2");
            Utils.setLangAdapter(getActivity());
        }

        addLanguages();
        // A new adapter is made on each view creation over the same langs list, which addLanguages
        // has just refilled.
        langlist.setAdapter(new LangAdapter(getActivity(), langs));

        return view;
    }

    /**
     * Fills langs with 46 display names in the order the list shows them. The first three match
     * the seeded defaults above.
     */
    private void addLanguages() {
        // Emptied first, as the view may be created again for the same fragment.
        langs.clear();
        langs.add("English");
        langs.add("English(AZERTY)");
        langs.add("English(QWERTZ)");
        langs.add("Arabic");
        langs.add("Bulgarian");
        langs.add("Catalan");
        langs.add("Croatian");
        langs.add("Czech");
        langs.add("Danish");
        langs.add("Dutch");
        langs.add("Dutch(België)");
        langs.add("French");
        langs.add("Finnish");
        langs.add("Georgian");
        langs.add("German");
        langs.add("Greek");
        langs.add("Hebrew");
        langs.add("Hindi");
        langs.add("Hungarian");
        langs.add("Indonesian");
        langs.add("Italian");
        langs.add("Japanese");
        langs.add("Korean");
        langs.add("Korean(한국어)");
        langs.add("Lithuanian");
        langs.add("Malay");
        langs.add("Norwegian");
        langs.add("Persian");
        langs.add("Polish");
        langs.add("Portuguese");
        langs.add("Romanian");
        langs.add("Russian");
        langs.add("Serbian");
        langs.add("Spanish");
        langs.add("Slovak");
        langs.add("Swedish");
        langs.add("Tagalog");
        langs.add("Thai");
        langs.add("Turkish");
        langs.add("Turkish(F key)");
        langs.add("Ukrainian");
        langs.add("Urdu");
        langs.add("Vietnamese");
        langs.add("倉頡");
        langs.add("注音");
        langs.add("速頡");
    }
}
