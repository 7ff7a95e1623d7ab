package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of a recipe's photo gallery; next is the next page's number, null on the last page.
 */
public class Photos {
    @SerializedName("photos_url")
    private List<String> photosUrl;
    @SerializedName("next")
    private Integer next;
    @SerializedName("total_count")
    private int totalCount;

    public List<String> getPhotosUrl() {
        return photosUrl;
    }

    public void setPhotosUrl(List<String> photosUrl) {
        this.photosUrl = photosUrl;
    }

    public Integer getNext() {
        return next;
    }

    public void setNext(Integer next) {
        this.next = next;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
