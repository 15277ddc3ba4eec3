/*
 * Serializable holder for one video's path, name, date taken, size and duration, all kept as
 * strings with no parsing or checks. Setters return this so they can be chained, and toString
 * yields the path.
 */
package com.cytetra.instagetloanwin.Adapter.Model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class VideoModel implements Serializable {
    /**
     * Each field stays null until the five-argument constructor or its setter assigns it, so
     * readers must allow for null.
     */
    String path, name, dateTaken, size, duration;

    public VideoModel() {
    }

    public VideoModel(String path, String name, String dateTaken, String size, String duration) {
        this.path = path;
        this.name = name;
        this.dateTaken = dateTaken;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public VideoModel setPath(String path) {
        this.path = path;
        return this;
    }

    public String getName() {
        return name;
    }

    public VideoModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public VideoModel setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
        return this;
    }

    public String getSize() {
        return size;
    }

    public VideoModel setSize(String size) {
        this.size = size;
        return this;
    }

    public String getDuration() {
        return duration;
    }

    public VideoModel setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Gives the path alone, so two videos with the same path print the same.
     */
    @NonNull
    @Override
    public String toString() {
        return path;
    }
}
