/*
 * Combines process-wide settings held in static fields (a level and three config strings) with
 * per-instance descriptive strings. Static values are shared by every instance and last as long as
 * the class is loaded. Only the instance fields take part in Java serialization.
 */
package cn.com.brinevik.mbank.xml.bean;

import java.io.Serializable;

public final class ConfigBean implements Serializable {
	
	/**
	 * Starts at 1 and is public, so code can change it directly as well as through setLevel.
	 */
	public static int level = 1;

	/**
	 * Changes the value seen by all callers, not by one instance.
	 */
	public static void setLevel(int level) {
		ConfigBean.level = level;
	}

	public static int getLevel() {
		return level;
	}

	/**
	 * Null until setPrimaryConfig is called; like the other static strings, it is not written when
	 * an instance is serialized.
	 */
	private static String primaryConfig;

	/**
	 * Overwrites the previous value for every caller; passing null clears it.
	 */
	public static void setPrimaryConfig(String primaryConfig) {
		ConfigBean.primaryConfig = primaryConfig;
	}

	public static String getPrimaryConfig() {
		return primaryConfig;
	}

	private static String secondaryConfig;

	public static void setSecondaryConfig(String secondaryConfig) {
		ConfigBean.secondaryConfig = secondaryConfig;
	}

	public static String getSecondaryConfig() {
		return secondaryConfig;
	}

	private static String tertiaryConfig;

	public static void setTertiaryConfig(String tertiaryConfig) {
		ConfigBean.tertiaryConfig = tertiaryConfig;
	}

	public static String getTertiaryConfig() {
		return tertiaryConfig;
	}

	/**
	 * Instance fields are null until set and are the state that serialization saves.
	 */
	private String name;

	private String code;

	private String address;

	private String phone;

	private String email;

	private String title;

	private String description;

	private String remark;

	/**
	 * valueA to valueF are plain holders with matching getters and setters and no checks.
	 */
	private String valueA;

	private String valueB;

	private String valueC;

	private String valueD;

	private String valueE;

	private String valueF;

	public final String getValueA() {
		return valueA;
	}

	public final void setValueA(String valueA) {
		this.valueA = valueA;
	}

	public final String getValueB() {
		return valueB;
	}

	public final void setValueB(String valueB) {
		this.valueB = valueB;
	}

	public final String getValueC() {
		return valueC;
	}

	public final void setValueC(String valueC) {
		this.valueC = valueC;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getValueD() {
		return valueD;
	}

	public final void setValueD(String valueD) {
		this.valueD = valueD;
	}

	public final String getValueE() {
		return valueE;
	}

	public final void setValueE(String valueE) {
		this.valueE = valueE;
	}

	public final String getValueF() {
		return valueF;
	}

	public final void setValueF(String valueF) {
		this.valueF = valueF;
	}
}
