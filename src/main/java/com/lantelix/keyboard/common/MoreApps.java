package com.lantelix.keyboard.common;

/**
 * One entry of the More Apps list, filled by field name from the database.
 */
public class MoreApps {
    private String app_name;
    private String label;
    private String logo_url;
    private String app_link;

    public MoreApps() {
    }

    public String getApp_name() {
        return app_name;
    }

    public String getLabel() {
        return label;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getApp_link() {
        return app_link;
    }
}
