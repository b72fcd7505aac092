/*
 * Lets the user type text and shows it rendered in many styles, then copy or share a chosen
 * rendering. onCreateView wires the text field, two tabs and the list so that every edit, tab
 * switch or clear pushes the current text (name) and style group (type) to the shared
 * ViewTextStyleAdapter. Tapping a list row reads the text shown in that row and opens a dialog
 * whose buttons copy it to the clipboard or pass it to one of two share helpers.
 */
package com.lantelix.keyboard.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.adapter.ViewTextStyleAdapter;
import com.lantelix.keyboard.common.Globle;
import com.lantelix.keyboard.common.SessionManager;

public class FancyTextFragment extends Fragment {
    private ImageView img_fancypress, img_decorativepress;
    private ViewTextStyleAdapter mViewTextStyleAdapter;
    private EditText editText;
    /**
     * Default text handed to the adapter before anything is typed, and again after a clear.
     */
    private String name = "font style";
    /**
     * Style group for the adapter: 1 for the first tab, 2 for the second. It is kept here so that
     * text edits and clears reuse the current tab.
     */
    private int type = 1;

    public FancyTextFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout's own root layout parameters are ignored, and the view is
        // not attached here.
        View view = inflater.inflate(R.layout.fragment_fancytext, null);
        // Both flags go on the host activity's window, not on this fragment's view, so they apply
        // to the whole activity while it is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout ll_tab_one = view.findViewById(R.id.ll_tab_one);
        img_fancypress = view.findViewById(R.id.img_fancypress);
        RelativeLayout ll_tab_two = view.findViewById(R.id.ll_tab_two);
        img_decorativepress = view.findViewById(R.id.img_decorativepress);
        editText = view.findViewById(R.id.textView);
        ImageView clear = view.findViewById(R.id.clear);

        ListView listView = view.findViewById(R.id.listView);

        // Starts with the first tab marked, matching the initial type of 1 passed to the adapter
        // below.
        img_fancypress.setVisibility(View.VISIBLE);
        img_decorativepress.setVisibility(View.GONE);

        new SessionManager(getActivity());


        // The adapter starts from the default name and type 1. The field keeps that adapter so the
        // listeners below can call setName on the same instance.
        listView.setAdapter(mViewTextStyleAdapter = new ViewTextStyleAdapter(getActivity(), Globle.font, Globle.myArray, name, type));
        listView.setOnItemClickListener(new ItemClickListener());

        editText.addTextChangedListener(new TextChangeWatcher());

        clear.setOnClickListener(new ClearClickListener());

        ll_tab_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_fancypress.setVisibility(View.VISIBLE);
                img_decorativepress.setVisibility(View.GONE);
                // The tab listeners change only type and resend the current name, so text already
                // typed carries over to the other style group.
                type = 1;
                mViewTextStyleAdapter.setName(name, type);
            }
        });
        ll_tab_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_fancypress.setVisibility(View.GONE);
                img_decorativepress.setVisibility(View.VISIBLE);
                type = 2;
                mViewTextStyleAdapter.setName(name, type);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the field and the list. setText also fires TextChangeWatcher, which pushes the
     * field's new, empty content to the adapter, so the default text is set after it.
     */
    class ClearClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            editText.setText(null);
            name = "font style";
            mViewTextStyleAdapter.setName(name, type);
            mViewTextStyleAdapter.notifyDataSetChanged();

        }
    }

    class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every edit, including deletes, so the adapter always receives the field's whole
         * current text, which may be empty.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            name = s.toString();
            mViewTextStyleAdapter.setName(name, type);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Opens a fresh dialog on each row tap. The three button listeners each capture that row's
     * text at tap time, and two of them also capture the dialog so they can close it.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // This looks up R.id.textView inside the tapped row, not the fragment's EditText that
            // uses the same id.
            TextView tv_font_name = view.findViewById(R.id.textView);
            final String valtext = tv_font_name.getText().toString();
            // A row showing empty text gets a toast instead of the dialog.
            if (valtext.equals("")) {
                Toast.makeText(getActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
            } else {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.share_dialog);
                dialog.setCancelable(true);

                LinearLayout btn_whatsapp = dialog.findViewById(R.id.btn_whatsapp);
                LinearLayout btn_share_dialog = dialog.findViewById(R.id.btn_share_dialog);
                View btn_copy_dialog = dialog.findViewById(R.id.btn_copy_dialog);
                btn_copy_dialog.setOnClickListener(new CopyClickListener(valtext, dialog));
                btn_whatsapp.setOnClickListener(new WhatsAppClickListener(valtext, dialog));
                btn_share_dialog.setOnClickListener(new ShareClickListener(valtext));
                dialog.show();
            }
        }

        /**
         * Unlike the other two buttons, this one leaves the dialog open after sharing.
         */
        class ShareClickListener implements View.OnClickListener {
            final String valtext;

            ShareClickListener(String valtext) {
                this.valtext = valtext;
            }

            @Override
            public void onClick(View view) {
                Globle.shareText(getActivity(), valtext);
            }
        }

        class WhatsAppClickListener implements View.OnClickListener {
            final String valtext;
            final Dialog valdialog;

            WhatsAppClickListener(String valtext, Dialog valdialog) {
                this.valtext = valtext;
                this.valdialog = valdialog;
            }

            @Override
            public void onClick(View view) {
                Globle.shareToWhatsApp(getActivity(), valtext);
                valdialog.dismiss();
            }
        }

        class CopyClickListener implements View.OnClickListener {
            final String valtext;
            final Dialog valdialog;

            CopyClickListener(String valtext, Dialog valdialog) {
                this.valtext = valtext;
                this.valdialog = valdialog;
            }

            @Override
            public void onClick(View v) {
                // The toast and the dismiss run after the clipboard call, so the dialog closes
                // only once the text has been handed over.
                Globle.setClipboard(getActivity(), valtext);
                Toast.makeText(getActivity(), "Clipboard Coppied", Toast.LENGTH_SHORT).show();
                valdialog.dismiss();
            }
        }
    }
}
