/*
 * Shows a list of entries read from the "MoreApps" node of Firebase Realtime Database.
 * onViewCreated shows the spinner and calls setupData, which requests the node once. When the data
 * arrives, each child is mapped to a MoreApps object and the filled list goes to a new
 * MoreAppsAdapter on the RecyclerView. The spinner is hidden when the read finishes, whether it
 * succeeds or fails.
 */
package com.lantelix.keyboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lantelix.keyboard.R;
import com.lantelix.keyboard.adapter.MoreAppsAdapter;
import com.lantelix.keyboard.common.MoreApps;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private List<MoreApps> moreAppsArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.more_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        // The spinner stays up until the read completes or fails.
        progressBar.setVisibility(View.VISIBLE);
        setupData();
    }

    private void setupData(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that item changes do not resize the RecyclerView itself, so it can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        // A new list on each call, so a re-created view does not append to entries from an earlier
        // read.
        moreAppsArrayList = new ArrayList<>();
        // A single-value listener fires once with the current data and is then removed, so later
        // changes to the node do not update this screen.
        FirebaseDatabase.getInstance().getReference("MoreApps").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            // If the node does not exist, no adapter is set and the list stays empty.
            if (dataSnapshot.exists()){
                for (DataSnapshot child:dataSnapshot.getChildren()){
                    // Each child is deserialized into MoreApps by matching field names. Children
                    // are added in the order the snapshot returns them.
                    MoreApps moreApps = child.getValue(MoreApps.class);
                    moreAppsArrayList.add(moreApps);
                }
                MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(moreAppsArrayList, getActivity());
                recyclerView.setAdapter(moreAppsAdapter);
            }
            progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
              // On a failed or denied read, only the spinner is hidden. No adapter is set and no
              // message is shown.
              progressBar.setVisibility(View.GONE);
            }
        });
    }
}
