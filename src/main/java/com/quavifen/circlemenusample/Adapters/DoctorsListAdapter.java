/*
 * Lists doctors in a RecyclerView, each row showing name, specialization and a photo fetched by
 * Picasso from the image URL in the DoctorsBean. The view holder finds the row's views once.
 * onBindViewHolder fills them from the list entry at the position and attaches two listeners, on
 * the arrow icon and on the whole row box, that do the same thing. Each click builds an intent for
 * the doctor details screen carrying the doctor's ids and stored positions, plus the row's current
 * list position as a string.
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
import com.quavifen.circlemenusample.DoctorFullDetailsSingle;
import com.quavifen.circlemenusample.JavaBeanClasses.DoctorsBean;
import com.quavifen.circlemenusample.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorsListAdapter extends RecyclerView.Adapter<DoctorsListAdapter.MyViewHolder> {


    private List<DoctorsBean> doctorsBeanList;
    private ArrayList<DoctorsBean> doctorsBeanArrayList;
    LayoutInflater inflater;
    private Context mContext;



    public DoctorsListAdapter(Context context, List<DoctorsBean> doctorsBeanList) {
        // The context is kept for Picasso in onBindViewHolder; the list is held by reference and
        // supplies both the row data and the item count.
        this.mContext = context;
        this.doctorsBeanList = doctorsBeanList;

    }





    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView enspecilization;
        public TextView enqualification;
        public TextView En_Status;
        public ImageView thumbnail;
        RecyclerView recyclerView;
        public ImageView iv_rightarrow;
        RelativeLayout rl_singlebox;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.docName);
            enspecilization = (TextView) view.findViewById(R.id.specilization);
            // enqualification and En_Status are looked up here, but onBindViewHolder sets text
            // only on name and specialization.
            enqualification=view.findViewById(R.id.enqualification);
            En_Status = (TextView) view.findViewById(R.id.enstatus);
            thumbnail=view.findViewById(R.id.docImage);
            recyclerView= view.findViewById(R.id.doctorsList);
            iv_rightarrow= view.findViewById(R.id.iv_rightarrow);
            rl_singlebox =view.findViewById(R.id.rl_singlebox);

            // Not recyclable: each row keeps its own holder, so the listeners set in
            // onBindViewHolder stay tied to that row.
            setIsRecyclable(false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctorlist_single, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {




        holder.name.setText(doctorsBeanList.get(position).getDocName());
        holder.enspecilization.setText(doctorsBeanList.get(position).getEn_Specialization());

        String doctorImage = doctorsBeanList.get(position).getImage();
        // Picasso loads the image asynchronously and places it in the thumbnail once it arrives,
        // so binding returns before the photo shows.
        Picasso.with(mContext).load(Uri.parse(doctorImage)).into(holder.thumbnail);

        holder.iv_rightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped, so a shifted list still maps the tap to the
                // entry the row now shows.
                int position = holder.getAdapterPosition();
                // Sent as a string, e.g. the third row gives "2", so it is stored as a String
                // extra, not an int.
                String doctorPosition = String.valueOf(position);
                Intent intent = new Intent(view.getContext(), DoctorFullDetailsSingle.class);
                // The extra keys are literal strings and must be matched exactly when read,
                // including spellings such as "specialzId" and "specilPosition".
                intent.putExtra("doctorId",doctorsBeanList.get(holder.getAdapterPosition()).getDocId());
                intent.putExtra("branchId",doctorsBeanList.get(holder.getAdapterPosition()).getBranchId());
                intent.putExtra("specialzId",doctorsBeanList.get(holder.getAdapterPosition()).getSpecializId());
                intent.putExtra("branchPosition",doctorsBeanList.get(holder.getAdapterPosition()).getBranchPosition());
                intent.putExtra("specilPosition",doctorsBeanList.get(holder.getAdapterPosition()).getSpecilPosition());

                intent.putExtra("doctorPosition",doctorPosition);

                view.getContext().startActivity(intent);

            }
        });
        // Builds the same intent as the arrow listener, so tapping anywhere on the row box opens
        // the same details screen.
        holder.rl_singlebox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                String doctorPosition = String.valueOf(position);
                Intent intent = new Intent(view.getContext(), DoctorFullDetailsSingle.class);
                intent.putExtra("doctorId",doctorsBeanList.get(holder.getAdapterPosition()).getDocId());
                intent.putExtra("branchId",doctorsBeanList.get(holder.getAdapterPosition()).getBranchId());
                intent.putExtra("specialzId",doctorsBeanList.get(holder.getAdapterPosition()).getSpecializId());
                intent.putExtra("branchPosition",doctorsBeanList.get(holder.getAdapterPosition()).getBranchPosition());
                intent.putExtra("specilPosition",doctorsBeanList.get(holder.getAdapterPosition()).getSpecilPosition());

                intent.putExtra("doctorPosition",doctorPosition);

                view.getContext().startActivity(intent);

            }
        });


    }




    @Override
    public int getItemCount() {
        return doctorsBeanList.size();
    }
}
