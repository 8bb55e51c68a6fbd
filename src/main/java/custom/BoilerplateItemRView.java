package custom;

/**
 * One item of AdapterRView's list: its view type (12 = top-up channel) and image url.
 */
public class BoilerplateItemRView {
    private int type;
    private String url = "";

    public static BoilerplateItemRView init() {
        return new BoilerplateItemRView();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
