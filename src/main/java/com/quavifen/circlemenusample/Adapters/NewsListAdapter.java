/*
 * Lists news items in a RecyclerView, one row per NewsBean, with a title, a description and an
 * image loaded by Picasso from the bean's image URL. onCreateViewHolder inflates the row layout,
 * and MyViewHolder finds its views. onBindViewHolder fills them from the list entry and gives the
 * arrow icon and the row box identical listeners. Both start the news details screen with the
 * item's id under the key "NewsId".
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
import com.quavifen.circlemenusample.JavaBeanClasses.NewsBean;
import com.quavifen.circlemenusample.NewsFullDetails;
import com.quavifen.circlemenusample.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.MyViewHolder> {

    private List<NewsBean> newsBeanList;
    private ArrayList<NewsBean> newsBeanArrayList;
    LayoutInflater inflater;
    private Context mContext;





    /**
     * The context is kept for Picasso; the list is referenced, not copied, and its size is the row
     * count.
     */
    public NewsListAdapter(Context context, List<NewsBean> newsBeanList) {
        this.mContext = context;
        this.newsBeanList = newsBeanList;

    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView newsName,newsDescription;
        RecyclerView recyclerView;
        ImageView newsImage;
        /**
         * Both tap targets are final, set once in the constructor, and given new listeners on each
         * bind.
         */
        private final ImageView iv_rightarrow;
        private final RelativeLayout rl_singlebox;

        MyViewHolder(View view) {
            super(view);
        newsName=view.findViewById(R.id.newsName);
        newsDescription=view.findViewById(R.id.newsDescription);
        recyclerView=view.findViewById(R.id.rv_news);
        newsImage=view.findViewById(R.id.newsImage);
            iv_rightarrow=view.findViewById(R.id.iv_rightarrow);
            rl_singlebox=view.findViewById(R.id.rl_singlebox);
            // Recycling is off, so each holder is bound to one row and its listeners never serve
            // another item.
            setIsRecyclable(false);
        }
    }

    @NonNull
    @Override
    public NewsListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_list_single, parent, false);

        return new NewsListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {



        holder.newsName.setText(newsBeanList.get(position).getNewsName());
        holder.newsDescription.setText(newsBeanList.get(position).getNewsDescription());
        String newsImage = newsBeanList.get(position).getNewsimage();
        // The image downloads in the background and appears in newsImage once it has loaded.
        Picasso.with(mContext).load(Uri.parse(newsImage)).into(holder.newsImage);

        holder.iv_rightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken on tap, since items inserted or removed after binding
                // would make the bound index point at another entry.
                int clickedPos = holder.getAdapterPosition();

                Intent intent = new Intent(view.getContext(), NewsFullDetails.class);
                intent.putExtra("NewsId",newsBeanList.get(clickedPos).getNewsId());

                view.getContext().startActivity(intent);

            }
        });

        // Repeats the arrow's action so the whole row opens the same details.
        holder.rl_singlebox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickedPos = holder.getAdapterPosition();

                Intent intent = new Intent(view.getContext(), NewsFullDetails.class);
                intent.putExtra("NewsId",newsBeanList.get(clickedPos).getNewsId());

                view.getContext().startActivity(intent);

            }
        });








    }


    @Override
    public int getItemCount() {
        return newsBeanList.size();
    }
}
