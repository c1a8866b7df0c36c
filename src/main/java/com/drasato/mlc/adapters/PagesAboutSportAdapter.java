/*
 * Shows sports as rows, each with a round image and a name set in the Exo2 typeface. The list and
 * context come from the constructor. Each bind reads the sport at that position, sets its name and
 * font, and passes its image address to ImageLoaderUtils with the stored context.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.model.response.ResponseEnvelope;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PagesAboutSportAdapter extends RecyclerView.Adapter<PagesAboutSportAdapter.MyViewHolder> {
    List<ResponseEnvelope.PageData.Sport> sports;
    private Context mContext;
    /**
     * Constructor to initialize variables or data bindings
     */
    public PagesAboutSportAdapter(Context context, List<ResponseEnvelope.PageData.Sport> sports) {
        this.mContext = context;
        this.sports = sports;

    }

    @Override
    public PagesAboutSportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, while fonts and images use the context from
        // the constructor.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pages_about_sport, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(PagesAboutSportAdapter.MyViewHolder holder, int position) {
        // The font is read from the app's assets on every bind; createFromAsset throws if no asset
        // has this name.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Exo2-Regular.ttf");
        holder.sportName.setText(sports.get(position).getName());
        holder.sportName.setTypeface(font);

        ImageLoaderUtils.loadCircleImageView(mContext,holder.sportImage,sports.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sportImage)
        CircleImageView sportImage;
        @BindView(R.id.sportName)
        TextView sportName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
