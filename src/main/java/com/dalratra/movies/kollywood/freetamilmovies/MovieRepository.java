/*
 * Holds the parsed catalogue in static collections and answers searches over it. loadFromJson
 * replaces every collection, reads the cast list into an id-to-name table, then builds each Movie
 * and indexes it by cast name and by release year before sorting everything. Until a load has
 * added data, the filters find nothing. filterMovies, filterByCast and filterByYear match a query
 * against titles, actor names or group keys after upper-casing both sides and removing spaces.
 * Loading and all three filters are synchronized on the class, so no search runs while a load is
 * in progress.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieRepository {

    private static List<Movie> movies = new ArrayList<>();
    private static Map<Integer, String> castNamesById = new HashMap<Integer, String>();
    private static Map<String, List<Movie>> moviesByCast = new TreeMap<>();

    /**
     * Becomes a descending view after loading, so the newest year comes first.
     */
    private static Map<String, List<Movie>> moviesByYear = new TreeMap<>();
    /**
     * Orders lists by descending size: comparing a 5-movie list with a 3-movie list gives 3 - 5 =
     * -2, so the larger list sorts first.
     */
    static Comparator<List<Movie>> byMovieCount = new Comparator<List<Movie>>() {
        public int compareBySize(List<Movie> list1, List<Movie> list2)
        {
            return list2.size() - list1.size();
        }

        @Override
        public int compare(List<Movie> obj1, List<Movie> obj2) {
            return compareBySize(obj1,obj2);
        }
    };

    /**
     * Sorts each group's list in place by Movie's natural ordering.
     */
    private static void sortEntries(Map<String, List<Movie>> map) {

        for(Map.Entry<String, List<Movie>> entry : map.entrySet()) {
            Collections.sort(entry.getValue());
        }

    }

    public static synchronized boolean loadFromJson(String movieList) {

        boolean isRepositoryLoaded = false;

        // All four collections are replaced before parsing, so a load that fails midway keeps
        // whatever was added before the error, not the earlier data.
        movies = new ArrayList<>();
        castNamesById = new HashMap<Integer, String>();
        moviesByCast = new TreeMap<>();
        moviesByYear = new TreeMap<>();
        Movie movie;

         JSONObject jLst;
         JSONArray jlstArr, jCastLst;
         JSONObject jsonObject;
        try {
            // Expects a movies array and a cast array; cast entries need castId and name, movies
            // need link, name, releaseDate and a cast array of ids, or the getters throw.
            jLst = new JSONObject(movieList);
            jlstArr = jLst.getJSONArray("movies");
            jCastLst = jLst.getJSONArray("cast");
            // Cast names are read first because the movie loop looks up every actor id here; a
            // repeated castId keeps the later name.
            for (int i = 0; i < jCastLst.length(); i++) {
                jsonObject = jCastLst.getJSONObject(i);
                castNamesById.put(jsonObject.getInt("castId"), jsonObject.getString("name"));
            }
            for (int i = 0; i < jlstArr.length(); i++) {
                movie = new Movie();
                jsonObject = jlstArr.getJSONObject(i);
                movie.setYoutubeId(jsonObject.getString("link"));
                movie.setTitle(jsonObject.getString("name"));
                movie.setReleaseDate(jsonObject.getInt("releaseDate"));
                movie.setActors(new ArrayList<String>());
                JSONArray jActors = jsonObject.getJSONArray("cast");
                if(jActors != null) {
                    for (int j = 0; j < jActors.length(); j++) {
                        int cId = jActors.getInt(j);
                        // An id absent from the cast table gives a null name, and the TreeMap
                        // lookup below then throws NullPointerException, so the load returns
                        // false.
                        movie.getActors().add(castNamesById.get(cId));
                        /*Preparing the List of movie by cast*/
                        if (moviesByCast.get(castNamesById.get(cId)) == null) {
                            moviesByCast.put(castNamesById.get(cId), new ArrayList<Movie>());
                        }
                        // A movie listing the same id twice is added twice to that cast's list.
                        moviesByCast.get(castNamesById.get(cId)).add(movie);
                    }
                }
                /*Preparing the List of movie by Year*/
                String year = Integer.toString(movie.getReleaseDate()).substring(0, 4);
                // The year key is the first four digits of releaseDate, e.g. 20170415 gives
                // "2017"; fewer than four digits makes substring throw and the load fail.
                if (moviesByYear.get(year) == null) {
                    moviesByYear.put(year, new ArrayList<Movie>());
                }
                moviesByYear.get(year).add(movie);


                movies.add(movie);
            }


          // descendingMap is a reversed view over the same TreeMap; four-digit year strings sort
          // like numbers, so "2018" precedes "2017".
          moviesByYear =  ((TreeMap<String, List<Movie>>) moviesByYear).descendingMap();
          sortEntries(moviesByYear);
          sortEntries(moviesByCast);

          Collections.sort(movies);

          isRepositoryLoaded  =  true;

        } catch (Exception e1) {
            isRepositoryLoaded  =  false;
        }

        return isRepositoryLoaded;
    }



    /**
     * An empty or null query returns the full sorted list itself; otherwise a movie matches when
     * its title or any actor contains the query, so "ab c" becomes "ABC" and matches the title
     * "Xab cd".
     */
    public static synchronized List<Movie> filterMovies(String query) {
        List<Movie> filteredMovies;
        if(query == null || query.isEmpty()) {
            filteredMovies = movies;
        }else {
            filteredMovies = new ArrayList<>();
            for(Movie movie : movies) {
                // A title match skips the actor loop, so a movie matching both ways still appears
                // once.
                if(movie.getTitle().toUpperCase().replace(" ","").contains(query.toUpperCase().replace(" ",""))) {
                    filteredMovies.add(movie);
                }else {
                    if(movie.getActors() != null && !movie.getActors().isEmpty()) {
                        for(String actor : movie.getActors()) {

                            if(actor.toUpperCase().replace(" ","").contains(query.toUpperCase().replace(" ",""))) {
                                filteredMovies.add(movie);
                                // one matching actor is enough to list the movie once
                                break;
                            }
                        }
                    }
                }
                   Collections.sort(filteredMovies);
            }
        }
        return filteredMovies;
    }

    /**
     * With a query, a matching cast name brings its whole list, the same list object, while other
     * casts keep only the titles containing the query; casts with neither are left out.
     */
    public static synchronized Map<String, List<Movie>> filterByCast(String query) {

        Map<String, List<Movie>> filteredMovies;
        if(query == null || query.isEmpty()) {
            filteredMovies = moviesByCast;
        }else {
            filteredMovies = new TreeMap<>();
            for(Map.Entry<String, List<Movie>> entry : moviesByCast.entrySet()) {
                if(entry.getKey().toUpperCase().replace(" ","").contains(query.toUpperCase().replace(" ",""))) {
                    filteredMovies.put(entry.getKey(), entry.getValue());
                }else {
                    for(Movie movie : entry.getValue()) {
                        if(movie.getTitle().toUpperCase().replace(" ","").contains(query.toUpperCase().replace(" ",""))) {
                            if(filteredMovies.get(entry.getKey()) == null)
                                filteredMovies.put(entry.getKey(), new ArrayList<Movie>());
                            filteredMovies.get(entry.getKey()).add(movie);
                        }
                    }
                }
            }

        }
        return filteredMovies;
    }
    /**
     * Same matching against year keys: "201" keeps every year from 2010 to 2019 whole, and titles
     * are checked only in years whose key does not match.
     */
    public static synchronized Map<String, List<Movie>> filterByYear(String query) {

        Map<String, List<Movie>> filteredMovies;
        if(query == null || query.isEmpty()) {
            filteredMovies = moviesByYear;
        } else {
            filteredMovies = new TreeMap<>();
            for (Map.Entry<String, List<Movie>> entry : moviesByYear.entrySet()) {
                if (entry.getKey().toUpperCase().replace(" ", "").contains(query.toUpperCase().replace(" ", ""))) {
                    filteredMovies.put(entry.getKey(), entry.getValue());
                }else {
                    for(Movie movie : entry.getValue()) {
                        if(movie.getTitle().toUpperCase().replace(" ","").contains(query.toUpperCase().replace(" ",""))) {
                            if(filteredMovies.get(entry.getKey()) == null)
                                filteredMovies.put(entry.getKey(), new ArrayList<Movie>());
                            filteredMovies.get(entry.getKey()).add(movie);
                        }
                    }
                }
            }
            // The filtered TreeMap is reversed so results keep the newest-year-first order of the
            // unfiltered map.
            filteredMovies = ((TreeMap<String, List<Movie>>) filteredMovies).descendingMap();
        }
        return filteredMovies;
    }
}
