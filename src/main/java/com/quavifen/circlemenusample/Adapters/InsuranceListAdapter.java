/*
 * Lists insurance providers in a RecyclerView; each row shows the company name, a description and
 * an image loaded by Picasso from the InsuranceBean's URL. MyViewHolder caches the row's views.
 * onBindViewHolder fills them and sets matching listeners on the arrow icon and the row box.
 * Either tap opens the insurance details screen with the entry's id under "insuranceId", using the
 * list index read at the moment of the tap.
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
import com.quavifen.circlemenusample.InsuranceFullDetails;
import com.quavifen.circlemenusample.JavaBeanClasses.InsuranceBean;
import com.quavifen.circlemenusample.R;

import java.util.ArrayList;
import java.util.List;

public class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceListAdapter.MyViewHolder> {

    private List<InsuranceBean> insuranceBeanList;
    private ArrayList<InsuranceBean> insuranceBeanArrayList;
    LayoutInflater inflater;
    private Context mContext;



    public InsuranceListAdapter(Context context, List<InsuranceBean> insuranceBeanList) {
        // The context is stored for Picasso; the list is used by reference for every bind and for
        // getItemCount.
        this.mContext = context;
        this.insuranceBeanList = insuranceBeanList;

    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView comName,description;
        RecyclerView recyclerView;
        ImageView iv_rightarrow;
        ImageView insImage;
        /**
         * Final since it is set once here; it is the whole-row tap target.
         */
        private final RelativeLayout rl_singlebox;

        MyViewHolder(View view) {
            super(view);

          comName=view.findViewById(R.id.comName);
          description=view.findViewById(R.id.description);
          insImage=view.findViewById(R.id.insImage);
          recyclerView=view.findViewById(R.id.rv_insurance);
          iv_rightarrow=view.findViewById(R.id.iv_rightarrow);
          rl_singlebox=view.findViewById(R.id.rl_singlebox);

            // Turning recycling off means each holder stays with one position, so its views and
            // listeners are never reused for another entry.
            setIsRecyclable(false);
        }
    }

    @NonNull
    @Override
    public InsuranceListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.insurance_list_single, parent, false);

        return new InsuranceListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.comName.setText(insuranceBeanList.get(position).getInsName());
        holder.description.setText(insuranceBeanList.get(position).getInsDescription());
        String insuranceImage = insuranceBeanList.get(position).getImage();
        // The image load is asynchronous; the row appears with its text first and shows the
        // picture when the download completes.
        Picasso.with(mContext).load(Uri.parse(insuranceImage)).into(holder.insImage);

        holder.iv_rightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at tap time because the bound position parameter can be
                // out of date if items were inserted or removed above this row.
                int clickedPos = holder.getAdapterPosition();

                Intent intent = new Intent(view.getContext(), InsuranceFullDetails.class);
               intent.putExtra("insuranceId",insuranceBeanList.get(clickedPos).getInsuranceId());

                view.getContext().startActivity(intent);

            }
        });

        // Same action as the arrow, so the whole row is tappable.
        holder.rl_singlebox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickedPos = holder.getAdapterPosition();

                Intent intent = new Intent(view.getContext(), InsuranceFullDetails.class);
                intent.putExtra("insuranceId",insuranceBeanList.get(clickedPos).getInsuranceId());

                view.getContext().startActivity(intent);

            }
        });


    }



    @Override
    public int getItemCount() {
        return insuranceBeanList.size();
    }
}
