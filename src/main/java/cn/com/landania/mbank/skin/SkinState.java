/*
 * Download and use states of a skin, each with an int code. fromValue maps codes back, so 3 gives
 * UNZIPING and an unknown 9 gives NOT_DOWNLOAD.
 */
package cn.com.landania.mbank.skin;

public enum SkinState {
    USING(0),
    DOWNLOADED(1),
    DOWNLOADING(2),
    UNZIPING(3), //正在解压中
    NOT_DOWNLOAD(4),
    PAUSE(5);
    private int value;

    private SkinState(int value){
        this.value = value;
    }

    public static SkinState fromValue(int value){
        for(SkinState col : values()){
            if(col.getValue() == value){
                return col;
            }
        }
        return NOT_DOWNLOAD;
    }
    public final int getValue(){
        return value;
    }
}
