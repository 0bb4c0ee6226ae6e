/*
 * Checks that MovieRepository.loadFromJson returns true only when the whole catalog resolves. A
 * minimal catalog with one movie and one actor passes. Every broken variant returns false:
 * unparsable text, a missing cast list, an unknown cast id, or a release date too short.
 * DateFormatter is checked on that same short date.
 */
package com.dalratra.movies.kollywood.freetamilmovies;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MovieRepositoryTest {

    @Test
    public void aCatalogThatCannotBeReadFailsTheLoad() {
        // This holds the one actor, id 1, that the valid movie's cast [1] refers to, and it is
        // appended to the later catalogs.
        String cast = "\"cast\":[{\"castId\":1,\"name\":\"Arun Kumar\"}]";
        assertTrue(MovieRepository.loadFromJson("{\"movies\":[{\"link\":\"v1\",\"name\":\"A\",\"releaseDate\":20170415,\"cast\":[1]}]," + cast + "}"));
        assertFalse(MovieRepository.loadFromJson("not json"));
        // A catalog with no cast key fails even when its movie list is empty.
        assertFalse(MovieRepository.loadFromJson("{\"movies\":[]}"));
        // a movie without its cast list, with an actor missing from the cast, with a date too short
        assertFalse(MovieRepository.loadFromJson("{\"movies\":[{\"link\":\"v1\",\"name\":\"A\",\"releaseDate\":20170415}]," + cast + "}"));
        assertFalse(MovieRepository.loadFromJson("{\"movies\":[{\"link\":\"v1\",\"name\":\"A\",\"releaseDate\":20170415,\"cast\":[2]}]," + cast + "}"));
        assertFalse(MovieRepository.loadFromJson("{\"movies\":[{\"link\":\"v1\",\"name\":\"A\",\"releaseDate\":201,\"cast\":[1]}]," + cast + "}"));
        // 201 has too few digits for the eight-digit form of 20170415, so formatting gives null,
        // matching the failed load above.
        assertNull(DateFormatter.formatReleaseDate(201));
    }
}
