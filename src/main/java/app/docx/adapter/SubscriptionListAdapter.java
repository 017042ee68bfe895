package app.docx.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import java.util.ArrayList;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;

public final class SubscriptionListAdapter extends RecyclerView.Adapter {
    public BaseSubscriptionActivity activity;
    public ArrayList icons;
    public boolean isRecommended;
    public ArrayList items;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) viewHolder;
        int adapterPosition = subscriptionViewHolder.getAdapterPosition();
        if (adapterPosition != -1) {
            CharSequence str = (CharSequence) this.items.get(i);
            subscriptionViewHolder.title.setText(str);
            if (this.isRecommended) {
                subscriptionViewHolder.icon.setImageResource((Integer) this.icons.get(i));
                subscriptionViewHolder.title.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            } else {
                subscriptionViewHolder.icon.setImageResource(R.drawable.ic_active_bg);
                subscriptionViewHolder.title.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            }
            if (adapterPosition < this.items.size() - 1) {
                subscriptionViewHolder.spacer.setVisibility(View.VISIBLE);
            } else {
                subscriptionViewHolder.spacer.setVisibility(View.GONE);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SubscriptionViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_subscription_1, viewGroup, false));
    }

    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView icon;
        public final View row;
        public final Space spacer;
        public final TextView title;

        public SubscriptionViewHolder(View view) {
            super(view);
            this.row = view.findViewById(R.id.mySubRowLayout);
            this.title = (TextView) view.findViewById(R.id.mySubTitleTxt);
            this.icon = (AppCompatImageView) view.findViewById(R.id.mySubImageIcon);
            this.spacer = (Space) view.findViewById(R.id.mySubBottomSpacer);
        }
    }
}
