/*
 * Turns a release date stored as a yyyyMMdd integer into display text, parsing and reformatting
 * with SimpleDateFormat in the default locale.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {


    public static String formatReleaseDate(int date) {
        String formattedDate = null;

        try {
            String releaseDate = Integer.toString(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            Date myDate = sdf1.parse(releaseDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd,  yyyy");
            formattedDate = sdf2.format(myDate);
        }catch(Exception e) {
                e.printStackTrace();
        }

        return formattedDate;
    }

}
