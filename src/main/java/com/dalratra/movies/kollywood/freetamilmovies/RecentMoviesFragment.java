/*
 * Shows a flat list of movies, one row each with a thumbnail, the title, the first actor and the
 * formatted release date. onCreateView inflates a layout whose root is the RecyclerView, fills it
 * via populateList from MovieRepository.filterMovies, then sets the class-wide placeholder
 * drawables read while binding. updateSearch builds a new RecentAdapter over the filtered list,
 * and tapping any row starts MoviePlayerActivity with the movie's YouTube id and title.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a.a.e_2;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class RecentMoviesFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares them and each onCreateView overwrites
     * them; binding passes them into the e_2 call chain.
     */
    static Drawable hqDefaultImage;
    static Drawable loadingImage;



    /**
     * Null until onCreateView runs, which makes an earlier updateSearch a no-op.
     */
    private RecyclerView recyclerView;


    /* Recent movies list, filtered by the search query
     *
     */
    private void populateList(RecyclerView recyclerView, String query) {

        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A null or empty query gives the repository's full sorted list itself rather than a copy.
        recyclerView.setAdapter(new RecentAdapter(getActivity(), MovieRepository.filterMovies(query)));
    }


    /*
       List Adapter
     */
    public static class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                                      implements Filterable {

        private final TypedValue typedValue = new TypedValue();
        private int backgroundResId;
        /**
         * Row order is this list's order, which is Movie's natural ordering as the repository
         * sorts it.
         */
        private List<Movie> movies;

        public RecentAdapter(Context context, List<Movie> movies) {
            // Resolving selectableItemBackground once lets every row reuse the same touch-feedback
            // background id.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            backgroundResId = typedValue.resourceId;
            this.movies = movies;
        }

        @Override
        public int getItemCount() {
            return movies.size();
        }

        public RecentViewHolder newViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recent, parent, false);
            view.setBackgroundResource(backgroundResId);
            return new RecentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast always succeeds because onCreateViewHolder only ever returns a
            // RecentViewHolder.
            bindMovie((RecentViewHolder)holder, position);
        }

        public void bindMovie(RecentViewHolder holder, int position) {

            final Movie movie = this.movies.get(position);
            final String title = movie.getTitle();
            final String youtubeId = movie.getYoutubeId();
            // getReleaseDate holds a full yyyyMMdd number. For example, 20170415 becomes "Apr 15,  2017"
            // in an English locale, and a parse failure yields null.
            String formattedReleaseDate = DateFormatter.formatReleaseDate(movie.getReleaseDate());
            final String imageUrl = "https://img.youtube.com/vi/"+youtubeId+"/mqdefault.jpg";

            holder.movieName.setText(title);
            holder.releaseDate.setText(formattedReleaseDate);
            // Only the first actor is shown; a movie without actors gets an empty string so a
            // recycled row does not keep the previous movie's actor.
            if(movie.getActors().size() > 0)
                holder.movieCast.setText(movie.getActors().get(0));
            else
                holder.movieCast.setText("");

            // The listener is replaced on each bind, so a recycled row always opens the movie it
            // currently shows.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, MoviePlayerActivity.class);
                    intent.putExtra("youtube_id", youtubeId);
                    intent.putExtra("movie_name", title);
                    context.startActivity(intent);
                }
            });

             // The thumbnail address, both static drawables and the row's thumbnail view go
             // through the e_2 call chain.
             e_2.b(holder.thumbnail.getContext()).a(imageUrl)
                    .a(loadingImage).b(hqDefaultImage).b().a(holder.thumbnail);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent,viewType);
        }

        @Override
        public Filter getFilter() {
            return null;
        }

        /**
         * Finds the four child views once per inflated row so binding only sets their content.
         */
        public static class RecentViewHolder extends RecyclerView.ViewHolder {

            public final View rootView;
            public final ImageView thumbnail;
            public final TextView movieName;
            public final TextView movieCast;
            public final TextView releaseDate;


            public RecentViewHolder(View view) {
                super(view);
                rootView = view;
                thumbnail = (ImageView) view.findViewById(R.id.movieThumbnail);
                movieName = (TextView) view.findViewById(R.id.movie_name);
                movieCast = (TextView) view.findViewById(R.id.movie_cast);
                releaseDate = (TextView) view.findViewById(R.id.movie_release_date);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + movieName.getText();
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
     * Rebuilds the adapter over the filtered list; queryResult is never changed, so every call
     * returns false.
     */
    public boolean updateSearch(String query) {
        boolean queryResult = false;
        if(recyclerView != null) {
            populateList(recyclerView, query);
        }
        return queryResult;
    }


}
