package com.luoli.clean_debris_real.fragment.bean;

/** One entry of the zero-level garbage list: its icon and whether it is still loading. */
public class DebrisZeroLevelGarbageInfo {
    private int icon;
    private boolean loading;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
