// Stand-in for the analytics service's agent (the service is not served here). It collects
// nothing and keeps the page mode it was given.
package com.umeng.analytics;

public class MobclickAgent {
    public static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
