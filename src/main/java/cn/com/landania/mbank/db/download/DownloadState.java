/*
 * Lists the lifecycle states of a download; tasks store a state as its ordinal, and fromCode turns
 * a stored short back into a constant.
 */
package cn.com.landania.mbank.db.download;

public enum DownloadState {
    PENDING,
    SUCCESS,
    PAUSE,
    DOWNLOADING,
    FAILED,
    CANCELED;

    /**
     * Codes 0 to 5 follow declaration order, matching ordinal(), so the constants must not be
     * reordered; any other code gives PENDING.
     */
    public static DownloadState fromCode(Short code) {
        DownloadState retState = PENDING;
        switch (code.shortValue()) {
            case 0:
                retState = PENDING;
                break;
            case 1:
                retState = SUCCESS;
                break;
            case 2:
                retState = PAUSE;
                break;
            case 3:
                retState = DOWNLOADING;
                break;
            case 4:
                retState = FAILED;
                break;
            case 5:
                retState = CANCELED;
        }

        return retState;
    }
}
