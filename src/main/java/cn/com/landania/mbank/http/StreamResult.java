package cn.com.landania.mbank.http;

import java.io.InputStream;

/**
 * Stream结果
 *
 */
public final class StreamResult extends HttpResult {
	private long length = 0;
	private InputStream stream = null;
	
	/**
	 * 设置长度
	 * @param value - 长度
	 */
	public final void setLength(long value) {
		length = value;
	}
	
	/**
	 * 设置流
	 * @param value - 流 
	 */
	public final void setStream(InputStream value) {
		stream = value;
	}
	
	/**
	 * 获取流
	 * @return 流
	 */
	public final InputStream getStream() {
		return stream;
	}
	
	/**
	 * 获取长度
	 * @return 长度
	 */
	public final long getLength() {
		return length;
	}

}
