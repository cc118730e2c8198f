/*
 * A serializable bean for one recommended app: a numeric id, a name, a description, a url, two
 * image paths and two int cache markers. Each field is reached only through its own getter and
 * setter, with no checks or defaults of its own.
 */
package unnamed;

import java.io.Serializable;

/**
 * One recommended app: a row of the advertise table.
 */
public class AppItem implements Serializable {
    /**
     * The bean adds no equality or validation, so two items with the same id are not told apart
     * here.
     */
    private int linkId;
    private String name;
    private String appDescription;
    private String url;
    private String compressedImg;
    private String appLogoThumbnailImg;
    /**
     * Both cache markers are ints rather than booleans, and they start at 0 until a setter or
     * deserialisation fills them.
     */
    private int isBannerCache;
    private int isLogoCache;

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }

    public int getIsBannerCache() {
        return isBannerCache;
    }

    public void setIsBannerCache(int isBannerCache) {
        this.isBannerCache = isBannerCache;
    }

    public int getIsLogoCache() {
        return isLogoCache;
    }

    public void setIsLogoCache(int isLogoCache) {
        this.isLogoCache = isLogoCache;
    }
}
