/*
 * Applies a loaded image to one of two title bar buttons. If loading produced no drawable, it
 * falls back to the stored text.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.brinevik.mbank.image.loader.ImageLoadCallback;
import cn.com.brinevik.mbank.views.TitleBarView;

class TitleImageCallback implements ImageLoadCallback {

    final SysClientJsImpl owner;
    /**
     * true targets the right button, and false targets the far-right button.
     */
    final boolean isRightBtn;
    final TitleBarView barView;
    final String text;

    TitleImageCallback(SysClientJsImpl c, boolean isRight,TitleBarView barView,String text) {
        this.owner = c;
        this.isRightBtn = isRight;
        this.barView =  barView;
        this.text = text;

    }

    @Override
    public void imageLoaded ( Drawable result, ImageView imageView, String imgUrl ) {
        // With no drawable, the chosen button gets the text label instead of a background image.
        if (result != null) {
            if(isRightBtn){
                barView.setRightBackground(result);
            }else{
                barView.setFarRightBackground(result);
            }
        } else {
            if(isRightBtn){
                barView.setRightText(text);
            }else{
                barView.setFarRightText(text);
            }
        }
    }
}
