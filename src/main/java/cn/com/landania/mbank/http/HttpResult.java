package cn.com.landania.mbank.http;

/**
 * HTTP协议访问结果
 *
 */
public class HttpResult {
    /**
     * 错误编码
     */
    private int errorCode = 0;
    
    /**
     * 错误消息
     */
    private String errorMessage = null;

    /**
     * 设置错误编码
     * @param value - 错误编码
     */
    public final void setErrorCode(int value) {
        this.errorCode = value;
    }
    
    /**
     * 设置错误消息
     * @param value - 错误消息
     */
    public final void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /**
     * 获取状态
     * @return 状态
     */
    public final boolean isSuccess() {
        return (this.errorCode == 0);
    }

    /**
     * 获取错误编码
     * @return 错误编码
     */
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误消息
     * @return 错误消息
     */
    public final String getErrorMessage() {
        return errorMessage;
    }
    
}
