/*
 * Maps a paged sticker listing reply. The outer "data" object becomes Data, which holds the
 * next-page flag and the total record count. The BgImage items sit under a second, nested "data"
 * key, so the JSON path to them is data.data.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseResponse;

public class GetStickerByCatResponse extends BaseResponse implements Serializable
{
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public  class Data implements Serializable
    {
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        /**
         * Stays null, not empty, when the inner "data" key is missing from the reply, so callers
         * must check it before iterating.
         */
        @SerializedName("data")
        @Expose
        private ArrayList<BgImage> stickerList=null;

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public ArrayList<BgImage> getStickerList() {
            return stickerList;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public void setStickerList(ArrayList<BgImage> stickerList) {
            this.stickerList = stickerList;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }
    }
}
