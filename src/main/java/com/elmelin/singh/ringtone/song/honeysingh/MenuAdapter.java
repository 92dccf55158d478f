/*
 * Binds each MenuModel of a caller's list to an inflated card and passes the play/pause and next
 * taps to two listeners that the screen sets. onBindViewHolder reads the model at the position
 * each time a card is shown, so the play icon and its "Play" or "Pause" description follow the
 * model's isPlaying flag. Both listeners must be set before any card is tapped, because the click
 * handlers call them without a null check.
 */
package com.elmelin.singh.ringtone.song.honeysingh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Ringtone cards of the home screen: title, duration, play/pause and next.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * Called with the model of the tapped card.
     */
    public interface CardClickListener {
        void onClick(MenuModel model);
    }

    private final Context context;
    /**
     * Kept by reference, with no copy, so changes the caller makes to this list are what the
     * adapter counts and binds.
     */
    private final ArrayList<MenuModel> arrayList_menuModelList;
    private CardClickListener cardPlayPauseClickListener;
    private CardClickListener cardNextClickListener;

    public MenuAdapter(Context context, ArrayList<MenuModel> arrayList_menuModelList) {
        this.context = context;
        this.arrayList_menuModelList = arrayList_menuModelList;
    }

    public void setCardPlayPauseClickListner(CardClickListener listener) {
        cardPlayPauseClickListener = listener;
    }

    public void setCardNextClickListener(CardClickListener listener) {
        cardNextClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click handlers set below capture this model, so a recycled holder that is bound to
        // another position gets new handlers for its new model.
        MenuModel model = arrayList_menuModelList.get(position);
        holder.itemView.setBackgroundColor(model.getColor());
        holder.title.setText(model.getTitle());
        holder.duration.setText(model.getDuration());
        holder.playPause.setImageResource(model.isPlaying() ? R.drawable.pause : R.drawable.play);
        holder.playPause.setContentDescription(model.isPlaying() ? "Pause" : "Play");
        /* The tapped card shows as playing or stopped before the listener runs */
        holder.playPause.setOnClickListener(view -> {
            model.setisPlaying(!model.isPlaying());
            cardPlayPauseClickListener.onClick(model);
        });
        // Next does not change the model's playing flag; the listener receives the card as it is.
        holder.next.setOnClickListener(view -> cardNextClickListener.onClick(model));
    }

    @Override
    public int getItemCount() {
        return arrayList_menuModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title, duration;
        private final ImageButton playPause, next;

        public ViewHolder(View itemView) {
            super(itemView);
            // The child views are looked up once for each inflated card, not on every bind.
            title = itemView.findViewById(R.id.idTitle);
            duration = itemView.findViewById(R.id.idDuration);
            playPause = itemView.findViewById(R.id.idPlayPause);
            next = itemView.findViewById(R.id.idNext);
        }
    }
}
