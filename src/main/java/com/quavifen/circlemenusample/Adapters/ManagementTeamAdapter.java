/*
 * Shows management team members in a RecyclerView, each row with a name, a position title and a
 * photo loaded by Picasso from the ManagementBean's picture URL. The holder caches the row's
 * views. onBindViewHolder fills them and attaches listeners on the row box and the arrow icon;
 * both open the team member details screen with the member's id under "teamId". Holders here are
 * left recyclable, so a holder may be rebound to another member, and each bind replaces its
 * listeners.
 */
package com.quavifen.circlemenusample.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quavifen.circlemenusample.JavaBeanClasses.ManagementBean;
import com.quavifen.circlemenusample.ManagementTeamFullDetails;
import com.quavifen.circlemenusample.R;

import java.util.List;

public class ManagementTeamAdapter extends RecyclerView.Adapter<ManagementTeamAdapter.MyViewHolder> {

    private List<ManagementBean> managementBeanList;

    private Context mContext;


    public ManagementTeamAdapter(Context context, List<ManagementBean> managementBeanList) {
        this.mContext = context;
        this.managementBeanList = managementBeanList;

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter instance that
     * created it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView teamName, teamposition;
        public TextView teamDescription;
        ImageView teamImage;
        RecyclerView recyclerView;
        ImageView iv_rightarrow;
        private final RelativeLayout rl_singlebox;

        MyViewHolder(View view) {
            super(view);

            teamName = view.findViewById(R.id.teamName);
            teamposition = view.findViewById(R.id.teamposition);
            teamImage = view.findViewById(R.id.teamImage);
            recyclerView = view.findViewById(R.id.lv_mangeMent);
            iv_rightarrow = view.findViewById(R.id.iv_rightarrow);
            rl_singlebox = view.findViewById(R.id.rl_singlebox);
        }
    }

    @NonNull
    @Override
    public ManagementTeamAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aboutus_team_single, parent, false);
        // Because the holder is an inner class, it is created with this adapter as its enclosing
        // instance.
        return new ManagementTeamAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.teamName.setText(managementBeanList.get(position).getName());
        holder.teamposition.setText(managementBeanList.get(position).getPosition());
        String teamImage = managementBeanList.get(position).getPic();
        // Picasso loads the photo asynchronously into the ImageView after this method returns.
        Picasso.with(mContext).load(Uri.parse( teamImage)).into(holder.teamImage);

        holder.rl_singlebox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the intent carries the id of the member the holder shows
                // now, not the one it showed when the listener was set.
                int clickedPos = holder.getAdapterPosition();
                Intent intent = new Intent(view.getContext(), ManagementTeamFullDetails.class);
                intent.putExtra("teamId",managementBeanList.get(clickedPos).getId());
                view.getContext().startActivity(intent);

            }
        });
        // Same intent as the row box listener, so either target opens the member's details.
        holder.iv_rightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickedPos = holder.getAdapterPosition();
                Intent intent = new Intent(view.getContext(), ManagementTeamFullDetails.class);
                intent.putExtra("teamId",managementBeanList.get(clickedPos).getId());
                view.getContext().startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        return managementBeanList.size();
    }
}
