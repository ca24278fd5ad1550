/*
 * Shows a list of branches in a RecyclerView, with one row per BranchesBean giving its name,
 * location, phone and email. MyViewHolder looks up the row's views once, and onBindViewHolder
 * fills them from the list entry at the given index. Tapping a row's map icon opens a maps
 * directions link built from that row's location. The constructor's list is kept as given, and
 * getItemCount reports its size.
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
import android.widget.TextView;

import com.quavifen.circlemenusample.JavaBeanClasses.BranchesBean;
import com.quavifen.circlemenusample.R;

import java.util.ArrayList;
import java.util.List;

public class BranchesListAdapter extends RecyclerView.Adapter<BranchesListAdapter.MyViewHolder> {

    private List<BranchesBean> branchesBeanList;
    private ArrayList<BranchesBean> branchesBeanArrayList;
    LayoutInflater inflater;


    /**
     * Keeps the caller's list itself rather than a copy; the context argument is not stored.
     */
    public BranchesListAdapter(Context context, List<BranchesBean> branchesBeanList) {
        this.branchesBeanList = branchesBeanList;

    }





    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView enbranch,enLocation,phone,email;
        RecyclerView recyclerView;
        public ImageView thumbnail;
        ImageView map;

        MyViewHolder(View view) {
            super(view);
            enbranch=view.findViewById(R.id.enbranch);
            enLocation=view.findViewById(R.id.enLocation);
            phone=view.findViewById(R.id.phone);
            email=view.findViewById(R.id.email);
            map=view.findViewById(R.id.map);
            recyclerView= view.findViewById(R.id.rv_branches);

            // Marks the holder as not recyclable, so RecyclerView gives each row its own views
            // instead of reusing this holder for another position.
            setIsRecyclable(false);
        }
    }

    @NonNull
    @Override
    public BranchesListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.branches_singleview, parent, false);

        return new BranchesListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BranchesListAdapter.MyViewHolder holder, final int position) {


        holder.enbranch.setText(branchesBeanList.get(position).getEnBranch());
        holder.enLocation.setText(branchesBeanList.get(position).getEnLocation());
        holder.phone.setText(branchesBeanList.get(position).getPhone());
        holder.email.setText(branchesBeanList.get(position).getEmail());
        holder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time rather than using the bound position, which may
                // be stale if items moved after binding.
                int position = holder.getAdapterPosition();
               // Uri.encode escapes the location for the query string, e.g. "Main St & 5th"
               // becomes "Main%20St%20%26%205th", so the ampersand is not read as a new parameter.
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                       + Uri.encode(branchesBeanList.get(position).getEnLocation())));
                view.getContext().startActivity(intent);

            }
        });



    }




    @Override
    public int getItemCount() {
        return branchesBeanList.size();
    }
}
