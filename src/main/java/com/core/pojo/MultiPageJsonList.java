/*
 * Groups several JsonListObj pages into one multi-page design with a re-edit id, offline and
 * export-type values, and a last-edit-dialog flag, all mapped by Gson. copy(), setAllValue() and
 * clone() all share the page list itself rather than copying the pages, so a page edited through
 * either object changes both.
 */
package com.core.pojo;

import unnamed.JsonListObj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiPageJsonList implements Serializable, Cloneable {

    @SerializedName("reEdit_Id")
    @Expose
    private Integer reEdit_Id;

    /**
     * No constructor is declared, so the implicit no-arg one runs these initializers. A reply
     * without "is_offline" or "export_type" therefore yields 0, not null.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;

    @SerializedName("export_type")
    @Expose
    private Integer exportType = 0;

    @SerializedName("jsonListObjArrayList")
    @Expose
    private ArrayList<JsonListObj> jsonListObjArrayList = null;

    @SerializedName("is_show_last_edit_dialog")
    @Expose
    private boolean isShowLastEditDialog = false;


    /**
     * Carries the list reference, isOffline, reEdit_Id and exportType. isShowLastEditDialog is not
     * passed, so the copy's flag is always false.
     */
    public MultiPageJsonList copy() {
        MultiPageJsonList multiPageJsonList = new MultiPageJsonList();
        multiPageJsonList.setJsonListObjArrayList(jsonListObjArrayList);
        multiPageJsonList.setIsOffline(isOffline);
        multiPageJsonList.setReEdit_Id(reEdit_Id);
        multiPageJsonList.setExportType(exportType);

        return multiPageJsonList;
    }

    public Integer getExportType() {
        return exportType;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public ArrayList<JsonListObj> getJsonListObjArrayList() {
        return jsonListObjArrayList;
    }

    public Integer getReEdit_Id() {
        return reEdit_Id;
    }

    public boolean getShowLastEditDialog() {
        return isShowLastEditDialog;
    }

    /**
     * Takes the same four fields as copy(). This object's isShowLastEditDialog keeps its current
     * value, and the page list becomes shared with the argument.
     */
    public void setAllValue(MultiPageJsonList multiPageJsonList) {

        setJsonListObjArrayList(multiPageJsonList.getJsonListObjArrayList());
        setIsOffline(multiPageJsonList.getIsOffline());
        setReEdit_Id(multiPageJsonList.getReEdit_Id());
        setExportType(multiPageJsonList.getExportType());

    }

    public void setExportType(Integer exportType) {
        this.exportType = exportType;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setJsonListObjArrayList(ArrayList<JsonListObj> jsonListObjArrayList) {
        this.jsonListObjArrayList = jsonListObjArrayList;
    }

    public void setReEdit_Id(Integer reEdit_Id) {
        this.reEdit_Id = reEdit_Id;
    }

    public void setShowLastEditDialog(boolean showLastEditDialog) {
        isShowLastEditDialog = showLastEditDialog;
    }

    @Override
    public String toString() {
        return "JsonListObj{" +
                "  jsonListObjArrayList=" + jsonListObjArrayList +
                ", isOffline=" + isOffline +
                ", reEdit_Id=" + reEdit_Id +
                ", isShowLastEditDialog=" + isShowLastEditDialog +
                ", export_type=" + exportType +
                '}';
    }

    @Override
    public MultiPageJsonList clone() throws CloneNotSupportedException {

        // Object.clone() already copies all five fields, including isShowLastEditDialog. The lines
        // after it reassign the same references, so the clone and the source hold the same
        // ArrayList and the same JsonListObj pages.
        MultiPageJsonList multiPageJsonList = (MultiPageJsonList) super.clone();

        multiPageJsonList.jsonListObjArrayList = this.jsonListObjArrayList;
        multiPageJsonList.isOffline = this.isOffline;
        multiPageJsonList.reEdit_Id = this.reEdit_Id;
        multiPageJsonList.exportType = this.exportType;

        return multiPageJsonList;
    }

}
