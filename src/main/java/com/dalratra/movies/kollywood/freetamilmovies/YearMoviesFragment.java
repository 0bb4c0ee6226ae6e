/*
 * Shows one row per release year, each with the year, a movie count and a horizontal strip of
 * clickable thumbnails for that year's movies. onCreateView inflates a layout whose root is the
 * RecyclerView, fills it via populateList from MovieRepository.filterByYear, then sets the
 * class-wide placeholder drawables read during binding. updateSearch reruns populateList with a
 * query, creating a new YearAdapter each time. Tapping a thumbnail starts MoviePlayerActivity with
 * the movie's YouTube id and title.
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
public class YearMoviesFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares them and each onCreateView overwrites
     * them; binding hands them to the e_2 call chain.
     */
    static Drawable hqDefaultImage;
    static Drawable loadingImage;

    /**
     * Null until onCreateView runs, so updateSearch does nothing before then.
     */
    private RecyclerView recyclerView;

     /*
     Movies are arranged according to their year,
     each year's movies are shown in one row of thumbnails
      */
     private void populateList(RecyclerView recyclerView, String query) {

        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Filtered or not, the repository returns years newest first; an empty query returns its
        // own map rather than a copy.
        recyclerView.setAdapter(new YearAdapter(getActivity(), MovieRepository.filterByYear(query)));
    }


    /*
       List Adapter
     */
    public static class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final TypedValue typedValue = new TypedValue();
        private int backgroundResId;
        /**
         * Keyed by four-digit year string; each key is one row.
         */
        private Map<String,List<Movie>> moviesByYear;

        public YearAdapter(Context context, Map<String,List<Movie>> movies) {
            // Resolved once per adapter so every inflated row shares the same touch-feedback
            // background id.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            backgroundResId = typedValue.resourceId;
            this.moviesByYear = movies;
        }

        @Override
        public int getItemCount() {
            return moviesByYear.size();
        }

        public YearViewHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_by_year, parent, false);
            view.setBackgroundResource(backgroundResId);
            return new YearViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindYear((YearViewHolder)holder, position);
        }

        public void bindYear(YearViewHolder holder, int position) {

            // Position picks the key at that index in the map's descending order, e.g. keys 2019,
            // 2018, 2017 give "2018" at position 1.
            String yearName = moviesByYear.keySet().toArray()[position].toString();
            List<Movie> movies = moviesByYear.get(yearName);
            holder.yearName.setText(yearName);
            holder.totalMovies.setText(movies.size()+" Movies");
            // Holders are recycled, so thumbnails from the year previously shown in this row must
            // be removed before adding the current ones.
            holder.moviesLayout.removeAllViews();
            for(int index = 0; index < movies.size();index++) {
                final Movie movie = movies.get(index);
                ImageView imageView = new ImageView(holder.moviesLayout.getContext());
                // Ids restart at 0 in each row, so they are unique only within one strip.
                imageView.setId(index);
                imageView.setPadding(2,2,2,2);
                // 144 by 81 dp gives a 16:9 thumbnail; at density 3.0 that is 432 by 243 pixels.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, holder.moviesLayout.getResources().getDisplayMetrics());
                int py = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, holder.moviesLayout.getResources().getDisplayMetrics());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(px,py));
                // Each listener captures its own final movie, so every thumbnail opens its own
                // movie with the keys youtube_id and movie_name.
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
         * Looks up the year label, count label and thumbnail strip once per inflated row.
         */
        public static class YearViewHolder extends RecyclerView.ViewHolder {

            public final View rootView;
            public final TextView yearName;
            public final TextView totalMovies;
            public final LinearLayout moviesLayout;


            public YearViewHolder(View view) {
                super(view);
                rootView = view;
                yearName = (TextView) view.findViewById(R.id.year_name);
                totalMovies = (TextView) view.findViewById(R.id.year_total_movies);
                moviesLayout = (LinearLayout) view.findViewById(R.id.year_linear_layout);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + yearName.getText();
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
     * Replaces the adapter with one over the filtered years; queryResult is never changed, so
     * every call returns false.
     */
    public boolean updateSearch(String query) {
        boolean queryResult = false;
        if(recyclerView != null) {
            populateList(recyclerView, query);
        }
        return queryResult;
    }


}
