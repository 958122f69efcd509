package cn.com.landania.mbank.example.slidingmenu;

public interface SlidingMenuCallback {
}
