/*
 * Serializable holder for a folder's id, name and path together with the list of VideoModel
 * entries it holds. Each setter returns the same object so calls can be chained, and toString
 * yields only the id.
 */
package com.cytetra.instagetloanwin.Adapter.Model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoFolderModel implements Serializable
{
    String id, name, path;
    /**
     * Starts as an empty list so an object from the no-argument constructor is usable at once. The
     * four-argument constructor and setListVideo store the caller's own list object in its place.
     */
    ArrayList<VideoModel> listVideo = new ArrayList<>();

    public VideoFolderModel() {
    }

    public VideoFolderModel(String id, String name, String path, ArrayList<VideoModel> listVideo) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.listVideo = listVideo;
    }

    public String getId() {
        return id;
    }

    public VideoFolderModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public VideoFolderModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public VideoFolderModel setPath(String path) {
        this.path = path;
        return this;
    }

    public ArrayList<VideoModel> getListVideo() {
        return listVideo;
    }

    public VideoFolderModel setListVideo(ArrayList<VideoModel> listVideo) {
        this.listVideo = listVideo;
        return this;
    }

    /**
     * Gives the id alone, so two folders with the same id print the same.
     */
    @NonNull
    @Override
    public String toString() {
        return id;
    }
}
