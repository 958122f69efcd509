package cn.com.brinevik.mbank.xml.bean;

import java.io.Serializable;

/** 实现序列化的三个字符串
 */
public final class SerializableTriple implements Serializable {

	/**
	 * All three fields are Strings, so the whole object serializes as it is. Each getter returns
	 * null until the matching setter runs.
	 */
	private String first;

	private String second;

	private String third;

	/** 获取第一个参数
	 * @return 第一个参数，未初始化时为NULL
	 */
	public final String getFirst() {
		return first;
	}

	/** 设置第一个参数
	 * @param first 要设置的第一个参数
	 */
	public final void setFirst(String first) {
		this.first=first;
	}

	/** 获取第二个参数
	 * @return 第二个参数，未初始化时为NULL
	 */
	public final String getSecond() {
		return second;
	}

	/** 设置第二个参数
	 * @param second 要设置的第二个参数
	 */
	public final void setSecond(String second) {
		this.second=second;
	}

	/** 获取第三个参数
	 * @return 第三个参数，未初始化时为NULL
	 */
	public final String getThird() {
		return third;
	}

	/** 设置第三个参数
	 * @param third 要设置的第三个参数
	 */
	public final void setThird(String third) {
		this.third=third;
	}

}
