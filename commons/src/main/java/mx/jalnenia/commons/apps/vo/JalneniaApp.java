/*
 * Holds one app entry as four mutable strings: its name, store URL, price and image.
 */
package mx.jalnenia.commons.apps.vo;

public class JalneniaApp {

    private String name;
    private String urlMarket;
    private String image;
    private String appPrice;

    /**
     * The price comes before the image here, though the fields declare the image first, so callers
     * must pass the arguments in this order.
     */
    public JalneniaApp(String name, String urlMarket, String appPrice,String image) {
        this.name = name;
        this.urlMarket = urlMarket;
        this.image = image;
        this.appPrice = appPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlMarket() {
        return urlMarket;
    }

    public void setUrlMarket(String urlMarket) {
        this.urlMarket = urlMarket;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }


}
