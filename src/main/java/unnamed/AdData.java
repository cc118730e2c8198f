package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One in-house ad (a link to another app) as the ads server lists it: its banner (the compressed
 * feature graphic), an optional GIF graphic (content type 2) and the install button's text and
 * colours.
 */
public class AdData implements Serializable {
    @SerializedName("adv_id")
    @Expose
    private Integer adsId;
    @SerializedName("adv_name")
    @Expose
    private String name;
    @SerializedName("play_url")
    @Expose
    private String url;
    @SerializedName("content_type")
    @Expose
    private Integer contentType;
    @SerializedName("feature_graphic_gif")
    @Expose
    private String featureGraphicGif;
    @SerializedName("banner_image")
    @Expose
    private String fgCompressedImg;
    @SerializedName("cta_text")
    @Expose
    private String ctaText;
    @SerializedName("cta_text_color")
    @Expose
    private String ctaTextColor;
    @SerializedName("cta_bg_color")
    @Expose
    private String ctaBgColor;

    public Integer getAdsId() {
        return adsId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public String getCtaBgColor() {
        return ctaBgColor;
    }
}
