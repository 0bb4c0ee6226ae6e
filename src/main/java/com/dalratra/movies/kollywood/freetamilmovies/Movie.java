/*
 * Holds one movie's title, YouTube id, actor list and release date, and orders movies newest first
 * by releaseDate.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import java.util.List;

public class Movie implements Comparable {
    private String title;
    private String youtubeId;
    private List<String> actors;
    private int releaseDate;

    /**
     * Subtracts this from another, so later dates sort first. For example, this 2010 against
     * another 2015 gives 5, which is positive, so this sorts after the other.
     */
    public int compareByYear(Movie another) {
        return another.releaseDate - this.releaseDate;
    }

    public String getTitle() {

        return title;
    }

    public void setReleaseDate(int releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActors(List<String> actors) {
        this.actors = actors;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public List<String> getActors() {
        return actors;
    }

    @Override
    public int compareTo(Object another) {
        return this.compareByYear((Movie) another);
    }

    public int getReleaseDate() {
        return releaseDate;
    }
}
