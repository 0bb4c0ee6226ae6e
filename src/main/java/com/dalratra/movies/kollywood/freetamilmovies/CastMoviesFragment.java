/*
 * Shows one row per cast member, each with the name, a movie count and a horizontal strip of
 * clickable thumbnails for that member's movies. onCreateView inflates a layout whose root is the
 * RecyclerView, fills it via populateList from MovieRepository.filterByCast, then sets the two
 * class-wide placeholder drawables read during binding. updateSearch reruns populateList with a
 * query and builds a fresh CastAdapter over the filtered map each time. Tapping a thumbnail starts
 * MoviePlayerActivity with that movie's YouTube id and title.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.a.e_2;

import java.util.List;
import java.util.Map;

/**
 * A fragment representing a list of Items.
 */
public class CastMoviesFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares them, and each onCreateView overwrites
     * them; binding passes them into the e_2 call chain.
     */
    static Drawable hqDefaultImage;
    static Drawable loadingImage;



    /**
     * Stays null until onCreateView runs, so an updateSearch call before then does nothing.
     */
    private RecyclerView recyclerView;

     /*
     Movies are arranged according to tamilmovie cast,
     each cast's movies are shown in one row of thumbnails
      */
     private void populateList(RecyclerView recyclerView, String query) {

        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A null or empty query makes filterByCast return the repository's own map, so the adapter
        // then reads the shared data rather than a copy.
        recyclerView.setAdapter(new CastAdapter(getActivity(), MovieRepository.filterByCast(query)));
    }


    /*
       List Adapter
     */
    public static class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final TypedValue typedValue = new TypedValue();
        private int backgroundResId;
        /**
         * Keyed by cast name, with one row per key in the map's iteration order, which is
         * ascending string order for the repository's TreeMaps.
         */
        private Map<String,List<Movie>> moviesByCast;

        public CastAdapter(Context context, Map<String,List<Movie>> movies) {
            // Resolved once per adapter so every inflated row gets the same touch-feedback
            // background by resource id.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            backgroundResId = typedValue.resourceId;
            this.moviesByCast = movies;
        }

        @Override
        public int getItemCount() {
            return moviesByCast.size();
        }

        /**
         * This is the only view type and it always returns a CastViewHolder, so the cast in
         * onBindViewHolder always succeeds.
         */
        public CastViewHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_by_cast, parent, false);
            view.setBackgroundResource(backgroundResId);
            return new CastViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCast((CastViewHolder)holder, position);
        }

        public void bindCast(CastViewHolder holder, int position) {

            // Position picks the key at that index in iteration order, e.g. position 2 of keys X,
            // Y, Z gives Z; the key array is rebuilt on every bind.
            String castName = moviesByCast.keySet().toArray()[position].toString();
            List<Movie> movies = moviesByCast.get(castName);
            holder.castName.setText(castName);
            holder.totalMovies.setText(movies.size()+" Movies");
            // Holders are recycled across rows, so the previous cast's thumbnails must be cleared
            // first; otherwise the strip would keep growing with each rebind.
            holder.moviesLayout.removeAllViews();
            for(int index = 0; index < movies.size();index++) {
                final Movie movie = movies.get(index);
                ImageView imageView = new ImageView(holder.moviesLayout.getContext());
                // Ids restart at 0 in every row, so they are unique only within one strip.
                imageView.setId(index);
                imageView.setPadding(2,2,2,2);
                // 144 by 81 dp is a 16:9 box; at a density of 2.0 it becomes 288 by 162 pixels,
                // with any fraction dropped by the int cast.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, holder.moviesLayout.getResources().getDisplayMetrics());
                int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, holder.moviesLayout.getResources().getDisplayMetrics());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(px,py));
                // The listener captures this iteration's final movie, so each thumbnail opens its
                // own movie, passing id and title under the keys youtube_id and movie_name.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, MoviePlayerActivity.class);
                        intent.putExtra("youtube_id", movie.getYoutubeId());
                        intent.putExtra("movie_name", movie.getTitle());
                        context.startActivity(intent);
                    }
                });
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                holder.moviesLayout.addView(imageView);
                String imageUrl = "https://img.youtube.com/vi/"+movie.getYoutubeId()+"/mqdefault.jpg";

                e_2.b(holder.moviesLayout.getContext()).a(imageUrl).b(hqDefaultImage)
                        .a(loadingImage).b().a(imageView);

            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent,viewType);
        }

        /**
         * Looks up the three child views once per inflated row so binding only has to set their
         * content.
         */
        public static class CastViewHolder extends RecyclerView.ViewHolder {

            public final View rootView;
            public final TextView castName;
            public final TextView totalMovies;
            public final LinearLayout moviesLayout;


            public CastViewHolder(View view) {
                super(view);
                rootView = view;
                castName = (TextView) view.findViewById(R.id.cast_name);
                totalMovies = (TextView) view.findViewById(R.id.cast_total_movies);
                moviesLayout = (LinearLayout) view.findViewById(R.id.cast_linear_layout);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + castName.getText();
            }

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the RecyclerView itself, which the cast below depends on.
        View view = inflater.inflate(R.layout.fragment_movie_list, container, false);

        recyclerView = (RecyclerView) view;
        populateList(recyclerView, null);


        // Reusable placeholder drawables
        hqDefaultImage = ContextCompat.getDrawable(getActivity(), R.drawable.hqdefault);
        loadingImage = ContextCompat.getDrawable(getActivity(), R.drawable.loading);


        return recyclerView;
    }


    /**
     * Replaces the adapter with one over the filtered map; queryResult is never changed, so every
     * call returns false.
     */
    public boolean updateSearch(String query) {
        boolean queryResult = false;
        if(recyclerView != null) {
            populateList(recyclerView, query);
        }
        return queryResult;
    }


}
