/*
 * Binds a list of notification beans to rows inflated from the notifications_single layout,
 * showing each entry's name and description. onCreateViewHolder inflates a row and wraps it in a
 * holder that caches its views. onBindViewHolder then fills those views from the list entry at the
 * bound position and attaches a click listener. The list given to the constructor is read on every
 * bind, count and click.
 */
package com.quavifen.circlemenusample.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavifen.circlemenusample.JavaBeanClasses.NotificationBean;
import com.quavifen.circlemenusample.NotificationsFullDetails;
import com.quavifen.circlemenusample.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private ArrayList<NotificationBean> notificationBeanArrayList;
    private List<NotificationBean> notificationBeanList;
    LayoutInflater inflater;


    /**
     * Finds the row's views by id once, so later binds reuse them without searching the layout;
     * setIsRecyclable(false) keeps RecyclerView from reusing this holder for another position.
     */
    public static class MyViewHolder extends  RecyclerView.ViewHolder {

        TextView notificationName,notificationDescription;
        RecyclerView recyclerView;

        MyViewHolder(View view) {
            super(view);
            this.notificationName = view.findViewById(R.id.notificationName);
            this.notificationDescription = view.findViewById(R.id.notDescription);
            this.recyclerView = view.findViewById(R.id.rv_notifications);
            setIsRecyclable(false);
        }

    }

    /**
     * The caller's list itself is stored, not a copy, so the row count and contents follow that
     * list.
     */
    public NotificationAdapter(Context applicationContext, List<NotificationBean> notificationBeanList) {
        this.notificationBeanList = notificationBeanList;
    }

    @NonNull
    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent,
        // while RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.notifications_single, viewGroup, false);
            return new NotificationAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationAdapter.MyViewHolder MyViewHolder, final int i) {


        MyViewHolder.notificationName.setText(notificationBeanList.get(i).getNotificationName());
        MyViewHolder.notificationDescription.setText(notificationBeanList.get(i).getNotificationDescription());

        // A row opens NotificationsFullDetails with its notification id under "notId".
        MyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), NotificationsFullDetails.class);
                // The position is read when the click happens, through getAdapterPosition rather
                // than the captured i, so the id matches the row's current place if items moved
                // after binding.
                intent.putExtra("notId", notificationBeanList.get(MyViewHolder.getAdapterPosition()).getNotificationId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so an empty list shows no rows.
        return notificationBeanList.size();
    }
}
