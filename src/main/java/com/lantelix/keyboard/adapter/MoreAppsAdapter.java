/*
 * Shows a list of promoted apps in a RecyclerView, each row with a name, a blinking label, a logo
 * loaded by Glide and a download button that opens the app's link. onCreateViewHolder inflates a
 * row and builds the inner ViewHolder, which sets up the animation and click handler once per row
 * view. onBindViewHolder then fills the texts and logo for a given position. The list and context
 * passed to the constructor are shared by binding, item counting and the click handler, which
 * reads the list again at tap time.
 */
package com.lantelix.keyboard.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.MoreApps;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind and every tap. A null list only makes the item count zero, so no rows are
     * drawn.
     */
    private List<MoreApps> moreAppsArrayList;
    private Context context;

    public MoreAppsAdapter(List<MoreApps> moreAppsArrayList, Context context) {
        this.moreAppsArrayList = moreAppsArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_apps, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's own
        // ViewHolder.
        ViewHolder myHolder = ((ViewHolder) holder);
        MoreApps moreApps = moreAppsArrayList.get(position);
        myHolder.appName.setText(moreApps.getApp_name());

        myHolder.txtLabel.setText(moreApps.getLabel());
        try {
            // The bundled logo shows while the image loads and again if loading fails. AUTOMATIC
            // lets Glide choose what to keep in its disk cache.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.logo)
                    .priority(Priority.HIGH);

            // thumbnail(0.9f) also requests a copy at 90% size, which shows until the full image
            // arrives. Any exception while building the request is only printed, so the row still
            // shows its texts.
            Glide.with(context)
                    .load(moreApps.getLogo_url())
                    .apply(requestOptions)
                    .thumbnail(0.9f)
                    .error(R.drawable.logo)
                    .into(myHolder.appLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return moreAppsArrayList == null ? 0 : moreAppsArrayList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appName, txtLabel;
        private ImageView appLogo;

        private ViewHolder(View view) {
            super(view);
            appName = (TextView) view.findViewById(R.id.txtAppName);
            txtLabel = (TextView) view.findViewById(R.id.txtLabel);
            // Selecting the name lets it scroll when the row layout gives it marquee ellipsizing,
            // since a TextView runs its marquee only while selected.
            appName.setSelected(true);
            appLogo = (ImageView) view.findViewById(R.id.imgLogo);
            Button btnDownload = (Button) view.findViewById(R.id.btnDownload);
            // The blink starts once, when the holder is created, not on each bind. Recycled rows
            // therefore keep their running animation.
            startBlinkingAnimation(txtLabel);
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition is read at tap time, so the link matches the row this
                        // holder is bound to now, not the row it was created for.
                        Uri uri = Uri.parse(moreAppsArrayList.get(getAdapterPosition()).getApp_link());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags exist from API 21 on. They keep the opened screen out of
                        // history and start it as its own document in a separate task.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        }
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Only a missing handler for the link is caught here; the user sees a
                        // toast instead of a crash.
                        Toast.makeText(context, "Unable to find play store", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private void startBlinkingAnimation(TextView txtLabel) {
        Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
        txtLabel.startAnimation(startAnimation);
    }
}
