/*
 * Holds one sub type's id and name, both null until set.
 */
package cn.com.brinevik.mbank.xml.bean;

/**
 * Sub Type for the goods
 */
public final class EshopSubTypeBean{

	private String typeMinId;

	private String typeMinName;

	public final String getTypeMinId(){
		return typeMinId;
	}

	public final void setTypeMinId(String typeMinId){
		this.typeMinId=typeMinId;
	}

	public final String getTypeMinName(){
		return typeMinName;
	}

	public final void setTypeMinName(String typeMinName){
		this.typeMinName=typeMinName;
	}

	@Override
	public final String toString(){
		// Debug string listing both fields, printing null for unset ones.
		return "EshopSubTypeBean [typeMinId="+typeMinId+", typeMinName="+typeMinName+"]";
	}

}
