/*
 * Shows events in a RecyclerView, each row with a name, description and an image loaded by Picasso
 * from the EventsBean's image URL. onCreateViewHolder inflates the row and MyViewHolder caches its
 * views. onBindViewHolder fills them for the given position and sets two listeners, on the row box
 * and on the arrow icon. Both listeners open the event details screen with the tapped event's id
 * under the key "EventsId".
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
import com.quavifen.circlemenusample.EventsFullDetails;
import com.quavifen.circlemenusample.JavaBeanClasses.EventsBean;
import com.quavifen.circlemenusample.R;

import java.util.List;

public class EventsListAdapter extends  RecyclerView.Adapter<EventsListAdapter.MyViewHolder> {


    private List<EventsBean> eventsBeanList;
    private Context mContext;


    public EventsListAdapter(Context context, List<EventsBean> eventsBeanList) {
        this.mContext = context;
        this.eventsBeanList = eventsBeanList;

    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView eventsName,eventDescription;
        RecyclerView recyclerView;
        ImageView iv_rightarrow;
        /**
         * Final because it is assigned once in the constructor; the click listener in
         * onBindViewHolder is attached to it on every bind.
         */
        private final RelativeLayout rl_singlebox;
        ImageView eventsImage;

        /**
         * Unlike most adapters in this package, the holder is left recyclable. It can therefore be
         * rebound to another row, and each bind replaces its text, image request and listeners.
         */
        public MyViewHolder(View view) {
            super(view);

            eventsName=view.findViewById(R.id.eventName);
            eventDescription=view.findViewById(R.id.eventDescription);
            eventsImage=view.findViewById(R.id.eventsImage);
            recyclerView=view.findViewById(R.id.rv_events);
            iv_rightarrow=view.findViewById(R.id.iv_rightarrow); 
            rl_singlebox=view.findViewById(R.id.rl_singlebox);



        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_list_single, parent, false);
        return new EventsListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {



        holder.eventsName.setText(eventsBeanList.get(position).getEventsName());
        holder.eventDescription.setText(eventsBeanList.get(position).getEventsDescription());
        String eventsImage = eventsBeanList.get(position).getEventsImage();
        // The image arrives after binding returns; until then a recycled ImageView keeps whatever
        // it showed before.
        Picasso.with(mContext).load(Uri.parse(eventsImage)).into(holder.eventsImage);

        holder.rl_singlebox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current position, not the bound one, because a recycled holder
                // may now stand for a different event.
                int clickedPos = holder.getAdapterPosition();

                Intent intent = new Intent(view.getContext(), EventsFullDetails.class);
                intent.putExtra("EventsId",eventsBeanList.get(clickedPos).getEventsId());

                view.getContext().startActivity(intent);

            }
        });

        // Repeats the row listener so the arrow alone also opens the details.
        holder.iv_rightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickedPos = holder.getAdapterPosition();

                Intent intent = new Intent(view.getContext(), EventsFullDetails.class);
                intent.putExtra("EventsId",eventsBeanList.get(clickedPos).getEventsId());

                view.getContext().startActivity(intent);

            }
        });



    }


    @Override
    public int getItemCount() {
        return eventsBeanList.size();
    }
}
